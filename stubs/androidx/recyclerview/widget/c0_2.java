// Stand-in for AndroidX RecyclerView.ItemAnimator.ItemHolderInfo: an item's layout position.
package androidx.recyclerview.widget;

public class c0_2 {
    /** Left. */
    public int a;
    /** Top. */
    public int b;
}
