package com.rey.material.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** Fills its bounds with a rounded rectangle. */
public final class m extends Drawable
{
	public final RectF d;
	public final Paint c;
	/** Corner radius. */
	public int b;
	public int a;

	/** Sets up an anti-aliased fill paint. */
	public m() {
		c = new Paint();
		c.setAntiAlias(true);

		c.setStyle(Paint.Style.FILL);
		
		d = new RectF();
	}
	
	@Override
	public final void draw(Canvas canvas) {
		// Uses b as both the horizontal and the vertical corner radius.
		canvas.drawRoundRect(d, b, b, c);

	}
	
	@Override
	public final void onBoundsChange(Rect bounds){
		// Copies the bounds here so draw never allocates.
		d.set(bounds);
	}

	@Override
	public final void setAlpha(int alpha) {
		c.setAlpha(alpha);
	}

	@Override
	public final void setColorFilter(ColorFilter cf) {
		c.setColorFilter(cf);
	}

	@Override
	public final int getOpacity() {
		// Rounded corners leave pixels unpainted, so the result is never opaque.
		return PixelFormat.TRANSLUCENT;
	}
}
