// Stand-in for AndroidX AlertController: its AlertParams hold what the alert dialog builder collects.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertController {

    public static class AlertParams {
        /** The context the dialog is built with. */
        public final Context mContext;
        public CharSequence mTitle;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public DialogInterface.OnCancelListener mOnCancelListener;
        /** List items and their click listener. */
        public CharSequence[] mItems;
        public DialogInterface.OnClickListener mOnClickListener;
        /** True for a single-choice list (the only kind the app builds). */
        public boolean mIsSingleChoice;
        /** Checked item of a single-choice list. */
        public int mCheckedItem = -1;

        public AlertParams(Context context) {
            this.mContext = context;
        }
    }
}
