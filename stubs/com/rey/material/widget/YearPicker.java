// Stand-in for the rey material YearPicker: a ListView of years (rows made by YearAdapter) holding the row style YearAdapter reads.
package com.rey.material.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ListView;

/** Lists years through a YearAdapter; the fields style each row. */
public class YearPicker extends ListView {
    /** Colour states of a row's text: unchecked, checked (matching {@link #textColors}). */
    public static int[][] TEXT_COLOR_STATES = new int[][]{
            new int[]{-android.R.attr.state_checked},
            new int[]{android.R.attr.state_checked}};

    /** Row text size in px. */
    public float textSize;
    /** Row background colour. */
    public int itemBackgroundColor = Color.TRANSPARENT;
    /** Check animation duration in ms. */
    public int animDuration = 300;
    /** Check animation interpolators: in (checking) and out (unchecking). */
    public Interpolator inInterpolator = new DecelerateInterpolator();
    public Interpolator outInterpolator = new DecelerateInterpolator();
    /** Row typeface. */
    public Typeface typeface = Typeface.DEFAULT;
    /** Row height in px. */
    public int itemHeight;
    /** Row text colours for the states in {@link #TEXT_COLOR_STATES}. */
    public int[] textColors = new int[]{Color.BLACK, Color.WHITE};

    public YearPicker(Context context) {
        this(context, null);
    }

    public YearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute styles in attrs are never read here, unlike rey YearPicker, which applies
        // them.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setAdapter(new YearAdapter(this));
    }
}
