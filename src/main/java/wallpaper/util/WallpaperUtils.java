package wallpaper.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;

import com.google.android.gms.ads.AdRequest;
import com.solrivo.android.main.WallpaperApplication;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Random;

import app.ads.InterstitialManager;
import app.wallpaper.AdHolder;
import database.PictureDatabase;
import n2.Particle;
import prefs.AppPrefs;

/**
 * Helpers shared by the activities, the live wallpaper engine and the flying preview.
 */
public final class WallpaperUtils {
    /** Least time between two interstitials, in ms. */
    public static final long INTERSTITIAL_SPACING = 60000;
    /** A particle is about a sixth of the surface width. */
    private static final int PARTICLE_FRACTION = 6;

    private static final Random RANDOM = new Random();

    private WallpaperUtils() {
    }

    /**
     * Pads the content view by the system bars' insets, so the layout stays below the status bar
     * and above the navigation bar.
     */
    public static void setupEdgeToEdge(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        content.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                // WindowInsets.getInsets(Type) exists only from API 30; older releases use the
                // system window insets.
                if (Build.VERSION.SDK_INT >= 30) {
                    Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
                    view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                } else {
                    view.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                            insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                }
                // The insets are returned unconsumed, so child views still receive them.
                return insets;
            }
        });
        // This makes the listener run even when insets were dispatched before it was set.
        content.requestApplyInsets();
    }

    /**
     * Shows the loaded interstitial on the current activity, but only when INTERSTITIAL_SPACING has
     * passed since the last show. Does nothing when no ad is loaded.
     */
    public static void showInterstitialAd() {
        InterstitialManager manager = InterstitialManager.instance;
        // With no manager or no loaded ad, this returns without showing anything.
        if (manager == null || manager.interstitialAd == null) {
            return;
        }
        WallpaperApplication application = WallpaperApplication.instance;
        AdHolder holder = application == null ? null : application.activityCallbacks;
        // show needs an Activity, so nothing is shown before the application or a current activity
        // exists.
        if (holder == null || holder.currentActivity == null) {
            return;
        }
        // A gap of exactly INTERSTITIAL_SPACING is enough; only a shorter gap blocks the show.
        if (System.currentTimeMillis() - manager.lastShowTime < INTERSTITIAL_SPACING) {
            return;
        }
        manager.interstitialAd.show(holder.currentActivity);
    }

    /**
     * Opens this app's store listing in the store app, or as a web page when no store app is
     * installed.
     */
    public static void openStoreListing(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            // The market: scheme is handled only by a store app; without one, startActivity throws
            // ActivityNotFoundException.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * The file path of a file: Uri, or the _data column of a content: Uri. Null when there is none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Only file: and content: Uris are handled; every other scheme gives null.
        if (!"content".equals(uri.getScheme())) {
            return null;
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // getColumnIndex returns -1 when the provider has no _data column, and then the result
            // is null.
            int column = cursor.getColumnIndex("_data");
            if (column >= 0 && cursor.moveToFirst()) {
                return cursor.getString(column);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Adds every asset under "pictures" whose path is not yet in picture_tbl, as type 0 (asset) and
     * dynamic 1 (in the wallpaper). The database must be open.
     */
    public static void importAssetPictures(PictureDatabase pictureDatabase, Context context) {
        String[] names;
        try {
            // list gives names relative to "pictures", so the full asset path is rebuilt below in
            // the form openPicture opens for type 0.
            names = context.getAssets().list("pictures");
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (names == null) {
            return;
        }
        for (String name : names) {
            String path = "pictures/" + name;
            // This lookup makes the import repeatable: a second run adds nothing for assets
            // already listed.
            Cursor cursor = pictureDatabase.database.rawQuery("select _id from picture_tbl where path=?", new String[]{path});
            boolean listed = cursor.moveToFirst();
            cursor.close();
            if (listed) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("path", path);
            values.put("type", 0);
            values.put("dynamic", 1);
            pictureDatabase.insert(values);
        }
    }

    /**
     * The lowest included _id above the stored "6", wrapping round to the lowest included _id.
     * It is saved back to "6". Returns -1 when no picture is included.
     */
    public static int nextPictureId(Context context) {
        PictureDatabase pictureDatabase = PictureDatabase.getInstance(context);
        pictureDatabase.open();
        // With the default -1, the first call picks the lowest included _id.
        int current = AppPrefs.getInt(context, "6", -1);
        int nextId = -1;
        // dynamic>-1 is the meaning of included, the same filter createParticle uses. Example:
        // included ids 3, 5 and 9 with "6" at 5 give 9; with "6" at 9 they wrap to 3.
        Cursor cursor = pictureDatabase.database.rawQuery(
                "select _id from picture_tbl where _id>? and dynamic>-1 order by _id asc LIMIT 1",
                new String[]{String.valueOf(current)});
        if (cursor.moveToFirst()) {
            nextId = cursor.getInt(0);
        } else {
            // nothing newer: wrap around to the oldest picture
            cursor.close();
            cursor = pictureDatabase.database.rawQuery(
                    "select _id from picture_tbl where dynamic>-1 order by _id asc LIMIT 1", null);
            if (cursor.moveToFirst()) {
                nextId = cursor.getInt(0);
            }
        }
        cursor.close();
        // When nothing is included, "6" keeps its old value.
        if (nextId != -1) {
            AppPrefs.putInt(context, "6", nextId);
        }
        return nextId;
    }

    /**
     * Draws the picture with that _id scaled to width x height: the whole picture, centred on
     * black, when "9" is true, cropped to fill the surface when it is false. The canvas stays black
     * when the picture is missing or cannot be read. An unknown size (<= 0) uses the canvas size.
     */
    public static void drawPicture(Canvas canvas, int width, int height, long id, Context context) {
        // The canvas is cleared first, so every early return below leaves a black frame.
        canvas.drawColor(Color.BLACK);
        if (width <= 0 || height <= 0) {
            width = canvas.getWidth();
            height = canvas.getHeight();
        }
        // Both the given size and the canvas size may be unknown; then only the black frame is
        // drawn.
        if (width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = null;
        try {
            PictureDatabase pictureDatabase = PictureDatabase.getInstance(context);
            pictureDatabase.open();
            Cursor cursor = pictureDatabase.database.rawQuery("select path, type from picture_tbl where _id=?",
                    new String[]{String.valueOf(id)});
            if (cursor.moveToFirst()) {
                String path = cursor.getString(0);
                int type = cursor.getInt(1);
                if (path != null) {
                    bitmap = decodePicture(context, path, type, width, height);
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            return;
        }
        // Example: a 1000 x 500 picture on 1080 x 1920 fits at 1.08 as 1080 x 540 with top 690,
        // and fills at 3.84 as 3840 x 1920 with left -1380.
        float scaleX = (float) width / bitmap.getWidth();
        float scaleY = (float) height / bitmap.getHeight();
        // Fitting uses the smaller scale, so the whole picture shows; filling uses the larger one
        // and the canvas cuts off what overflows.
        float scale = AppPrefs.getBoolean(context, "9", true) ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
        float drawnWidth = bitmap.getWidth() * scale;
        float drawnHeight = bitmap.getHeight() * scale;
        float left = (width - drawnWidth) / 2;
        float top = (height - drawnHeight) / 2;
        // A null source rect draws the whole bitmap into the destination.
        canvas.drawBitmap(bitmap, null, new RectF(left, top, left + drawnWidth, top + drawnHeight),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        // The decoded bitmap is not kept, so it is recycled as soon as it is drawn.
        bitmap.recycle();
    }

    /**
     * A particle from a random included picture: a square about width/6 wide cut to shape mode
     * (0 circle, 1 rounded square, 2 square, 3 heart), at a random place inside width x height,
     * moving step pixels each way in a random direction. Null when there is no picture or the size
     * is unknown.
     */
    public static Particle createParticle(int mode, int width, int height, int step, Context context) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        PictureDatabase pictureDatabase = PictureDatabase.getInstance(context);
        pictureDatabase.open();
        String path = null;
        int type = 0;
        Cursor cursor = pictureDatabase.database.rawQuery(
                "select path, type from picture_tbl where dynamic>-1 order by RANDOM() LIMIT 1", null);
        if (cursor.moveToFirst()) {
            path = cursor.getString(0);
            type = cursor.getInt(1);
        }
        cursor.close();
        if (path == null) {
            return null;
        }
        // Example: width 1080 gives size 180. The floor of 1 keeps the decode targets nonzero,
        // because decodePicture divides by them.
        int size = Math.max(1, width / PARTICLE_FRACTION);
        Bitmap source = decodePicture(context, path, type, size, size);
        if (source == null) {
            return null;
        }
        // ARGB_8888 carries alpha, so pixels outside the shape stay transparent.
        Bitmap shaped = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shaped);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The shape is painted first as a mask; SRC_IN then keeps the picture only inside it.
        canvas.drawPath(shapePath(mode, size), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The source is cropped to its centred square. Example: 180 x 240 gives side 180 and
        // sourceTop 30.
        int side = Math.min(source.getWidth(), source.getHeight());
        int sourceLeft = (source.getWidth() - side) / 2;
        int sourceTop = (source.getHeight() - side) / 2;
        canvas.drawBitmap(source, new Rect(sourceLeft, sourceTop, sourceLeft + side, sourceTop + side),
                new Rect(0, 0, size, size), paint);
        source.recycle();

        Particle particle = new Particle();
        particle.bitmap = shaped;
        // nextInt needs a positive bound. x lies in 0..width-size, so 0..900 for width 1080 and
        // size 180.
        particle.x = RANDOM.nextInt(Math.max(1, width - size + 1));
        particle.y = RANDOM.nextInt(Math.max(1, height - size + 1));
        // Both components have magnitude step, so the motion is always diagonal.
        particle.dx = RANDOM.nextBoolean() ? step : -step;
        particle.dy = RANDOM.nextBoolean() ? step : -step;
        return particle;
    }

    /**
     * Clears the canvas to black, draws every particle, then moves each by dx,dy. A particle that
     * passes an edge is put back on it and turns round, so it stays inside width x height.
     */
    public static void drawParticles(Canvas canvas, List list, int width, int height) {
        // Any code that changes the list must lock the same list object, or iteration can fail
        // mid-frame.
        synchronized (list) {
            canvas.drawColor(Color.BLACK);
            for (Object item : list) {
                Particle particle = (Particle) item;
                // A particle without a bitmap is neither drawn nor moved.
                if (particle.bitmap == null) {
                    continue;
                }
                // The drawing comes before the move, so each frame shows the position reached on
                // the previous call.
                canvas.drawBitmap(particle.bitmap, particle.x, particle.y, null);
                // When a bitmap is larger than the surface, the floor of 0 pins it at the top or
                // left edge.
                int maxX = Math.max(0, width - particle.bitmap.getWidth());
                int maxY = Math.max(0, height - particle.bitmap.getHeight());
                particle.x += particle.dx;
                particle.y += particle.dy;
                // Example: with maxX 900, x 898 and dx 5, x becomes 900 and dx becomes -5.
                if (particle.x < 0) {
                    particle.x = 0;
                    particle.dx = Math.abs(particle.dx);
                } else if (particle.x > maxX) {
                    particle.x = maxX;
                    particle.dx = -Math.abs(particle.dx);
                }
                if (particle.y < 0) {
                    particle.y = 0;
                    particle.dy = Math.abs(particle.dy);
                } else if (particle.y > maxY) {
                    particle.y = maxY;
                    particle.dy = -Math.abs(particle.dy);
                }
            }
        }
    }

    /**
     * An ad request carrying the extras bundle when there is one.
     */
    public static AdRequest buildAdRequest(Bundle extras) {
        AdRequest.Builder builder = new AdRequest.Builder();
        // Null extras give a plain request.
        if (extras != null) {
            builder.addNetworkExtrasBundle(extras);
        }
        return builder.build();
    }

    /**
     * True when the app was first installed more than days days ago; false when that cannot be
     * read.
     */
    public static boolean isInstalledLongerThanDays(Context context, int days) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The 24L makes the product long, so large day counts do not overflow int. Example: 2
            // days is 172,800,000 ms. An exact match returns false.
            return System.currentTimeMillis() - packageInfo.firstInstallTime > days * 24L * 60 * 60 * 1000;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Opens a type 0 path as an asset and a type 1 path as a file. */
    private static InputStream openPicture(Context context, String path, int type) throws IOException {
        // Any type other than 0 is read as a file path.
        if (type == 0) {
            return context.getAssets().open(path);
        }
        return new FileInputStream(path);
    }

    /**
     * Decodes in two passes: bounds, then subsampled so the result is still at least the target
     * size on its shorter side. For example 4000 x 3000 to 180 x 180 gives inSampleSize 16. Null
     * when the picture cannot be read.
     */
    private static Bitmap decodePicture(Context context, String path, int type, int targetWidth, int targetHeight) {
        InputStream in = null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            in = openPicture(context, path, type);
            // The bounds pass returns no bitmap and only sets outWidth and outHeight, which stay
            // at -1 when the data cannot be decoded.
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Both targets must be positive because of the integer division. BitmapFactory rounds
            // inSampleSize down to a power of two. Example: 4000 x 3000 to 1080 x 1920 gives
            // min(3, 1) = 1.
            options.inSampleSize = Math.max(1, Math.min(bounds.outWidth / targetWidth, bounds.outHeight / targetHeight));
            // A second stream is opened because the bounds pass consumed the first.
            in = openPicture(context, path, type);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** The outline of shape mode in a size x size square: 0 circle, 1 rounded square, 2 square, 3 heart. */
    private static Path shapePath(int mode, int size) {
        Path path = new Path();
        float s = size;
        switch (mode) {
            case 0:
                path.addCircle(s / 2, s / 2, s / 2, Path.Direction.CW);
                break;
            case 1:
                // The corner radius is a fifth of the side.
                path.addRoundRect(new RectF(0, 0, s, s), s / 5, s / 5, Path.Direction.CW);
                break;
            case 3:
                // The heart starts at its top notch and goes round in four curves with the tip at
                // (s/2, s), mirrored about x = s/2.
                path.moveTo(s / 2, s / 5);
                path.cubicTo(5 * s / 14, 0, 0, s / 15, s / 28, 2 * s / 5);
                path.cubicTo(s / 14, 2 * s / 3, 3 * s / 7, 5 * s / 6, s / 2, s);
                path.cubicTo(4 * s / 7, 5 * s / 6, 13 * s / 14, 2 * s / 3, 27 * s / 28, 2 * s / 5);
                path.cubicTo(s, s / 15, 9 * s / 14, 0, s / 2, s / 5);
                path.close();
                break;
            default:
                // Mode 2 and any unknown mode give the full square.
                path.addRect(0, 0, s, s, Path.Direction.CW);
                break;
        }
        return path;
    }
}
