// Stand-in for AndroidX RecyclerView: a vertical LinearLayout holding one view per adapter item,
// with the item animator and recycler members the app's animation callbacks use.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    /** Stand-in for RecyclerView.Recycler: the stand-in list scraps no view holders. */
    public static class Recycler {
        /** Unscraps the holder: nothing was scrapped, so there is nothing to take out. */
        public void unscrapView(ViewHolder holder) {
        }
    }

    /** The item animator. */
    public final DefaultItemAnimator mItemAnimator = new DefaultItemAnimator();
    /** The recycler. */
    public final Recycler mRecycler = new Recycler();
    private boolean runnerPosted;

    private final Runnable animatorRunner = new Runnable() {
        @Override
        public void run() {
            runnerPosted = false;
            mItemAnimator.runPendingAnimations();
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
    public void setAdapter(Adapter adapter) {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        // Creates and binds every item at once; AndroidX binds only the items in view.
        for (int position = 0; position < count; position++) {
            // Always passes view type 0; AndroidX passes the adapter's getItemViewType for the
            // position.
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
    }

    /**
     * Adds the holder's view while it animates, unless it is already a child.
     */
    public void addAnimatingView(ViewHolder holder) {
        View view = holder.itemView;
        if (indexOfChild(view) < 0) {
            addView(view);
        }
    }

    /**
     * Posts, once, the runner that plays the item animator's pending animations.
     */
    public void postAnimationRunner() {
        if (!runnerPosted) {
            runnerPosted = true;
            post(animatorRunner);
        }
    }

    /** Stand-in for RecyclerView.Adapter: item count plus creation and binding of view holders. */
    public abstract static class Adapter {
        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);
    }

    /** Stand-in for RecyclerView.ViewHolder: holds one item view and its removed state. */
    public static class ViewHolder {
        public final View itemView;
        /** True once the item is removed from the data set. */
        public boolean removed;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /** The stand-in list recycles no views, so nothing is kept. */
        public final void setIsRecyclable(boolean recyclable) {
        }

        public final boolean isRemoved() {
            return removed;
        }
    }

    /** Stand-in for RecyclerView.ItemAnimator: here only its ItemHolderInfo, an item's layout position. */
    public static class ItemAnimator {
        public static class ItemHolderInfo {
            public int left;
            public int top;
        }
    }
}
