// Stand-in for AndroidX JobIntentService.JobServiceEngineImpl.WrapperWorkItem: a job work item as queued work.
package jobs;

import android.app.job.JobWorkItem;
import android.content.Intent;

public final class JobWorkWrapper implements QueuedWork {
    public final JobEngine engine;
    public final JobWorkItem item;

    public JobWorkWrapper(JobEngine engine, JobWorkItem item) {
        this.engine = engine;
        this.item = item;
    }

    @Override
    public Intent getIntent() {
        return item.getIntent();
    }

    /**
     * Completes the item with the job, unless the job has stopped.
     */
    @Override
    public void complete() {
        synchronized (engine.lock) {
            if (engine.params != null) {
                engine.params.completeWork(item);
            }
        }
    }
}
