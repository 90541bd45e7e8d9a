/*
 * One Runnable class serves two jobs chosen by taskType: type 0 is the engine's refresh step,
 * posted on its handler, and any other value loads one particle on the background thread that
 * requestLoad starts.
 */
package app.wallpaper;

import n2.Particle;
import wallpaper.util.WallpaperUtils;

public final class WallpaperTask implements Runnable {
    public final int taskType;
    public final LiveEngine engine;

    public WallpaperTask(LiveEngine liveEngine, int taskType) {
        this.taskType = taskType;
        this.engine = liveEngine;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                LiveEngine liveEngine = this.engine;
                // Static mode advances the picture and live mode tops up the particle list; redraw
                // then paints and re-posts this same task.
                if (!liveEngine.liveMode) {
                    int nextId = WallpaperUtils.nextPictureId(liveEngine.service.getApplicationContext());
                    if (nextId != -1) {
                        this.engine.pictureId = nextId;
                    }
                } else {
                    liveEngine.requestLoad();
                }
                this.engine.redraw();
                break;
            }
            default:
                try {
                    LiveEngine liveEngine = this.engine;
                    Particle particle = WallpaperUtils.createParticle(liveEngine.mode, liveEngine.width, liveEngine.height, liveEngine.stepSize, liveEngine.service.getApplicationContext());
                    // loading is cleared on every outcome (no particle, added, or exception), so
                    // requestLoad can start the next load.
                    if (particle == null) {
                        this.engine.loading.set(false);
                    } else {
                        // The flag clears inside the lock, after the add, so the new size is in
                        // place before another load can pass the cap check.
                        synchronized (liveEngine.pictures) {
                            liveEngine.pictures.add(particle);
                            liveEngine.loading.set(false);
                        }
                    }
                } catch (Exception e) {
                    this.engine.loading.set(false);
                }
                break;
        }
    }
}
