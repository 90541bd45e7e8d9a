// Stand-in for AndroidX JobIntentService.JobServiceEngineImpl: receives the job from the job scheduler
// and keeps its parameters for the service's processor.
package jobs;

import android.app.job.JobParameters;
import android.app.job.JobServiceEngine;

import androidx.core.app.JobIntentService;

public final class JobEngine extends JobServiceEngine {
    /** Guards params. */
    public final Object lock = new Object();
    public JobParameters params;
    public final JobIntentService service;

    public JobEngine(JobIntentService service) {
        super(service);
        this.service = service;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        synchronized (lock) {
            this.params = params;
        }
        service.ensureProcessorRunning();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        service.stopProcessor();
        synchronized (lock) {
            this.params = null;
        }
        // Asks for the job to be rescheduled.
        return true;
    }
}
