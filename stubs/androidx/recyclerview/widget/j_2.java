// Stand-in for AndroidX DefaultItemAnimator: queues item additions, removals and moves and plays them
// with view property animations when run.
package androidx.recyclerview.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class j_2 {
    /** A queued move: the holder and its start and end positions. */
    public static final class Move {
        public final q0_2 holder;
        public final int fromX, fromY, toX, toY;

        Move(q0_2 holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    public long duration = 250;
    /** Pending removals (q0_2). */
    public final ArrayList h = new ArrayList();
    /** Pending additions (q0_2). */
    public final ArrayList i = new ArrayList();
    /** Pending moves. */
    public final ArrayList<Move> moves = new ArrayList<Move>();

    /**
     * Queues a move: the view is translated back to its start position, to be animated to its end.
     */
    public boolean b(q0_2 holder, int fromX, int fromY, int toX, int toY) {
        l(holder);
        View view = holder.a;
        view.setTranslationX(fromX - toX);
        view.setTranslationY(fromY - toY);
        moves.add(new Move(holder, fromX, fromY, toX, toY));
        return true;
    }

    /**
     * Ends the holder's animation: the running one is cancelled and pending ones are dropped, the
     * view back in its resting state.
     */
    public void l(q0_2 holder) {
        View view = holder.a;
        view.animate().cancel();
        for (int k = moves.size() - 1; k >= 0; k--) {
            if (moves.get(k).holder == holder) {
                moves.remove(k);
                view.setTranslationX(0);
                view.setTranslationY(0);
            }
        }
        if (h.remove(holder) | i.remove(holder)) {
            view.setAlpha(1);
        }
    }

    /**
     * Plays and clears the pending animations: removals fade out and leave their parent, moves
     * translate to the end position, additions fade in.
     */
    public void runPendingAnimations() {
        for (Object o : new ArrayList(h)) {
            final View view = ((q0_2) o).a;
            view.animate().alpha(0).setDuration(duration).withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.setAlpha(1);
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                }
            });
        }
        h.clear();
        for (Move move : new ArrayList<Move>(moves)) {
            move.holder.a.animate().translationX(0).translationY(0).setDuration(duration);
        }
        moves.clear();
        for (Object o : new ArrayList(i)) {
            ((q0_2) o).a.animate().alpha(1).setDuration(duration);
        }
        i.clear();
    }
}
