// Stand-in for the rey material SimpleDialog: only its Builder's fields, as MainActivity.onMaxImageClick fills them.
package com.rey.material.app;

/** A simple dialog; here only its builder's settings. */
public class SimpleDialog {

    /** Settings of a simple dialog. */
    public static class Builder {
        /** Style resource. */
        public int styleId;
        /** Title. */
        public CharSequence title;
        /** Positive button text. */
        public CharSequence positiveText;
        /** Negative button text. */
        public CharSequence negativeText;
        /** Choice mode. */
        public int choiceMode;
        /** Items. */
        public CharSequence[] items;
        /** Selected item indexes. */
        public int[] selectedIndexes;

        public Builder() {
        }
    }
}
