// Stand-in for AndroidX AlertDialog.Builder: collects params in b, c() builds a framework AlertDialog.
package androidx.appcompat.app;

import android.app.AlertDialog;
import android.content.Context;

public class g {
    public final c_2 b;

    public g(Context context) {
        this.b = new c_2(context);
    }

    /**
     * Creates the dialog from the params.
     */
    public AlertDialog c() {
        c_2 p = this.b;
        AlertDialog.Builder builder = new AlertDialog.Builder(p.a);
        if (p.d != null) {
            builder.setTitle(p.d);
        }
        if (p.l != null) {
            builder.setSingleChoiceItems(p.l, p.p, p.n);
        }
        if (p.f != null) {
            builder.setPositiveButton(p.f, p.g);
        }
        if (p.h != null) {
            builder.setNegativeButton(p.h, p.i);
        }
        if (p.j != null) {
            builder.setOnCancelListener(p.j);
        }
        return builder.create();
    }
}
