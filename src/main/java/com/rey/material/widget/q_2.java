package com.rey.material.widget;

/** Scrolls a year picker so that a position sits at an offset from the top. */
public final class q_2 implements Runnable
{
	public final YearPicker n;
	public final int l;
	public final int m;
	
	public q_2(YearPicker yearPicker, int position, int offset){
		n=yearPicker;
		l=position;
		m=offset;
	}
	
	@Override
	public final void run() {
		// l is an adapter position and m a distance in pixels from the list's top.
		n.setSelectionFromTop(l, m);
		n.requestLayout();
	}
}
