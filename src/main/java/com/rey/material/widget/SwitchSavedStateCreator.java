/*
 * Rebuilds a Switch.SavedState from a parcel, reading the checked flag as a boxed Boolean after
 * the superclass state, and makes typed arrays.
 */
package com.rey.material.widget;

import android.os.Parcel;
import android.os.Parcelable;

public final class SwitchSavedStateCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(Parcel source) {
		Switch.SavedState ss=new Switch.SavedState(source);
		ss.checked=(Boolean) source.readValue(null);
		return ss;
	}

	@Override
	public final Object[] newArray(int size) {
		return new Switch.SavedState[size];
	}
}
