// Stand-in for AndroidX JobIntentService.GenericWorkItem: one unit of queued work.
package jobs;

import android.content.Intent;

public interface QueuedWork {
    Intent getIntent();

    /** Reports the work done. */
    void complete();
}
