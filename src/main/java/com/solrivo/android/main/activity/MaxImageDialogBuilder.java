/*
 * Plain SimpleDialog.Builder subclass adding no fields or behavior.
 */
package com.solrivo.android.main.activity;

import com.rey.material.app.SimpleDialog;

class MaxImageDialogBuilder extends SimpleDialog.Builder {

    public MaxImageDialogBuilder() {
        super();
    }

}
