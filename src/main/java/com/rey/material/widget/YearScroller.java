package com.rey.material.widget;

/** Scrolls a year picker so that a position sits at an offset from the top. */
public final class YearScroller implements Runnable
{
	public final YearPicker yearPicker;
	public final int position;
	public final int offset;
	
	public YearScroller(YearPicker yearPicker, int position, int offset){
		this.yearPicker=yearPicker;
		this.position=position;
		this.offset=offset;
	}
	
	@Override
	public final void run() {
		// position is an adapter position and offset a distance in pixels from the list's top.
		yearPicker.setSelectionFromTop(position, offset);
		// Asks for a layout pass so the new scroll position takes effect.
		yearPicker.requestLayout();
	}
}
