// Stand-in for AndroidX JobIntentService: work arrives as started intents (compat queue) or, when bound by
// the job scheduler on API 26+, as job work; one gallery.GalleryTask processor at a time works through it
// off the main thread, handing each item to b().
package androidx.core.app;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;

import gallery.GalleryTask;
import jobs.JobEngine;
import jobs.QueuedWork;

import java.util.ArrayList;

public abstract class JobIntentService extends Service {
    /** The job engine; null on the compat (started service) path. */
    public JobEngine l;
    /** Started work waiting for the processor (QueuedWork), first in first out. */
    public final ArrayList mCompatQueue = new ArrayList();
    private GalleryTask processor;

    /** Handles one work item. */
    public abstract void b();

    /** A started intent as work; completing it stops the service if no later start came. */
    final class CompatWork implements QueuedWork {
        final Intent intent;
        final int startId;

        CompatWork(Intent intent, int startId) {
            this.intent = intent;
            this.startId = startId;
        }

        @Override
        public Intent getIntent() {
            return intent;
        }

        @Override
        public void complete() {
            stopSelf(startId);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (Build.VERSION.SDK_INT >= 26) {
            if (l == null) {
                l = new JobEngine(this);
            }
            return l.getBinder();
        }
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (mCompatQueue) {
            mCompatQueue.add(new CompatWork(intent != null ? intent : new Intent(), startId));
            ensureProcessorRunning();
        }
        return START_REDELIVER_INTENT;
    }

    /**
     * Starts a processor unless one is running.
     */
    public void ensureProcessorRunning() {
        synchronized (mCompatQueue) {
            if (processor == null) {
                processor = new GalleryTask(this, 1);
                processor.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) new Void[0]);
            }
        }
    }

    /**
     * Cancels the running processor, if any.
     */
    public void stopProcessor() {
        synchronized (mCompatQueue) {
            if (processor != null) {
                processor.cancel(false);
            }
        }
    }

    /**
     * Called when the processor is done: starts another if started work remains, else stops the service.
     */
    public void processorFinished() {
        synchronized (mCompatQueue) {
            processor = null;
            if (l == null && mCompatQueue.size() > 0) {
                ensureProcessorRunning();
            } else {
                stopSelf();
            }
        }
    }
}
