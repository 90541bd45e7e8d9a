// Stand-in for AndroidX DefaultItemAnimator: queues item additions, removals and mPendingMoves and plays them
// with view property animations when run.
package androidx.recyclerview.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class DefaultItemAnimator {
    /** A queued move: the holder and its start and end positions. */
    public static final class MoveInfo {
        public final RecyclerView.ViewHolder holder;
        public final int fromX, fromY, toX, toY;

        MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    public long duration = 250;
    /** Pending removals (RecyclerView.ViewHolder). */
    public final ArrayList mPendingRemovals = new ArrayList();
    /** Pending additions (RecyclerView.ViewHolder). */
    public final ArrayList mPendingAdditions = new ArrayList();
    /** Pending mPendingMoves. */
    public final ArrayList<MoveInfo> mPendingMoves = new ArrayList<MoveInfo>();

    /**
     * Queues a move: the view is translated back to its start position, to be animated to its end.
     */
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        endAnimation(holder);
        View view = holder.itemView;
        view.setTranslationX(fromX - toX);
        view.setTranslationY(fromY - toY);
        mPendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));
        // Returns true even when start equals end; AndroidX's DefaultItemAnimator returns false
        // for a zero move.
        return true;
    }

    /**
     * Ends the holder's animation: the running one is cancelled and pending ones are dropped, the
     * view back in its resting state.
     */
    public void endAnimation(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        view.animate().cancel();
        for (int k = mPendingMoves.size() - 1; k >= 0; k--) {
            if (mPendingMoves.get(k).holder == holder) {
                mPendingMoves.remove(k);
                view.setTranslationX(0);
                view.setTranslationY(0);
            }
        }
        if (mPendingRemovals.remove(holder) | mPendingAdditions.remove(holder)) {
            view.setAlpha(1);
        }
    }

    /**
     * Plays and clears the pending animations: removals fade out and leave their parent, mPendingMoves
     * translate to the end position, additions fade in.
     */
    public void runPendingAnimations() {
        for (Object o : new ArrayList(mPendingRemovals)) {
            final View view = ((RecyclerView.ViewHolder) o).itemView;
            view.animate().alpha(0).setDuration(duration).withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.setAlpha(1);
                    // Removes the view from its parent here; AndroidX leaves that to RecyclerView
                    // once the removal is reported finished.
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                }
            });
        }
        mPendingRemovals.clear();
        for (MoveInfo move : new ArrayList<MoveInfo>(mPendingMoves)) {
            move.holder.itemView.animate().translationX(0).translationY(0).setDuration(duration);
        }
        mPendingMoves.clear();
        for (Object o : new ArrayList(mPendingAdditions)) {
            ((RecyclerView.ViewHolder) o).itemView.animate().alpha(1).setDuration(duration);
        }
        mPendingAdditions.clear();
    }
}
