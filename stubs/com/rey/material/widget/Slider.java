// Stand-in for the rey material Slider: a View whose thumb position and fill are animated by l_2.
package com.rey.material.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/** A horizontal track with a round thumb at fraction Q of the width, filled by fraction R. */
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

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Slider(Context context) {
        super(context);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        float x = left + (right - left) * Q;
        float y = getHeight() / 2f;
        paint.setColor(0xFF9E9E9E);
        paint.setStrokeWidth(radius / 4f);
        canvas.drawLine(left, y, right, y, paint);
        paint.setColor(0xFF3F51B5);
        canvas.drawCircle(x, y, radius, paint);
        // The ring's hole shrinks as R grows; at R = 1 the thumb is solid.
        float hole = radius * 0.75f * (1f - Math.min(1f, Math.max(0f, R)));
        if (hole > 0) {
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(x, y, hole, paint);
        }
    }
}
