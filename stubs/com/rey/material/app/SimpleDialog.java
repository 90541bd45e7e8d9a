// Stand-in for the rey material SimpleDialog: only its Builder's fields, as MainActivity.onMaxImageClick fills them.
package com.rey.material.app;

/** A simple dialog; here only its builder's settings. */
public class SimpleDialog {

    /** Settings of a simple dialog. */
    public static class Builder {
        /** Style resource. */
        public int l;
        /** Title. */
        public CharSequence n;
        /** Positive button text. */
        public CharSequence o;
        /** Negative button text. */
        public CharSequence p;
        /** Choice mode. */
        public int r;
        /** Items. */
        public CharSequence[] t;
        /** Selected item indexes. */
        public int[] u;

        public Builder() {
        }
    }
}
