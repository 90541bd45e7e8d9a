// Stand-in for AndroidX LinearLayoutManager: marks a RecyclerView as a vertical list (the only layout the stand-in has).
package androidx.recyclerview.widget;

public class LinearLayoutManager {
    public LinearLayoutManager() {
    }
}
