// Stand-in for the rey material Switch: only the host of its SavedState (read back by n_2).
package com.rey.material.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

/** A switch view; here it only hosts its saved state. */
public class Switch extends View {

    public Switch(Context context) {
        super(context);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The switch's saved checked state. */
    public static class SavedState extends View.BaseSavedState {
        /** Whether the switch was checked. */
        public boolean l;

        public static final Parcelable.Creator CREATOR = new n_2();

        /** Reads the parent state only; n_2 reads {@link #l} after it. */
        public SavedState(Parcel source) {
            super(source);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeValue(l);
        }
    }
}
