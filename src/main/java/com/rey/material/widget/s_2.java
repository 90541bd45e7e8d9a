package com.rey.material.widget;

import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** Lists the years of a year picker. */
public final class s_2 extends BaseAdapter implements View.OnClickListener
{
	public final YearPicker o;
	/** First year shown. */
	public int l=1990;
	/** Last year shown. */
	public int m=Integer.MAX_VALUE-1;
	/** Selected year, -1 when none is selected. */
	public int n=-1;

	public s_2(YearPicker yearPicker){
		o=yearPicker;
	}

	@Override
	public final int getCount() {
		// Both ends are inclusive; with the defaults this is Integer.MAX_VALUE-1990 rows, and
		// position 5 is year 1995.
		return m-l+1;
	}

	@Override
	public final Object getItem(int position) {
		return l+position;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		CircleCheckedTextView cctv=(CircleCheckedTextView)view;

		if(cctv==null)
		{
			// Styling is set only on new views; recycled views keep it and only tag, text and
			// checked state are rebound.
			cctv=new CircleCheckedTextView(o.getContext());
			cctv.a();
			cctv.setGravity(Gravity.CENTER);
			cctv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
			cctv.setMinHeight(o.y);
			cctv.setMaxHeight(o.y);
			cctv.l.animDuration=o.u;
			cctv.l.inInterpolator=o.v;
			cctv.l.outInterpolator=o.w;
			cctv.setBackgroundColor(o.t);
			cctv.setTypeface(o.x);
			cctv.setTextSize(TypedValue.COMPLEX_UNIT_PX, o.r);
			cctv.setTextColor(new ColorStateList(YearPicker.E,o.D));
			cctv.setOnClickListener(this);
		}
		
		
		int year=(Integer)getItem(position);
		
		// onClick reads the year back from this tag.
		cctv.setTag(year);
		// Pads to four characters, e.g. 990 becomes " 990".
		cctv.setText(String.format("%4d",year));
		// Update the checked state without animating it.
		cctv.l.animEnable=false;
		cctv.setChecked(year==n);
		cctv.l.animEnable=true;
		
		return cctv;
	}

	public final void a(int year){
		if(n!=year)
		{
			CircleCheckedTextView cctv;
			
			int oldPosition=n-l;
			// Only on-screen rows change here; getChildAt gives null for off-screen or negative
			// indexes, as when n is still -1. Other rows get their state in getView.
			cctv=(CircleCheckedTextView)o.getChildAt(oldPosition-o.getFirstVisiblePosition());
			if(cctv!=null)
				cctv.setChecked(false);
			
			n=year;
			
			
			int newPosition=n-l;
			cctv=(CircleCheckedTextView)o.getChildAt(newPosition-o.getFirstVisiblePosition());
			if(cctv!=null)
				cctv.setChecked(true);
		}
	}

	@Override
	public final void onClick(View page) {
		int year=(Integer)page.getTag();
		a(year);
	}
}
