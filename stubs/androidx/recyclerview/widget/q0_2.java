// Stand-in for AndroidX RecyclerView.ViewHolder: holds one item view and its recycling state.
package androidx.recyclerview.widget;

import android.view.View;

public class q0_2 {
    /** The item view. */
    public final View a;
    /** True once the item is removed from the data set. */
    public boolean removed;
    private int notRecyclableCount;

    public q0_2(View itemView) {
        if (itemView == null) {
            throw new IllegalArgumentException("itemView may not be null");
        }
        this.a = itemView;
    }

    /**
     * Marks the holder (not) recyclable; calls nest, so each false needs a matching true.
     */
    public final void n(boolean recyclable) {
        notRecyclableCount = recyclable ? Math.max(0, notRecyclableCount - 1) : notRecyclableCount + 1;
    }

    public final boolean isRecyclable() {
        return notRecyclableCount == 0;
    }

    /** Whether the item is removed. */
    public final boolean h() {
        return removed;
    }
}
