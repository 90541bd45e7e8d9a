// Stand-in for AndroidX DrawerLayout: a content child filling the layout plus side drawer children
// (android:layout_gravity start/left or end/right) laid over it when open and kept off screen when closed.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.insets.DrawerInsetsListener;

import java.util.ArrayList;

public class DrawerLayout extends ViewGroup {
    /**
     * Told when a drawer has opened or closed; every method has an empty default.
     */
    public interface DrawerListener {
        /**
         * Only opened and closed exist here, both with empty defaults, unlike AndroidX, whose
         * listener also has onDrawerSlide and onDrawerStateChanged and no defaults.
         */
        default void onDrawerOpened(View drawerView) {
        }

        default void onDrawerClosed(View drawerView) {
        }
    }

    /**
     * Child layout params: the frame gravity read from XML, plus whether the drawer is open.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public boolean open;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }
    }

    /** The last window insets, set by the insets listener. */
    public Object mLastInsets;
    /** Whether a status bar background is to be drawn, set by the insets listener. */
    public boolean mDrawStatusBarBackground;

    private final ArrayList<DrawerListener> listeners = new ArrayList<DrawerListener>();

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getFitsSystemWindows()) {
            setOnApplyWindowInsetsListener(new DrawerInsetsListener());
        }
    }

    public void addDrawerListener(DrawerListener listener) {
        listeners.add(listener);
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && ((LayoutParams) drawer.getLayoutParams()).open;
    }

    /**
     * Opens at once and calls the listeners before returning, unlike AndroidX, which slides the
     * drawer open and reports it when the slide ends.
     */
    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        }
        setOpen(drawer, true);
    }

    /**
     * Every drawer closes at once with no slide, unlike AndroidX, which animates them shut.
     */
    public void closeDrawers() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (sideOf(child) != Gravity.NO_GRAVITY) {
                setOpen(child, false);
            }
        }
    }

    private void setOpen(View drawer, boolean open) {
        LayoutParams lp = (LayoutParams) drawer.getLayoutParams();
        if (lp.open == open) {
            return;
        }
        lp.open = open;
        if (drawer.getVisibility() != GONE) {
            drawer.setVisibility(open ? VISIBLE : INVISIBLE);
        }
        requestLayout();
        for (DrawerListener listener : new ArrayList<DrawerListener>(listeners)) {
            if (open) {
                listener.onDrawerOpened(drawer);
            } else {
                listener.onDrawerClosed(drawer);
            }
        }
    }

    /**
     * Gravity.LEFT or Gravity.RIGHT for a drawer child, Gravity.NO_GRAVITY for content.
     */
    private int sideOf(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            return Gravity.NO_GRAVITY;
        }
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return side == Gravity.LEFT || side == Gravity.RIGHT ? side : Gravity.NO_GRAVITY;
    }

    private View findDrawer(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Two drawers on one side are not rejected and the first child wins, unlike AndroidX,
            // which throws IllegalStateException while measuring.
            if (sideOf(child) == side) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Specs that are not EXACTLY are accepted, unlike AndroidX, which throws
        // IllegalArgumentException outside edit mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // A drawer is at most 80% of the layout's width.
        int maxDrawerWidth = (int) (width * 0.8f);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int heightSpec = MeasureSpec.makeMeasureSpec(
                    Math.max(0, height - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY);
            int widthSpec;
            if (sideOf(child) == Gravity.NO_GRAVITY) {
                widthSpec = MeasureSpec.makeMeasureSpec(
                        Math.max(0, width - lp.leftMargin - lp.rightMargin), MeasureSpec.EXACTLY);
            } else if (lp.width >= 0) {
                widthSpec = MeasureSpec.makeMeasureSpec(Math.min(lp.width, maxDrawerWidth), MeasureSpec.EXACTLY);
            } else if (lp.width == LayoutParams.MATCH_PARENT) {
                widthSpec = MeasureSpec.makeMeasureSpec(maxDrawerWidth, MeasureSpec.EXACTLY);
            } else {
                widthSpec = MeasureSpec.makeMeasureSpec(maxDrawerWidth, MeasureSpec.AT_MOST);
            }
            child.measure(widthSpec, heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int side = sideOf(child);
            int left;
            if (side == Gravity.LEFT) {
                left = lp.open ? 0 : -childWidth;
            } else if (side == Gravity.RIGHT) {
                left = lp.open ? width - childWidth : width;
            } else {
                left = lp.leftMargin;
            }
            if (side != Gravity.NO_GRAVITY) {
                // A closed drawer is hidden as well as off screen.
                child.setVisibility(lp.open ? VISIBLE : INVISIBLE);
            }
            child.layout(left, lp.topMargin, left + childWidth, lp.topMargin + child.getMeasuredHeight());
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof ViewGroup.MarginLayoutParams
                ? new LayoutParams((ViewGroup.MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }
}
