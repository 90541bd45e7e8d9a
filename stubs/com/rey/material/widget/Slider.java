// Stand-in for the rey material Slider: a View whose thumb position and fill are animated by ThumbAnimator.
package com.rey.material.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/** A slider's thumb state: thumbPosition along the track, thumbFillPercent; no screen shows it, so it draws nothing. */
public class Slider extends View {
    /** Animation duration in ms. */
    public int animDuration = 300;
    /** Animation interpolator. */
    public Interpolator interpolator = new DecelerateInterpolator();
    /** Thumb position, 0 (start) to 1 (end). */
    public float thumbPosition;
    /** Thumb fill, 0 (ring) to 1 (solid). */
    public float thumbFillPercent;
    /** When set, the thumb stays fully filled. */
    public boolean alwaysFillThumb;

    public Slider(Context context) {
        super(context);
    }
}
