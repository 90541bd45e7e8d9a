// Stand-in for AndroidX RecyclerView.ViewHolder: holds one item view and its removed state.
package androidx.recyclerview.widget;

import android.view.View;

public class q0_2 {
    /** The item view. */
    public final View a;
    /** True once the item is removed from the data set. */
    public boolean removed;

    public q0_2(View itemView) {
        if (itemView == null) {
            throw new IllegalArgumentException("itemView may not be null");
        }
        this.a = itemView;
    }

    /** Marks the holder (not) recyclable; the stand-in list recycles no views, so nothing is kept. */
    public final void n(boolean recyclable) {
    }

    /** Whether the item is removed. */
    public final boolean h() {
        return removed;
    }
}
