package loader;

import controller.AdController;

/**
 * Posted by AdController to load the banner again after a failure.
 */
public final class AdLoader implements Runnable {
    public final AdController controller;
    public final int code;

    public AdLoader(AdController adController, int code) {
        this.controller = adController;
        this.code = code;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.controller.load();
    }
}
