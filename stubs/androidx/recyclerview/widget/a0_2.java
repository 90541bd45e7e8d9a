// Stand-in for AndroidX RecyclerView.Adapter: item count plus creation and binding of view holders.
package androidx.recyclerview.widget;

import android.view.ViewGroup;

public abstract class a0_2 {
    /** Item count. */
    public abstract int a();

    public abstract q0_2 onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(q0_2 holder, int position);
}
