// Stand-in for AndroidX AlertController.AlertParams: what the alert dialog builder collects.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class c_2 {
    /** The context the dialog is built with. */
    public final Context a;
    /** Title. */
    public CharSequence d;
    /** Positive button text and listener. */
    public CharSequence f;
    public DialogInterface.OnClickListener g;
    /** Negative button text and listener. */
    public CharSequence h;
    public DialogInterface.OnClickListener i;
    /** Cancel listener. */
    public DialogInterface.OnCancelListener j;
    /** List items and their click listener. */
    public CharSequence[] l;
    public DialogInterface.OnClickListener n;
    /** True for a single-choice list (the only kind the app builds). */
    public boolean o;
    /** Checked item of a single-choice list. */
    public int p = -1;

    public c_2(Context context) {
        this.a = context;
    }
}
