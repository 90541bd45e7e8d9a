package n2;

import android.graphics.Bitmap;

/**
 * One shaped picture moving over the wallpaper or the flying preview: drawn at x,y and moved by
 * dx,dy pixels per frame.
 */
public final class Particle {
    public Bitmap bitmap;
    public float x;
    public float y;
    /**
     * Integer steps, so speeds are whole pixels per frame.
     */
    public int dx;
    public int dy;
}
