/*
 * Grid adapter over the picture list held by PhotoRepository, with two looks chosen by mode:
 * gallery cells, or selector cells whose background marks wallpaper pictures. getView binds a
 * recycled or newly inflated square cell and shows a bitmap from imageCache if its soft reference
 * still holds one. Otherwise it calls loadImage, which starts an ImageLoadTask thread that decodes
 * the picture and stores it back in imageCache, while the loading map keeps a second thread from
 * starting for the same position. The constructor does not set inflater, itemSize, imageCache,
 * handler, context or loading, so they must be assigned before the adapter is used.
 */
package gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bithy.android.lwpflower.R;

import model.PictureEntry;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public final class GalleryAdapter extends BaseAdapter {
    /**
     * 0 selects gallery cells and loading task mode 0; every other value selects selector cells
     * and task mode 2.
     */
    public final int mode;
    public LayoutInflater inflater;
    /**
     * Side length in pixels of each square cell, also passed as the target width when decoding.
     */
    public int itemSize;
    /**
     * Maps "image" plus the position to a SoftReference of the decoded Bitmap; ImageLoadTask
     * writes it from its worker thread.
     */
    public HashMap imageCache;
    /**
     * ImageLoadTask posts its finished result through this handler.
     */
    public Handler handler;
    public Context context;
    /**
     * Keys are positions as strings; while a position is present, loadImage starts no further
     * thread for it.
     */
    public HashMap loading;
    public boolean centerCrop;

    public GalleryAdapter(int mode) {
        this.mode = mode;
    }

    /**
     * Decodes in two passes, each on its own stream. A bounds-only pass gives the width, then a
     * second stream is decoded with a sample size of that width divided by targetSize, rounded.
     * For example, a 1200-pixel-wide picture with targetSize 300 gives inSampleSize 4, and 1000
     * pixels gives 3.33, rounded to 3. When openStream returns null, for a bad position or a
     * missing file, the result is null.
     */
    public static Bitmap decodeGalleryBitmap(GalleryAdapter galleryAdapter, int position, int targetSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream inputStream = PhotoRepository.getInstance().openStream(galleryAdapter.context, position);
        Bitmap bitmap = null;
        if (inputStream != null) {
            // First pass reads only the bounds to pick the sample size.
            BitmapFactory.decodeStream(inputStream, null, options);
            float imageWidth = options.outWidth;
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = Math.round(imageWidth / targetSize);
            options2.inPurgeable = true;
            InputStream inputStream2 = PhotoRepository.getInstance().openStream(galleryAdapter.context, position);
            bitmap = BitmapFactory.decodeStream(inputStream2, null, options2);
            try {
                inputStream.close();
                inputStream2.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    public final int getCount() {
        // Both branches give the same count, so mode does not affect the size of the list.
        switch (mode) {
            case 0:
                return PhotoRepository.getInstance().getCount();
            default:
                return PhotoRepository.getInstance().getCount();
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (mode) {
            case 0:
                return PhotoRepository.getInstance().getId(position);
            default:
                return PhotoRepository.getInstance().getId(position);
        }
    }

    @Override
    public final Object getItem(int position) {
        switch (mode) {
            case 0:
                return (PictureEntry) ((ArrayList) PhotoRepository.getInstance()
                        .data).get(position);
            default:
                return (PictureEntry) ((ArrayList) PhotoRepository.getInstance()
                        .data).get(position);
        }
    }

    /**
     * Same two-pass decode as decodeGalleryBitmap; ImageLoadTask uses it in its default branch.
     */
    public static Bitmap decodeSelectorBitmap(GalleryAdapter galleryAdapter, int position, int targetSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream inputStream = PhotoRepository.getInstance().openStream(galleryAdapter.context, position);
        Bitmap bitmap = null;
        if (inputStream != null) {
            // First pass reads only the bounds to pick the sample size.
            BitmapFactory.decodeStream(inputStream, null, options);
            float imageWidth = options.outWidth;
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = Math.round(imageWidth / targetSize);
            options2.inPurgeable = true;
            InputStream inputStream2 = PhotoRepository.getInstance().openStream(galleryAdapter.context, position);
            bitmap = BitmapFactory.decodeStream(inputStream2, null, options2);
            try {
                inputStream.close();
                inputStream2.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Skips the decode when the position is already in loading. The check and the insert happen
     * under one lock, so two concurrent calls for the same position cannot both start a thread.
     * Mode 0 runs ImageLoadTask in mode 0, any other mode in mode 2.
     */
    public final void loadImage(ImageView imageView, int position) {
        switch (mode) {
            case 0:
                synchronized (loading) {
                    if (loading.containsKey("" + position)) {
                        return;
                    }
                    loading.put("" + position, Boolean.TRUE);
                }
                // Each accepted request gets its own new thread.
                new Thread(new ImageLoadTask(this, imageView, position, 0)).start();
                return;
            default:
                synchronized (loading) {
                    if (loading.containsKey("" + position)) {
                        return;
                    }
                    loading.put("" + position, Boolean.TRUE);
                }
                new Thread(new ImageLoadTask(this, imageView, position, 2)).start();
                return;
        }
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
        View view;
        ImageViewHolder selectorHolder;
        Drawable drawable;
        HashMap imageCache;
        switch (mode) {
            case 0:
                GalleryHolder galleryHolder;
                if (convertView == null) {
                    view = (LinearLayout) inflater.inflate(R.layout.gallery_item, null);
                    // Layout params make the cell a square of itemSize on each side.
                    view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
                    galleryHolder = new GalleryHolder();
                    galleryHolder.imageView = view.findViewById(R.id.tv);
                    view.setTag(galleryHolder);
                } else {
                    view = convertView;
                    galleryHolder = (GalleryHolder) convertView.getTag();
                }
                imageCache = this.imageCache;
                if (imageCache.containsKey("image" + index)) {
                    SoftReference softReference = (SoftReference) imageCache.get("image" + index);
                    // An entry can exist with its bitmap already gone, since ImageLoadTask stores
                    // the reference even for a null result.
                    if (softReference != null) {
                        Bitmap bitmap = (Bitmap) softReference.get();
                        if (bitmap == null || bitmap.isRecycled()) {
                            loadImage(galleryHolder.imageView, index);
                        } else {
                            galleryHolder.imageView.setImageBitmap(bitmap);
                        }
                    } else {
                        loadImage(galleryHolder.imageView, index);
                    }
                } else {
                    loadImage(galleryHolder.imageView, index);
                }
                // Scale type is set on every bind because a recycled cell keeps whatever the
                // previous position gave it.
                if (centerCrop) {
                    galleryHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    galleryHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
                return view;
            default:
                if (convertView == null) {
                    view = (LinearLayout) inflater.inflate(R.layout.selector_item, null);
                    view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
                    selectorHolder = new ImageViewHolder();
                    selectorHolder.imageView = (view.findViewById(R.id.tv));
                    // This initial scale type is replaced on every bind below by the centerCrop
                    // choice.
                    selectorHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    view.setTag(selectorHolder);
                } else {
                    view = convertView;
                    selectorHolder = (ImageViewHolder) convertView.getTag();
                }
                imageCache = this.imageCache;
                if (imageCache.containsKey("image" + index)) {
                    Bitmap bitmap = (Bitmap) ((SoftReference) imageCache.get("image" + index)).get();
                    if (bitmap == null || bitmap.isRecycled()) {
                        loadImage(selectorHolder.imageView, index);
                    } else {
                        selectorHolder.imageView.setImageBitmap(bitmap);
                    }
                } else {
                    loadImage(selectorHolder.imageView, index);
                }
                // A dynamic value of 1 marks the picture as in the wallpaper; any other value is
                // shown as not selected.
                if (PhotoRepository.getInstance().getFavorite(index) == 1) {
                    // Background is set on both branches, so a recycled cell never keeps the
                    // previous position's marking.
                    drawable = context.getResources().getDrawable(R.drawable.fav_selected);
                    view.setBackgroundDrawable(drawable);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.fav_unselected);
                    view.setBackgroundDrawable(drawable);
                }
                if (centerCrop) {
                    selectorHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    selectorHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
                return view;
        }
    }
}
