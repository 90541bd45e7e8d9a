// Stand-in for the rey material YearPicker: a ListView of years (rows made by s_2) holding the row style s_2 reads.
package com.rey.material.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ListView;

/** Lists years through an s_2 adapter; the fields style each row. */
public class YearPicker extends ListView {
    /** Colour states of a row's text: unchecked, checked (matching {@link #D}). */
    public static int[][] E = new int[][]{
            new int[]{-android.R.attr.state_checked},
            new int[]{android.R.attr.state_checked}};

    /** Row text size in px. */
    public float r;
    /** Row background colour. */
    public int t = Color.TRANSPARENT;
    /** Check animation duration in ms. */
    public int u = 300;
    /** Check animation interpolators: in (checking) and out (unchecking). */
    public Interpolator v = new DecelerateInterpolator();
    public Interpolator w = new DecelerateInterpolator();
    /** Row typeface. */
    public Typeface x = Typeface.DEFAULT;
    /** Row height in px. */
    public int y;
    /** Row text colours for the states in {@link #E}. */
    public int[] D = new int[]{Color.BLACK, Color.WHITE};

    public YearPicker(Context context) {
        this(context, null);
    }

    public YearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        r = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setAdapter(new s_2(this));
    }
}
