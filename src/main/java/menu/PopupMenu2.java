package menu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A popup list anchored at a view, one row per item with its icon and title. Tapping a row closes
 * the popup and tells the listener the item's id.
 */
public final class PopupMenu2 implements View.OnClickListener {
    public final Context context;
    /**
     * Holds ActionMenuItem objects in the order they were added.
     */
    public final ArrayList items = new ArrayList();
    public ItemActionListener listener;
    /** The shown popup; null until show is called. */
    public PopupWindow popupWindow;

    public PopupMenu2(Context context) {
        this.context = context;
    }

    /**
     * Rows appear in the order the items are added.
     */
    public final void addItem(ActionMenuItem item) {
        this.items.add(item);
    }

    public final void show(View anchor) {
        // Sizes are in dp and scaled to pixels; e.g. at density 2, padding is 16 px and icons are
        // 64 px.
        float density = this.context.getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);
        int iconSize = (int) (32 * density);
        LinearLayout list = new LinearLayout(this.context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // The rows are built here, so items added after show appear only on the next show.
        for (int i = 0; i < this.items.size(); i++) {
            ActionMenuItem item = (ActionMenuItem) this.items.get(i);
            LinearLayout row = new LinearLayout(this.context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            ImageView icon = new ImageView(this.context);
            icon.setImageDrawable(item.icon);
            row.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
            TextView title = new TextView(this.context);
            title.setText(item.title);
            title.setTextColor(Color.BLACK);
            title.setPadding(padding, 0, 0, 0);
            row.addView(title);
            // The row carries its item, so one click listener serves every row.
            row.setTag(item);
            row.setOnClickListener(this);
            list.addView(row);
        }
        this.popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.popupWindow.showAsDropDown(anchor);
    }

    @Override
    public final void onClick(View row) {
        // Dismissed first, so the popup closes even if the listener throws.
        this.popupWindow.dismiss();
        // listener must be set before any row is tapped.
        this.listener.onOptionClick(((ActionMenuItem) row.getTag()).id);
    }
}
