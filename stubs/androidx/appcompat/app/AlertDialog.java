// Stand-in for AndroidX AlertDialog: its Builder collects params in P, create() builds a framework AlertDialog.
package androidx.appcompat.app;

import android.content.Context;

public class AlertDialog {

    public static class Builder {
        public final AlertController.AlertParams P;

        public Builder(Context context) {
            this.P = new AlertController.AlertParams(context);
        }

        /**
         * Creates the dialog from the params.
         */
        public android.app.AlertDialog create() {
            AlertController.AlertParams p = this.P;
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(p.mContext);
            if (p.mTitle != null) {
                builder.setTitle(p.mTitle);
            }
            // Items always become a single-choice list here, whatever mIsSingleChoice says, unlike
            // AndroidX, which shows plain items unless single choice was asked for.
            if (p.mItems != null) {
                builder.setSingleChoiceItems(p.mItems, p.mCheckedItem, p.mOnClickListener);
            }
            if (p.mPositiveButtonText != null) {
                builder.setPositiveButton(p.mPositiveButtonText, p.mPositiveButtonListener);
            }
            if (p.mNegativeButtonText != null) {
                builder.setNegativeButton(p.mNegativeButtonText, p.mNegativeButtonListener);
            }
            if (p.mOnCancelListener != null) {
                builder.setOnCancelListener(p.mOnCancelListener);
            }
            return builder.create();
        }
    }
}
