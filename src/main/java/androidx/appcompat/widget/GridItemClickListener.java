/*
 * Turns a tap on a picture grid into an action chosen by the mode given at construction, casting
 * the held activity to the screen that mode expects. Mode 2 only records the position and opens a
 * popup, whose row ids reach the gallery through its onOptionClick. Modes 3 and 4 change
 * picture_tbl and the shared picture list, or an entry's dynamic flag, at once. Mode 4 indexes
 * PhotoRepository's list by grid position, so that grid must show the list in the same order.
 */
package androidx.appcompat.widget;

import android.app.Activity;
import android.content.ContentValues;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;

import com.bithy.android.lwpflower.R;
import com.solrivo.android.main.activity.GalleryActivity;
import com.solrivo.android.main.activity.GalleryAdderActivity;
import com.solrivo.android.main.activity.SelectorActivity;

import database.PictureDatabase;
import gallery.PhotoRepository;
import menu.ActionMenuItem;
import menu.PopupMenu2;
import model.ImageItem;
import model.PictureEntry;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Grid taps, by mode: 2 GalleryActivity offers the picture's actions in a popup, 3
 * GalleryAdderActivity adds the image to or drops it from the picture list, 4 SelectorActivity
 * puts the picture in or out of the wallpaper. Each then refreshes its grid.
 */
public final class GridItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Must be the activity type the mode casts to, or the tap throws ClassCastException.
     */
    public final Activity activity;
    public final int mode;

    public GridItemClickListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (this.mode) {
            case 2: {
                GalleryActivity gallery = (GalleryActivity) this.activity;
                // onOptionClick acts on this position.
                gallery.position = position;
                Resources res = gallery.getResources();
                ActionMenuItem setItem = new ActionMenuItem(1, res.getString(R.string.set_text), res.getDrawable(R.drawable.set_wallpaper));
                // Offers add (2) while the picture is out of the wallpaper, otherwise remove (3).
                ActionMenuItem dynamicItem = PhotoRepository.getInstance().getFavorite(position) == -1
                        ? new ActionMenuItem(2, res.getString(R.string.add_to_lwp), res.getDrawable(R.drawable.add))
                        : new ActionMenuItem(3, res.getString(R.string.del_from_lwp), res.getDrawable(R.drawable.del));
                ActionMenuItem viewItem = new ActionMenuItem(4, res.getString(R.string.full_screen), res.getDrawable(R.drawable.view));
                ActionMenuItem deleteItem = new ActionMenuItem(9, res.getString(R.string.delete), res.getDrawable(R.drawable.del));
                PopupMenu2 popup = new PopupMenu2(gallery);
                popup.addItem(setItem);
                popup.addItem(dynamicItem);
                popup.addItem(viewItem);
                popup.addItem(deleteItem);
                // The gallery is the popup's listener, so a tapped row's id (1, 2 or 3, 4, 9)
                // comes back to it.
                popup.listener = gallery;
                popup.show(view);
                gallery.adapter.notifyDataSetChanged();
                break;
            }
            case 3: {
                GalleryAdderActivity adder = (GalleryAdderActivity) this.activity;
                // The adapter's items follow grid positions, so position picks the tapped image.
                ImageItem item = (ImageItem) adder.adapter.items.get(position);
                ArrayList data = (ArrayList) PhotoRepository.getInstance().data;
                // A select all or unselect all (SelectAllTask) may be changing the list on another thread.
                synchronized (data) {
                    // Only state 1 counts as listed; state 0 (not yet checked) takes the add
                    // branch as -1 does and becomes 1.
                    if (item.state == 1) {
                        item.state = -1;
                        // Removes every picture_tbl row with this path, not just one.
                        adder.dbHelper.delete("path=?", new String[]{item.path});
                        // Entries are equal by path, so every entry of this image leaves the list.
                        PictureEntry entry = new PictureEntry();
                        entry.path = item.path;
                        data.removeAll(Collections.singletonList(entry));
                    } else {
                        item.state = 1;
                        GalleryActivity.addImageEntry(adder.dbHelper, item.path);
                    }
                }
                // Runs after the lock is released, so the grid redraw does not hold the list.
                adder.adapter.notifyDataSetChanged();
                break;
            }
            case 4: {
                SelectorActivity selector = (SelectorActivity) this.activity;
                PictureEntry entry = (PictureEntry) ((ArrayList) PhotoRepository.getInstance().data).get(position);
                // Toggles membership: 1 becomes -1, and any other value, 0 included, becomes 1.
                entry.dynamic = entry.dynamic == 1 ? -1 : 1;
                PictureDatabase database = PictureDatabase.getInstance(selector.getApplicationContext());
                // open is a no-op while already open, and close shuts the shared helper for all
                // users until their next open.
                database.open();
                ContentValues values = new ContentValues();
                values.put("dynamic", entry.dynamic);
                // Updating by _id changes only this row even if another row shares the path.
                database.database.update("picture_tbl", values, "_id=?", new String[]{"" + entry.id});
                database.close();
                selector.adapter.notifyDataSetChanged();
                break;
            }
            // Any other mode ignores the tap.
            default:
                break;
        }
    }
}
