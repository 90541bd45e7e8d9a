package com.rey.material.widget;

import android.os.SystemClock;

import util.Interpolations;

/**
 * Animates <code>Slider.Q</code> when the target is 0, otherwise <code>Slider.R</code>.
 */
public final class l_2 implements Runnable
{
	/** 0 animates <code>Slider.Q</code>, any other value animates <code>Slider.R</code>. */
	public final int l;

	/** Start time of the animation. */
	public long n;
	/** Value at the start of the animation. */
	public float o;
	/** Value at the end of the animation. */
	public int p;
	/** Whether the animation is running. */
	public boolean m;
	public final Slider q;

	public l_2(Slider slider, int target){
		l=target;
		q=slider;
		m=false;
	}

	/**
	 * Returns at once if the animated value (Slider.Q or Slider.R) already equals endValue.
	 * Without a handler the view is not attached, so the end value is applied directly and
	 * nothing animates.
	 */
	public void a(int endValue){
		float current=l==0 ? q.Q : q.R;
		if(current==endValue)
			return;
		
		p=endValue;
		if(q.getHandler()!=null){
			n=SystemClock.uptimeMillis();
			o=current;
			m = true;
			// Each frame reposts this runnable 16 ms ahead until progress reaches 1.
			q.getHandler().postAtTime(this, SystemClock.uptimeMillis() + 16);
			q.invalidate();
		}
		else if(l==0){
			q.Q=p;
			q.invalidate();
		}
		else
			b();
	}

	/**
	 * Stops the animation and drops pending frames; Slider.R becomes 1 when Slider.S is set,
	 * otherwise the target p.
	 */
	public void b(){
		m=false;
		q.R=q.S ? 1 : p;

		if(q.getHandler()!=null)
			q.getHandler().removeCallbacks(this);
		q.invalidate();
	}


	@Override
	public final void run() {
		switch(l){
			case 0:
				float elapsedTimePos = SystemClock.uptimeMillis() - n;
				// Progress is elapsed time over Slider.L, capped at 1; e.g. 150 ms of a 300 ms run
				// gives 0.5.
				float progressPos = Math.min(1, (float) elapsedTimePos / q.L);
				float scalePos = q.M.getInterpolation(progressPos);
				q.Q=Interpolations.lerp(p, o, scalePos, o);

				// Clearing m here stops the repost check below.
				if(progressPos==1)
				{
					m=false;
					q.Q=p;

					if(q.getHandler()!=null)
						q.getHandler().removeCallbacks(this);
					q.invalidate();
				}

				if(m){
					if(q.getHandler()!=null)
						q.getHandler().postAtTime(this, SystemClock.uptimeMillis() + 16);
					else{
						m=false;
						q.Q=p;
						if(q.getHandler()!=null)
							q.getHandler().removeCallbacks(this);
						q.invalidate();
					}
				}

				q.invalidate();
				break;
			default:
				float elapsedTimeFactor = SystemClock.uptimeMillis() - n;
				float progressFactor = Math.min(1, (float) elapsedTimeFactor / q.L);
				float scaleFactor = q.M.getInterpolation(progressFactor);
				q.R=q.S ? 1f : Interpolations.lerp(p, o, scaleFactor, o);

				if(progressFactor==1)
					b();
					
				if(m){
					if(q.getHandler()!=null)
						q.getHandler().postAtTime(this, SystemClock.uptimeMillis() + 16);
					else
						b();
				}
							
				q.invalidate();
				break;
		}
	}
}
