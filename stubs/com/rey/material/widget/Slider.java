// Stand-in for the rey material Slider: a View whose thumb position and fill are animated by l_2.
package com.rey.material.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/** A slider's thumb state: position Q along the track, fill R; no screen shows it, so it draws nothing. */
public class Slider extends View {
    /** Animation duration in ms. */
    public int L = 300;
    /** Animation interpolator. */
    public Interpolator M = new DecelerateInterpolator();
    /** Thumb position, 0 (start) to 1 (end). */
    public float Q;
    /** Thumb fill, 0 (ring) to 1 (solid). */
    public float R;
    /** When set, the thumb stays fully filled. */
    public boolean S;

    public Slider(Context context) {
        super(context);
    }
}
