package com.solrivo.android.main.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import n2.Particle;

import prefs.AppPrefs;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import wallpaper.util.WallpaperUtils;

/**
 * Custom view that draws the particles in flyers across the full canvas.
 */
@SuppressWarnings("ALL") public class FlyingView extends View
{
	public final AtomicBoolean running;
	public final int maxFlyers=10;
	public int level;
	public final ArrayList flyers;

    public FlyingView(final Context context, final AttributeSet attrs)
    {
    	super(context, attrs);
		flyers=new ArrayList();
		running=new AtomicBoolean();
		// The level is read from pref "K" (default 0) once, at construction.
		level=AppPrefs.getInt(getContext(), "K", 0);
    }

    public FlyingView(final Context context, final AttributeSet attrs, final int defStyle)
    {
    	super(context, attrs, defStyle);
		flyers=new ArrayList();
		running=new AtomicBoolean();
		level=AppPrefs.getInt(getContext(), "K", 0);
    }
   
    @Override
	public final void onDraw(final Canvas canvas)
    {
    	WallpaperUtils.drawParticles(canvas, flyers, canvas.getWidth(), canvas.getHeight());
        super.onDraw(canvas);
    }

	/**
	 * Makes one more particle on a new thread while fewer than maxFlyers exist; running lets only
	 * one be made at a time. The step is pref "I", by default "8" / 400 and at least 1.
	 */
	public final void createNewFlyingObject()
	{
		if (flyers.size()>=maxFlyers || !running.compareAndSet(false, true)) {
			return;
		}
		final int shape=level;
		final int width=getWidth();
		final int height=getHeight();
		final Context context=getContext();
		new Thread(new Runnable() {
			@Override
			public void run()
			{
				try {
					int step=AppPrefs.getInt(context, "I", Math.max(1, AppPrefs.getInt(context, "8", 0)/400));
					if (step<1) {
						step=1;
					}
					Particle particle=WallpaperUtils.createParticle(shape, width, height, step, context);
					if (particle!=null) {
						synchronized (flyers) {
							flyers.add(particle);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Cleared on every path, or no later particle would ever be made.
					running.set(false);
				}
			}
		}).start();
	}

	/**
	 * Sets the shape of new particles and drops the current ones.
	 */
	public final void setFlyingLevel(final int level)
	{
		this.level=level;
		synchronized (flyers) {
			flyers.clear();
		}
	}
}
