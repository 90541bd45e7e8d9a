// Stand-in for AndroidX RecyclerView: a vertical LinearLayout holding one view per adapter item,
// with the item animator and recycler members the app's animation callbacks use.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    /** Stand-in for RecyclerView.Recycler: the stand-in list scraps no view holders. */
    public static class Recycler {
        /** Unscraps the holder: nothing was scrapped, so there is nothing to take out. */
        public void l(q0_2 holder) {
        }
    }

    /** The item animator. */
    public final j_2 T = new j_2();
    /** The recycler. */
    public final Recycler n = new Recycler();
    private boolean runnerPosted;

    private final Runnable animatorRunner = new Runnable() {
        @Override
        public void run() {
            runnerPosted = false;
            T.runPendingAnimations();
        }
    };

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The list is always vertical, so the layout manager is not kept. */
    public void setLayoutManager(LinearLayoutManager layoutManager) {
    }

    /**
     * Replaces the item views with one created and bound view holder per adapter item.
     */
    public void setAdapter(a0_2 adapter) {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.a();
        for (int position = 0; position < count; position++) {
            q0_2 holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, position);
            addView(holder.a);
        }
    }

    /**
     * Adds the holder's view while it animates, unless it is already a child.
     */
    public void g(q0_2 holder) {
        View view = holder.a;
        if (indexOfChild(view) < 0) {
            addView(view);
        }
    }

    /**
     * Posts, once, the runner that plays the item animator's pending animations.
     */
    public void Q() {
        if (!runnerPosted) {
            runnerPosted = true;
            post(animatorRunner);
        }
    }
}
