package task;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a picture stream and sets it as the device wallpaper, then closes the stream. Meant for
 * a worker thread; failures are printed.
 */
public final class WallpaperSetTask implements Runnable {
    public final Context context;
    /**
     * run always closes the stream, whether or not the wallpaper was set.
     */
    public final InputStream stream;

    /** Setting the wallpaper reads neither mode (5) nor flag (false), so they are not kept. */
    public WallpaperSetTask(Context context, InputStream stream, int mode, boolean flag) {
        this.context = context;
        this.stream = stream;
    }

    @Override
    public final void run() {
        try {
            // A null or undecodable stream gives no bitmap, and the wallpaper stays as it was.
            Bitmap bitmap = BitmapFactory.decodeStream(this.stream);
            if (bitmap != null) {
                // setBitmap may throw. The catch prints the error, and finally still closes the
                // stream.
                WallpaperManager.getInstance(this.context).setBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (this.stream != null) {
                try {
                    this.stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
