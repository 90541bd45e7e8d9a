package com.rey.material.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** Fills its bounds with a rounded rectangle. */
public final class RoundRectDrawable extends Drawable
{
	/**
	 * Holds the bounds last passed to onBoundsChange. It stays empty until then.
	 */
	public final RectF rect;
	public final Paint paint;
	/** Corner radius. */
	public int cornerRadius;
	public int a;

	/** Sets up an anti-aliased fill paint. */
	public RoundRectDrawable() {
		// The paint keeps Paint's default color; only anti-aliasing and fill style are set here.
		paint = new Paint();
		paint.setAntiAlias(true);

		paint.setStyle(Paint.Style.FILL);
		
		rect = new RectF();
	}
	
	@Override
	public final void draw(Canvas canvas) {
		// Uses cornerRadius as both the horizontal and the vertical corner radius.
		canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

	}
	
	@Override
	public final void onBoundsChange(Rect bounds){
		// Copies the bounds here so draw never allocates.
		rect.set(bounds);
	}

	@Override
	public final void setAlpha(int alpha) {
		// Alpha and color filter go to the paint, so they take effect on the next draw.
		paint.setAlpha(alpha);
	}

	@Override
	public final void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public final int getOpacity() {
		// Rounded corners leave pixels unpainted, so the result is never opaque.
		return PixelFormat.TRANSLUCENT;
	}
}
