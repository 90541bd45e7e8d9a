/*
 * Decodes one picture on a worker thread for an adapter chosen by mode: 0 uses GalleryAdapter's
 * gallery decode at itemSize, 1 uses GalleryAdapter2 at columnWidth, and any other value uses
 * GalleryAdapter's selector decode. Each result is cached in the adapter's imageCache under
 * "image" plus the position. Only a non-null, unrecycled bitmap leads to posting a SlideTask,
 * built with this task and a per-mode code, to the adapter's handler.
 */
package gallery;

import android.graphics.Bitmap;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import tasks.SlideTask;

import java.lang.ref.SoftReference;

public final class ImageLoadTask implements Runnable {
    public final BaseAdapter adapter;
    /**
     * Filled in by run before the SlideTask that receives this task is posted.
     */
    public Bitmap bitmap;
    public final ImageView imageView;
    public final int position;
    /**
     * Must match the adapter's type: mode 1 casts to GalleryAdapter2, every other mode to
     * GalleryAdapter.
     */
    public final int mode;

    public ImageLoadTask(BaseAdapter adapter, ImageView view, int position, int mode) {
        this.adapter = adapter;
        bitmap = null;
        imageView = view;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                int i = position;
                GalleryAdapter galleryAdapter = (GalleryAdapter) adapter;
                try {
                    bitmap = GalleryAdapter.decodeGalleryBitmap(galleryAdapter, i, galleryAdapter.itemSize);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // The reference is stored even when bitmap is null, so the adapter then finds the
                // key, gets null from it and calls loadImage again.
                SoftReference softReference = new SoftReference(bitmap);
                galleryAdapter.imageCache.put("image" + i, softReference);
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                galleryAdapter.handler.post(new SlideTask(this, 24));
                return;
            case 1:
                i = position;
                GalleryAdapter2 thumbnailAdapter = (GalleryAdapter2) adapter;
                try {
                    bitmap = GalleryAdapter2.decodeSampledBitmap(thumbnailAdapter, i, thumbnailAdapter.columnWidth);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                softReference = new SoftReference(bitmap);
                thumbnailAdapter.imageCache.put("image" + i, softReference);
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                thumbnailAdapter.handler.post(new SlideTask(this, 25));
                return;
            default:
                i = position;
                galleryAdapter = (GalleryAdapter) adapter;
                try {
                    bitmap = GalleryAdapter.decodeSelectorBitmap(galleryAdapter, i, galleryAdapter.itemSize);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                softReference = new SoftReference(bitmap);
                galleryAdapter.imageCache.put("image" + i, softReference);
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                galleryAdapter.handler.post(new SlideTask(this, 26));
                return;
        }
    }
}
