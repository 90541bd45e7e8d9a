// Stand-in for the rey material CircleCheckedTextView: a checkable text view with a filled circle behind it when checked.
package com.rey.material.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.CheckedTextView;

/** Draws a circle behind its text whose size follows the checked state, animated when circleAnimation.animEnable. */
public class CircleCheckedTextView extends CheckedTextView {

    /** How the circle animates. */
    public static class CircleAnimation {
        public int animDuration;
        public Interpolator inInterpolator;
        public Interpolator outInterpolator;
        public boolean animEnable;
    }

    public CircleAnimation circleAnimation;

    private Paint circlePaint;
    /** Circle size, 0 (none) to 1 (full). */
    private float fill;
    private ValueAnimator animator;

    public CircleCheckedTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circleAnimation = new CircleAnimation();
        fill = isChecked() ? 1f : 0f;
    }

    /** Applies the default look: accent circle, 300 ms decelerating animation. */
    public void applyDefaultStyle() {
        circlePaint.setColor(0xFF3F51B5);
        circleAnimation.animDuration = 300;
        circleAnimation.inInterpolator = new DecelerateInterpolator();
        circleAnimation.outInterpolator = new DecelerateInterpolator();
        circleAnimation.animEnable = true;
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // The framework constructor calls this before init() has run.
        if (circleAnimation == null)
            return;
        float target = checked ? 1f : 0f;
        if (animator != null)
            animator.cancel();
        if (circleAnimation.animEnable && circleAnimation.animDuration > 0 && isAttachedToWindow() && fill != target) {
            animator = ValueAnimator.ofFloat(fill, target);
            animator.setDuration(circleAnimation.animDuration);
            animator.setInterpolator(checked ? circleAnimation.inInterpolator : circleAnimation.outInterpolator);
            animator.addUpdateListener(a -> {
                fill = (Float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            fill = target;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (fill > 0) {
            float radius = Math.min(getWidth(), getHeight()) / 2f * fill;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
        }
        super.onDraw(canvas);
    }
}
