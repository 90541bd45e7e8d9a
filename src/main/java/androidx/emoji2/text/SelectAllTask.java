package androidx.emoji2.text;

import com.solrivo.android.main.activity.GalleryActivity;
import com.solrivo.android.main.activity.GalleryAdderActivity;

import gallery.PhotoRepository;
import model.ImageItem;
import model.PictureEntry;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Stores select all (1) or unselect all (-1) of the adder grid's loaded images in picture_tbl and
 * the picture list: 1 adds each image not yet listed, -1 removes each listed one. Runs off the UI
 * thread.
 */
public final class SelectAllTask implements Runnable {
    public final GalleryAdderActivity activity;
    public final int selected;

    /** The caller's code (2) selects no other work, so it is not kept. */
    public SelectAllTask(GalleryAdderActivity activity, int selected, int code) {
        this.activity = activity;
        this.selected = selected;
    }

    /**
     * Each image takes the lock separately, so the UI thread can act between two images.
     */
    @Override
    public final void run() {
        GalleryAdderActivity adder = this.activity;
        ArrayList items = adder.adapter.items;
        ArrayList data = (ArrayList) PhotoRepository.getInstance().data;
        // count is read once, so images added to items after the start are not visited.
        int count = items.size();
        for (int i = 0; i < count; i++) {
            String path = ((ImageItem) items.get(i)).path;
            // Entries are equal by path, so this finds the image in the list.
            PictureEntry entry = new PictureEntry();
            entry.path = path;
            // The UI thread reads the list too, so each check and change holds its lock.
            synchronized (data) {
                boolean listed = data.contains(entry);
                // Any selected value other than 1 unselects.
                if (this.selected == 1) {
                    if (!listed) {
                        GalleryActivity.addImageEntry(adder.dbHelper, path);
                    }
                } else if (listed) {
                    // The row leaves picture_tbl by path, then every entry with that path leaves
                    // the list. ImageItem.state is not changed here.
                    adder.dbHelper.delete("path=?", new String[]{path});
                    data.removeAll(Collections.singletonList(entry));
                }
            }
        }
    }
}
