package com.solrivo.android.main.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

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
}
