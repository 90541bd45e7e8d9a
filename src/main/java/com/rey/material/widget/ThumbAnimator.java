package com.rey.material.widget;

import android.os.SystemClock;

import util.Interpolations;

/**
 * Animates <code>Slider.thumbPosition</code> when the target is 0, otherwise <code>Slider.thumbFillPercent</code>.
 */
public final class ThumbAnimator implements Runnable
{
	/** 0 animates <code>Slider.thumbPosition</code>, any other value animates <code>Slider.thumbFillPercent</code>. */
	public final int target;

	/** Start time of the animation. */
	public long startTime;
	/** Value at the start of the animation. */
	public float startValue;
	/** Value at the end of the animation. */
	public int endValue;
	/** Whether the animation is running. */
	public boolean running;
	public final Slider slider;

	public ThumbAnimator(Slider slider, int target){
		this.target=target;
		this.slider=slider;
		running=false;
	}

	/**
	 * Returns at once if the animated value (Slider.thumbPosition or Slider.thumbFillPercent) already equals endValue.
	 * Without a handler the view is not attached, so the end value is applied directly and
	 * nothing animates.
	 */
	public void start(int endValue){
		float current=target==0 ? slider.thumbPosition : slider.thumbFillPercent;
		if(current==endValue)
			return;
		
		this.endValue=endValue;
		if(slider.getHandler()!=null){
			startTime=SystemClock.uptimeMillis();
			startValue=current;
			running = true;
			// Each frame reposts this runnable 16 ms ahead until progress reaches 1.
			slider.getHandler().postAtTime(this, SystemClock.uptimeMillis() + 16);
			slider.invalidate();
		}
		else if(target==0){
			slider.thumbPosition=endValue;
			slider.invalidate();
		}
		else
			stop();
	}

	/**
	 * Stops the animation and drops pending frames; Slider.thumbFillPercent becomes 1 when Slider.alwaysFillThumb is set,
	 * otherwise the target endValue.
	 */
	public void stop(){
		running=false;
		slider.thumbFillPercent=slider.alwaysFillThumb ? 1 : endValue;

		if(slider.getHandler()!=null)
			slider.getHandler().removeCallbacks(this);
		slider.invalidate();
	}


	@Override
	public final void run() {
		switch(target){
			case 0:
				// elapsed is a float, so the division below is not integer division.
				float elapsedTimePos = SystemClock.uptimeMillis() - startTime;
				// Progress is elapsed time over Slider.animDuration, capped at 1; e.g. 150 ms of a 300 ms run
				// gives 0.5.
				float progressPos = Math.min(1, elapsedTimePos / slider.animDuration);
				float scalePos = slider.interpolator.getInterpolation(progressPos);
				slider.thumbPosition=Interpolations.lerp(endValue, startValue, scalePos, startValue);

				// Clearing running here stops the repost check below.
				if(progressPos==1)
				{
					running=false;
					// Snaps to endValue so the last frame lands exactly on it whatever the
					// interpolator returns.
					slider.thumbPosition=endValue;

					if(slider.getHandler()!=null)
						slider.getHandler().removeCallbacks(this);
					slider.invalidate();
				}

				if(running){
					if(slider.getHandler()!=null)
						slider.getHandler().postAtTime(this, SystemClock.uptimeMillis() + 16);
					else{
						running=false;
						slider.thumbPosition=endValue;
						if(slider.getHandler()!=null)
							slider.getHandler().removeCallbacks(this);
						slider.invalidate();
					}
				}

				// Runs on every frame, including the last.
				slider.invalidate();
				break;
			default:
				float elapsedTimeFactor = SystemClock.uptimeMillis() - startTime;
				float progressFactor = Math.min(1, elapsedTimeFactor / slider.animDuration);
				float scaleFactor = slider.interpolator.getInterpolation(progressFactor);
				// With alwaysFillThumb the fill stays at 1 for the whole run.
				slider.thumbFillPercent=slider.alwaysFillThumb ? 1f : Interpolations.lerp(endValue, startValue, scaleFactor, startValue);

				// stop clears running, so the repost below is skipped.
				if(progressFactor==1)
					stop();
					
				if(running){
					if(slider.getHandler()!=null)
						slider.getHandler().postAtTime(this, SystemClock.uptimeMillis() + 16);
					else
						stop();
				}
							
				slider.invalidate();
				break;
		}
	}
}
