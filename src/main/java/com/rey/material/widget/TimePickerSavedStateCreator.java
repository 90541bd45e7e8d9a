/*
 * Rebuilds a TimePicker.SavedState from a parcel by reading three ints into l, m and n, then an
 * int where only 1 means o is true.
 */
package com.rey.material.widget;

import android.os.Parcel;
import android.os.Parcelable;

public final class TimePickerSavedStateCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(Parcel source) {
		TimePicker.SavedState ss=new TimePicker.SavedState(source);
		ss.l=source.readInt();
		ss.m=source.readInt();
		ss.n=source.readInt();
		ss.o=source.readInt()==1;
		return ss;
	}

	@Override
	public final Object[] newArray(int size) {
		return new TimePicker.SavedState[size];
	}
}
