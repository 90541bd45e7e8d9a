/*
 * Stores incoming window insets on a DrawerLayout, turns on status-bar background drawing when a
 * top inset exists, then consumes the system-window insets.
 */
package app.insets;

import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        DrawerLayout drawerLayout = (DrawerLayout) view;
        boolean hasTopInset = windowInsets.getSystemWindowInsetTop() > 0;
        drawerLayout.mLastInsets = windowInsets;
        drawerLayout.mDrawStatusBarBackground = hasTopInset;
        // Drawing is skipped only when there is neither a status-bar background nor a view
        // background to paint.
        drawerLayout.setWillNotDraw(!hasTopInset && drawerLayout.getBackground() == null);
        drawerLayout.requestLayout();
        return windowInsets.consumeSystemWindowInsets();
    }
}
