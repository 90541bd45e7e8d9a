/*
 * Grid adapter over a list of ImageItem entries, with public fields that its creator fills in.
 * getView shows a thumbnail from imageCache when its soft reference still holds a live bitmap.
 * Otherwise it starts a background ImageLoadTask, and loadingMap lets each position start only one
 * load. Selection state is 1 for selected and -1 for not selected, while 0 means not yet resolved.
 * refreshSelection resolves that state against PhotoRepository data, and getView draws a matching
 * background.
 */
package gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bithy.android.lwpflower.R;

import model.ImageItem;
import model.PictureEntry;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public final class GalleryAdapter2 extends BaseAdapter {
    public ArrayList items;
    public LayoutInflater inflater;
    public GridView gridView;
    public int columnWidth;
    public Context context;
    /**
     * Values are SoftReference wrappers around Bitmaps, keyed "image" plus the position, so the
     * garbage collector may clear them at any time.
     */
    public HashMap imageCache;
    /**
     * Keys are position strings. Once a key is present, loadThumbnail returns without starting a
     * thread.
     */
    public HashMap loadingMap;
    public Handler handler;
    public boolean cropToFill;

    public GalleryAdapter2() {
    }

    /**
     * Decodes in two passes, because the first pass reads only the bounds and uses up its stream.
     * Returns null if the file cannot be opened for the first pass.
     */
    public static final Bitmap decodeSampledBitmap(final GalleryAdapter2 galleryAdapter2, final int position, final int targetWidth) {
        Bitmap bitmap = null;
        final ArrayList items = galleryAdapter2.items;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(((ImageItem) items.get(position)).path));
        } catch (FileNotFoundException ex2) {
            ex2.printStackTrace();
        }
        if (in != null) {
            BitmapFactory.decodeStream(in, null, options);
            final BitmapFactory.Options options2 = new BitmapFactory.Options();
            // Example: outWidth 2000 and targetWidth 300 give round(6.67) = 7. An image narrower
            // than half the target gives 0, and values of 1 or less decode at full size.
            options2.inSampleSize = Math.round((float) options.outWidth / targetWidth);
            options2.inPurgeable = true;
            BufferedInputStream in2 = null;
            try {
                in2 = new BufferedInputStream(new FileInputStream(((ImageItem) items.get(position)).path));
            } catch (FileNotFoundException ex3) {
                ex3.printStackTrace();
            }
            try {
                bitmap = BitmapFactory.decodeStream(in2, null, options2);
            } finally {
                try {
                    in.close();
                    in2.close();
                } catch (IOException ex4) {
                    ex4.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * The range is inclusive at both ends, and the loop stops at the first index past the list.
     * For example, (0, 50) on 10 items checks indices 0 to 9. Items already at 1 or -1 keep their
     * state.
     */
    public final void refreshSelection(int start, int end) {
        while (start < end + 1) {
            ImageItem imageItem;
            try {
                imageItem = (ImageItem) this.items.get(start);
            } catch (IndexOutOfBoundsException ignored) {
                break;
            } catch (Exception e) {
                e.printStackTrace();
                imageItem = null;
            }
            if (imageItem.state == 0) {
                final PhotoRepository companion = PhotoRepository.getInstance();
                // contains() compares by equals against a fresh entry that carries only the path.
                PictureEntry pictureEntry = new PictureEntry();
                pictureEntry.path = imageItem.path;
                ArrayList data = (ArrayList) companion.data;
                // With no repository data, every unresolved item becomes -1.
                if ((data!=null?data.contains(pictureEntry):false)) {
                    imageItem.state = 1;
                } else {
                    imageItem.state = -1;
                }
            }
            start++;
        }
        // Runs even when no item changed, so the grid redraws the backgrounds.
        this.notifyDataSetChanged();
    }

    public final void loadThumbnail(final ImageView imageView, final int n) {
        // The check and the put must happen together under the lock, or two callers could both
        // start a thread for the same position.
        synchronized (this.loadingMap) {
            if (this.loadingMap.containsKey("" + n)) {
                return;
            }
            this.loadingMap.put("" + n, true);
        }
        new Thread(new ImageLoadTask(this, imageView, n,1)).start();
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(final int n) {
        return this.items.get(n);
    }

    public final long getItemId(final int n) {
        // Every item reports the same id, so the adapter provides no stable ids.
        return -1L;
    }

    public final View getView(final int n, View inflate, final ViewGroup viewGroup) {
        final GridViewHolder imageViewHolder;
        // A new cell gets a square columnWidth-by-columnWidth size and its holder in the tag. A
        // recycled cell reuses the holder from its tag.
        if (inflate == null) {
            inflate = this.inflater.inflate(R.layout.gallery_adder_item, null);
            inflate.setLayoutParams(new AbsListView.LayoutParams(this.columnWidth, this.columnWidth));
            imageViewHolder = new GridViewHolder();
            (imageViewHolder.imageView = (ImageView) inflate.findViewById(R.id.tv)).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            inflate.setTag(imageViewHolder);
        } else {
            imageViewHolder = (GridViewHolder) inflate.getTag();
        }
        if (this.imageCache.containsKey("image" + n)) {
            Bitmap bitmap;
            // The bitmap may be missing because the soft reference was cleared or because it was
            // recycled, and both cases go to loadThumbnail.
            if ((bitmap = (Bitmap) ((SoftReference) this.imageCache.get("image" + n)).get()) != null && !bitmap.isRecycled()) {
                imageViewHolder.imageView.setImageBitmap(bitmap);
            } else {
                this.loadThumbnail(imageViewHolder.imageView, n);
            }
        } else {
            this.loadThumbnail(imageViewHolder.imageView, n);
        }
        // States 0 and -1 both get the unselected background.
        if (((ImageItem) this.items.get(n)).state == 1) {
            inflate.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.gallery_image_selected));
        } else {
            inflate.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.gallery_image_unselected));
        }
        // Set on every call, replacing the CENTER_INSIDE chosen when the cell was created.
        if (this.cropToFill) {
            imageViewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageViewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        return inflate;
    }
}
