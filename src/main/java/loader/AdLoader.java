package loader;

import controller.AdController;

/**
 * Posted by AdController to load the banner again after a failure.
 */
public final class AdLoader implements Runnable {
    public final AdController controller;

    /** The caller's code selects no other work, so it is not kept. */
    public AdLoader(AdController adController, int code) {
        this.controller = adController;
    }

    @Override
    public final void run() {
        // Each run builds a new banner; load destroys a banner left from a failed load.
        this.controller.load();
    }
}
