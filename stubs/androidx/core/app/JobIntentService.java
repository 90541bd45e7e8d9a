// Stand-in for AndroidX JobIntentService: work arrives as started intents (compat queue) or, when bound by
// the job scheduler on API 26+, as job work; one gallery.GalleryTask processor at a time works through it
// off the main thread, handing each item to onHandleWork().
package androidx.core.app;

import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobServiceEngine;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;

import gallery.GalleryTask;

import java.util.ArrayList;

public abstract class JobIntentService extends Service {
    /** The job engine; null on the compat (started service) path. */
    public JobServiceEngineImpl mJobImpl;
    /** Started work waiting for the processor (GenericWorkItem), first in first out. */
    public final ArrayList mCompatQueue = new ArrayList();
    private GalleryTask processor;

    /** Handles one work item. */
    public abstract void onHandleWork();

    /** A started intent as work; completing it stops the service if no later start came. */
    final class CompatWorkItem implements GenericWorkItem {
        final Intent intent;
        final int startId;

        CompatWorkItem(Intent intent, int startId) {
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
            if (mJobImpl == null) {
                mJobImpl = new JobServiceEngineImpl(this);
            }
            return mJobImpl.getBinder();
        }
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (mCompatQueue) {
            mCompatQueue.add(new CompatWorkItem(intent != null ? intent : new Intent(), startId));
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
            if (mJobImpl == null && mCompatQueue.size() > 0) {
                ensureProcessorRunning();
            } else {
                // This stops the service on the job path too; AndroidX's JobIntentService does not
                // call stopSelf() here.
                stopSelf();
            }
        }
    }

    /** One unit of queued work. */
    public interface GenericWorkItem {
        Intent getIntent();

        /** Reports the work done. */
        void complete();
    }

    /** Receives the job from the job scheduler and keeps its parameters for the service's processor. */
    public static final class JobServiceEngineImpl extends JobServiceEngine {
        /** Guards mParams. */
        public final Object mLock = new Object();
        public JobParameters mParams;
        public final JobIntentService mService;

        public JobServiceEngineImpl(JobIntentService service) {
            super(service);
            this.mService = service;
        }

        @Override
        public boolean onStartJob(JobParameters params) {
            synchronized (mLock) {
                this.mParams = params;
            }
            mService.ensureProcessorRunning();
            return true;
        }

        @Override
        public boolean onStopJob(JobParameters params) {
            mService.stopProcessor();
            synchronized (mLock) {
                this.mParams = null;
            }
            // Asks for the job to be rescheduled.
            return true;
        }

        /** A job work item as queued work. */
        public static final class WrapperWorkItem implements GenericWorkItem {
            public final JobServiceEngineImpl mEngine;
            public final JobWorkItem mJobWork;

            public WrapperWorkItem(JobServiceEngineImpl engine, JobWorkItem jobWork) {
                this.mEngine = engine;
                this.mJobWork = jobWork;
            }

            @Override
            public Intent getIntent() {
                return mJobWork.getIntent();
            }

            /**
             * Completes the item with the job, unless the job has stopped.
             */
            @Override
            public void complete() {
                synchronized (mEngine.mLock) {
                    if (mEngine.mParams != null) {
                        mEngine.mParams.completeWork(mJobWork);
                    }
                }
            }
        }
    }
}
