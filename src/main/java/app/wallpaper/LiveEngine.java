/*
 * Runs a live wallpaper in two modes chosen by the "F" preference: live mode animates a list of
 * particles that a background thread fills up to a cap, and static mode shows one picture whose id
 * advances on each refresh or fling. Settings come from AppPrefs in onCreate and are refreshed by
 * a PrefsChangeListener registered in the constructor and removed in onDestroy. A single
 * WallpaperTask posted on the handler drives the frame loop: it picks new content, calls redraw,
 * and redraw re-posts it while visible. Hiding the wallpaper or destroying its surface removes the
 * pending task, which stops the loop.
 */
package app.wallpaper;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Canvas;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.solrivo.android.main.dynamic.LiveService;

import prefs.AppPrefs;
import database.PictureDatabase;
import n2.Particle;
import wallpaper.util.WallpaperUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LiveEngine extends WallpaperService.Engine implements GestureDetector.OnGestureListener {
    /**
     * Lets the refresh loop keep running in static mode; in live mode redraw reschedules
     * regardless of this flag.
     */
    public boolean animateWhenIdle = true;
    public final GestureDetector gestureDetector;
    public boolean gestureEnabled = true;
    public int width;
    public int height;
    public final Handler handler;
    public int maxPictures;
    public int mode;
    public int stepSize;
    public boolean visible;
    public final LiveService service;
    /**
     * Set by requestLoad and cleared by the load task; requestLoad does nothing while it is set.
     */
    public final AtomicBoolean loading = new AtomicBoolean();
    public boolean liveMode = true;
    /**
     * Milliseconds between refreshes, set by applySettings.
     */
    public int frameDelay;
    public long pictureId = 0;
    public boolean showOnVisible = true;
    /**
     * A single refresh task instance, so removeCallbacks can cancel it by identity.
     */
    public final WallpaperTask refreshTask = new WallpaperTask(this, 0);
    /**
     * Particles drawn in live mode; the loader thread adds to it while holding the list's lock.
     */
    public final ArrayList pictures = new ArrayList();
    // SharedPreferences holds its listeners weakly, so the engine keeps this one alive.
    public final PrefsChangeListener prefsChangeListener;

    public LiveEngine(LiveService liveService) {
        liveService.super();
        this.handler = new Handler();
        // Width and height stay -1 until onCreate loads them from preferences.
        this.width = -1;
        this.height = -1;
        this.mode = 0;
        this.maxPictures = 10;
        this.service = liveService;
        this.prefsChangeListener = new PrefsChangeListener(this);
        PreferenceManager.getDefaultSharedPreferences(liveService.getApplicationContext()).registerOnSharedPreferenceChangeListener(prefsChangeListener);
        this.gestureDetector = new GestureDetector(liveService, this);
    }

    public final void redraw() {
        SurfaceHolder surfaceHolder;
        if (!this.liveMode) {
            drawStatic();
        } else {
            SurfaceHolder surfaceHolder2 = getSurfaceHolder();
            if (surfaceHolder2 != null) {
                try {
                    // A surface that is invalid, or that throws during the check, counts as absent
                    // and the frame is skipped.
                    surfaceHolder = surfaceHolder2.getSurface().isValid() ? surfaceHolder2 : null;
                } catch (Exception e) {
                    surfaceHolder = null;
                }
                if (surfaceHolder != null) {
                    Canvas canvas = null;
                    try {
                        canvas = surfaceHolder.lockCanvas();
                        if (canvas != null) {
                            WallpaperUtils.drawParticles(canvas, this.pictures, this.width, this.height);
                        }
                    } finally {
                        // The finally block posts the canvas even if drawing throws, so a locked
                        // canvas is always released.
                        if (canvas != null) {
                            surfaceHolder2.unlockCanvasAndPost(canvas);
                        }
                    }
                }
            }
        }
        // Removing first keeps at most one refresh pending; static mode with "5" at 10 then waits
        // 10000 ms, live mode 6 ms.
        this.handler.removeCallbacks(this.refreshTask);
        if (this.liveMode || this.animateWhenIdle) {
            if (this.visible) {
                this.handler.postDelayed(this.refreshTask, this.frameDelay);
            }
        }
    }

    public final void drawStatic() {
        SurfaceHolder surfaceHolder;
        // Unlike the live path, static drawing checks visibility itself.
        if (!this.visible || (surfaceHolder = getSurfaceHolder()) == null) {
            return;
        }
        try {
            if (!surfaceHolder.getSurface().isValid()) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        Canvas canvas = null;
        try {
            canvas = surfaceHolder.lockCanvas();
            if (canvas != null) {
                WallpaperUtils.drawPicture(canvas, this.width, this.height, this.pictureId, this.service.getApplicationContext());
            }
        } finally {
            if (canvas != null) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    public final void applySettings() {
        if (this.liveMode) {
            LiveService liveService = this.service;
            Context applicationContext = liveService.getApplicationContext();
            // The default step is key "8" (also read as width in onCreate) divided by 400, at
            // least 1: 1080 gives 2, while 300 gives 0 and becomes 1.
            int defaultStep = AppPrefs.getInt(liveService.getApplicationContext(), "8", 0) / 400;
            if (defaultStep <= 0) {
                defaultStep = 1;
            }
            this.stepSize = AppPrefs.getInt(applicationContext, "I", defaultStep);
            if (this.stepSize < 1) {
                this.stepSize = 1;
            }
            // Live mode uses a fixed 6 ms delay; the "5" preference applies only in static mode.
            this.frameDelay = 6;
            ArrayList arrayList = this.pictures;
            int step = this.stepSize;
            new Random();
            // keep each particle's direction, only change its speed
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Particle particle = (Particle) it.next();
                // A dx or dy of 0 gets +step, and step is at least 1, so every particle moves
                // after this pass.
                if (particle.dx < 0) {
                    particle.dx = -step;
                } else {
                    particle.dx = step;
                }
                if (particle.dy < 0) {
                    particle.dy = -step;
                } else {
                    particle.dy = step;
                }
            }
        } else {
            LiveService liveService = this.service;
            // "5" is read in seconds: the default 10 becomes 10000 ms.
            this.frameDelay = AppPrefs.getInt(liveService.getApplicationContext(), "5", 10) * 1000;
        }
    }

    public final void requestLoad() {
        // Stops at maxPictures; since each live refresh calls this, the list grows one particle
        // per load up to the cap.
        if (this.pictures.size() >= this.maxPictures || this.loading.get()) {
            return;
        }
        this.loading.set(true);
        // Particle creation runs off the main thread; the task clears loading when it finishes.
        new Thread(new WallpaperTask(this, 1)).start();
    }

    @Override
    public final void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        setTouchEventsEnabled(true);
        this.mode = AppPrefs.getInt(this.service.getApplicationContext(), "K", 0);
        this.maxPictures = AppPrefs.getInt(this.service.getApplicationContext(), "H", 10);
        this.liveMode = AppPrefs.getBoolean(this.service.getApplicationContext(), "F", true);
        // Called after liveMode is read so the matching branch sets frameDelay and the step.
        applySettings();
        this.gestureEnabled = AppPrefs.getBoolean(this.service.getApplicationContext(), "G", true);
        this.showOnVisible = AppPrefs.getBoolean(this.service.getApplicationContext(), "1", true);
        this.animateWhenIdle = AppPrefs.getBoolean(this.service.getApplicationContext(), "2", true);
        this.width = AppPrefs.getInt(this.service.getApplicationContext(), "8", -1);
        this.height = AppPrefs.getInt(this.service.getApplicationContext(), "7", -1);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.handler.removeCallbacks(this.refreshTask);
        // Matches the registration in the constructor.
        PreferenceManager.getDefaultSharedPreferences(this.service.getApplicationContext()).unregisterOnSharedPreferenceChangeListener(this.prefsChangeListener);
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        // Horizontal travel of 30 px or less is not treated as a fling and leaves the event
        // unconsumed.
        if (Math.abs(motionEvent.getX() - motionEvent2.getX()) <= 30.0f) {
            return false;
        }
        // A right-to-left swipe moves forward; the other direction steps back through the
        // database.
        if (motionEvent.getX() > motionEvent2.getX()) {
            int nextId = WallpaperUtils.nextPictureId(this.service.getApplicationContext());
            if (nextId != -1) {
                this.pictureId = nextId;
            }
            drawStatic();
        } else {
            Context applicationContext = this.service.getApplicationContext();
            PictureDatabase database = PictureDatabase.getInstance(applicationContext);
            int previousId;
            // A closed database leaves the current picture unchanged.
            if (!database.isOpen()) {
                previousId = -1;
            } else {
                // Takes the highest dynamic id below the one stored under "6": with ids 3 and 7
                // and "6" at 5, this yields 3.
                Cursor cursor = database.rawQuery("select _id from picture_tbl where _id<"
                        + AppPrefs.getInt(applicationContext, "6", -1) + " and dynamic >-1 order by _id desc LIMIT 1");
                if (cursor.moveToFirst()) {
                    previousId = cursor.getInt(0);
                } else {
                    // nothing older: wrap around to the newest picture
                    cursor.close();
                    // In that example, with "6" at 3 there is nothing lower, so this returns 7.
                    cursor = database.rawQuery("select _id from picture_tbl where dynamic>-1 order by _id desc LIMIT 1");
                    if (cursor.moveToFirst()) {
                        previousId = cursor.getInt(0);
                    } else {
                        previousId = -1;
                    }
                }
                cursor.close();
                if (previousId != -1) {
                    // Storing the new id lets the next backward fling continue from it.
                    AppPrefs.putInt(applicationContext, "6", previousId);
                }
            }
            if (previousId != -1) {
                this.pictureId = previousId;
            }
            drawStatic();
        }
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int surfaceWidth, int surfaceHeight) {
        // The surface is passed on with half the given width.
        super.onSurfaceChanged(surfaceHolder, format, surfaceWidth / 2, surfaceHeight);
    }

    @Override
    public final void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
        super.onSurfaceDestroyed(surfaceHolder);
        // Marks the engine hidden, so drawing and rescheduling stay off until visibility returns.
        this.visible = false;
        this.handler.removeCallbacks(this.refreshTask);
    }

    @Override
    public final void onTouchEvent(MotionEvent motionEvent) {
        // Gestures apply only in static mode, and only when the "G" preference allows them.
        if (!this.liveMode && this.gestureEnabled) {
            this.gestureDetector.onTouchEvent(motionEvent);
        }
        super.onTouchEvent(motionEvent);
    }

    @Override
    public final void onVisibilityChanged(boolean isVisible) {
        this.visible = isVisible;
        if (isVisible) {
            // On becoming visible, new content is picked first; redraw then paints it and restarts
            // the loop.
            if (this.showOnVisible) {
                if (!this.liveMode) {
                    int nextId = WallpaperUtils.nextPictureId(this.service.getApplicationContext());
                    if (nextId != -1) {
                        this.pictureId = nextId;
                    }
                } else {
                    requestLoad();
                }
            }
            redraw();
            return;
        }
        // When hidden, the pending refresh is dropped so nothing draws off-screen.
        this.handler.removeCallbacks(this.refreshTask);
    }
}
