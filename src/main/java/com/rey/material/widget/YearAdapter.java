/*
 * Supplies the YearPicker list with one CircleCheckedTextView per year from minYear to maxYear,
 * reusing recycled rows and styling new ones once from the picker's settings. The chosen year
 * lives in selectedYear. getView sets each row's checked state from it without animation, while
 * setSelectedYear flips only the on-screen old and new rows, with animation. A click on a row
 * passes the year stored in its tag to setSelectedYear.
 */
package com.rey.material.widget;

import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** Lists the years of a year picker. */
public final class YearAdapter extends BaseAdapter implements View.OnClickListener
{
	public final YearPicker yearPicker;
	/** First year shown. */
	public int minYear=1990;
	/** Last year shown. */
	public int maxYear=Integer.MAX_VALUE-1;
	/** Selected year, -1 when none is selected. */
	public int selectedYear=-1;

	public YearAdapter(YearPicker yearPicker){
		this.yearPicker=yearPicker;
	}

	@Override
	public final int getCount() {
		// Counts both ends, e.g. minYear 1990 and maxYear 2100 give 111 rows.
		return maxYear-minYear+1;
	}

	@Override
	public final Object getItem(int position) {
		// Position 0 maps to minYear, so position 10 with the default minYear is 1990 + 10 = 2000.
		return minYear+position;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		CircleCheckedTextView cctv=(CircleCheckedTextView)view;

		// Only new rows are styled here; a recycled view keeps the style it was given when it was
		// first built.
		if(cctv==null)
		{
			cctv=new CircleCheckedTextView(yearPicker.getContext());
			cctv.applyDefaultStyle();
			cctv.setGravity(Gravity.CENTER);
			cctv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
			cctv.setMinHeight(yearPicker.itemHeight);
			cctv.setMaxHeight(yearPicker.itemHeight);
			cctv.circleAnimation.animDuration=yearPicker.animDuration;
			cctv.circleAnimation.inInterpolator=yearPicker.inInterpolator;
			cctv.circleAnimation.outInterpolator=yearPicker.outInterpolator;
			cctv.setBackgroundColor(yearPicker.itemBackgroundColor);
			cctv.setTypeface(yearPicker.typeface);
			cctv.setTextSize(TypedValue.COMPLEX_UNIT_PX, yearPicker.textSize);
			cctv.setTextColor(new ColorStateList(YearPicker.TEXT_COLOR_STATES,yearPicker.textColors));
			cctv.setOnClickListener(this);
		}
		
		
		// The year goes into the tag so onClick can read it back without a position lookup.
		int year=(Integer)getItem(position);
		
		cctv.setTag(year);
		// Pads to at least four characters, e.g. 987 becomes " 987".
		cctv.setText(String.format("%4d",year));
		// Update the checked state without animating it.
		cctv.circleAnimation.animEnable=false;
		cctv.setChecked(year==selectedYear);
		cctv.circleAnimation.animEnable=true;
		
		return cctv;
	}

	public final void setSelectedYear(int year){
		if(selectedYear!=year)
		{
			CircleCheckedTextView cctv;
			
			// Child indexes count from the first visible row, e.g. selectedYear 2000, minYear 1990
			// and first visible position 5 give child index 10 - 5 = 5.
			int oldPosition=selectedYear-minYear;
			// Only on-screen rows change here; getChildAt gives null for off-screen or negative
			// indexes, as when selectedYear is still -1. Other rows get their state in getView.
			cctv=(CircleCheckedTextView)yearPicker.getChildAt(oldPosition-yearPicker.getFirstVisiblePosition());
			if(cctv!=null)
				cctv.setChecked(false);
			
			selectedYear=year;
			
			
			int newPosition=selectedYear-minYear;
			cctv=(CircleCheckedTextView)yearPicker.getChildAt(newPosition-yearPicker.getFirstVisiblePosition());
			if(cctv!=null)
				cctv.setChecked(true);
		}
	}

	@Override
	public final void onClick(View page) {
		// The tag is always an Integer, because getView sets it for every row it hands out.
		int year=(Integer)page.getTag();
		setSelectedYear(year);
	}
}
