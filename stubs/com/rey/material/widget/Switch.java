// Stand-in for the rey material Switch: only the host of its SavedState (read back by SwitchSavedStateCreator).
package com.rey.material.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/** The switch widget; here it only hosts its saved state. */
public class Switch {

    /** The switch's saved checked state. */
    public static class SavedState extends View.BaseSavedState {
        /** Whether the switch was checked. */
        public boolean checked;

        public static final Parcelable.Creator CREATOR = new SwitchSavedStateCreator();

        /** Reads the parent state only; SwitchSavedStateCreator reads {@link #checked} after it. */
        public SavedState(Parcel source) {
            super(source);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeValue(checked);
        }
    }
}
