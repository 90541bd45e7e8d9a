// Stand-in for the rey material TimePicker: only the host of its SavedState (read back by TimePickerSavedStateCreator).
package com.rey.material.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/** The time picker widget; here it only hosts its saved state. */
public class TimePicker {

    /** The picker's saved values. */
    public static class SavedState extends View.BaseSavedState {
        public int l;
        public int m;
        public int n;
        public boolean o;

        public static final Parcelable.Creator CREATOR = new TimePickerSavedStateCreator();

        /** Reads the parent state only; TimePickerSavedStateCreator reads the fields after it. */
        public SavedState(Parcel source) {
            super(source);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(l);
            out.writeInt(m);
            out.writeInt(n);
            out.writeInt(o ? 1 : 0);
        }
    }
}
