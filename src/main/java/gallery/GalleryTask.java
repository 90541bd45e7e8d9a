/*
 * Background task whose behaviour depends on mode, which also fixes the type of target. In mode 0
 * it queries MediaStore for image file paths, newest modified first. It hands them to a
 * GalleryAdapter2 in groups of four through onProgressUpdate, appends the leftover group in
 * onPostExecute, and then resolves selection for indices 0 to 50. In any other mode it takes work
 * items from a JobIntentService, either from its job engine or from its compat queue, until none
 * remain, and then calls processorFinished.
 */
package gallery;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.app.JobIntentService;

import java.util.ArrayList;
import java.util.Collections;

import model.ImageItem;

public final class GalleryTask extends AsyncTask<Object,Object,Object> {
    public final int mode;
    public final Object target;

    public GalleryTask(final Object target,final int mode){
        super();
        this.mode=mode;
        this.target=target;
    }

    @Override
    public void onPreExecute() {
        switch (mode) {
            case 0: {
                super.onPreExecute();
                ((GalleryAdapter2) target).gridView.setAdapter(((GalleryAdapter2)target));
                break;
            }
            default:{
                super.onPreExecute();
            }
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (mode){
            case 0:{
                long start=System.currentTimeMillis();
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                ContentResolver mContentResolver = ((GalleryAdapter2) target).context.getContentResolver();

                Cursor mCursor = mContentResolver.query(mImageUri, new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                        null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");

                // Items go to the adapter on the UI thread, in batches: through onProgressUpdate,
                // and the rest through onPostExecute. A null cursor adds none and skips the log.
                ArrayList batch = new ArrayList();
                if (mCursor != null) {
                    if (mCursor.moveToFirst()) {
                        int count=0;
                        do {
                            String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            ImageItem item=new ImageItem();
                            item.path=path;
                            item.state=0;
                            batch.add(item);
                            count++;
                            if(count%4==0) {
                                // toArray copies the current items, so clearing the batch
                                // afterwards leaves the published array intact.
                                publishProgress(batch.toArray());
                                batch.clear();
                            }
                        } while (mCursor.moveToNext());
                    }
                    mCursor.close();
                    Log.i("taken","checklog:"+(System.currentTimeMillis()-start));
                }
                // Holds the rows left after the last full group of four. For example, 10 rows
                // publish after rows 4 and 8 and return rows 9 and 10; exactly 8 rows return an
                // empty list.
                return batch;
            }
            default:{
                // Take queued work items one by one until none is left
                while (true) {
                    JobIntentService service = (JobIntentService) target;
                    JobIntentService.JobServiceEngineImpl engine = service.mJobImpl;
                    JobIntentService.GenericWorkItem work = null;
                    // A non-null engine means work comes from JobParameters; otherwise it comes
                    // from the service's compat queue.
                    if (engine != null) {
                        JobWorkItem jobItem = null;
                        // params is read and dequeued under engine.mLock; null params yields no
                        // work and ends the loop.
                        synchronized (engine.mLock) {
                            JobParameters jobParams = engine.mParams;
                            if (jobParams != null) {
                                jobItem = jobParams.dequeueWork();
                            }
                        }
                        if (jobItem != null) {
                            // Extras in the dequeued intent are unparcelled with the service's
                            // class loader.
                            jobItem.getIntent().setExtrasClassLoader(engine.mService.getClassLoader());
                            work = new JobIntentService.JobServiceEngineImpl.WrapperWorkItem(engine, jobItem);
                        }
                    } else {
                        ArrayList queue = service.mCompatQueue;
                        synchronized (queue) {
                            // The size check and the removal happen under the queue lock, so two
                            // consumers cannot take the same item.
                            if (service.mCompatQueue.size() > 0) {
                                work = (JobIntentService.GenericWorkItem) service.mCompatQueue.remove(0);
                            }
                        }
                    }
                    if (work == null) {
                        break;
                    }
                    work.getIntent();
                    service.onHandleWork();
                    // An item is completed only after onHandleWork returns; if onHandleWork
                    // throws, complete is not reached.
                    work.complete();
                }
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (mode) {
            case 0: {
                super.onPostExecute(result);
                ((GalleryAdapter2) target).items.addAll((ArrayList) result);
                ((GalleryAdapter2) target).refreshSelection(0, 50);
                break;
            }
            default:{
                Void unused= (Void)result;
                ((JobIntentService) target).processorFinished();
            }
        }
    }

    @Override
    public void onCancelled(Object result) {
        switch (mode) {
            // Only mode 1 calls processorFinished on cancellation; other non-zero modes go to the
            // default handling.
            case 1: {
                Void unused = (Void) result;
                ((JobIntentService) target).processorFinished();
                break;
            }
            default:{
                super.onCancelled(result);
            }
        }
    }

    @Override
    public void onProgressUpdate(Object... values) {
        switch (mode) {
            case 0: {
                super.onProgressUpdate(values);
                // values holds one group of ImageItems, appended in order.
                Collections.addAll(((GalleryAdapter2) target).items, values);
                ((GalleryAdapter2) target).notifyDataSetChanged();
                break;
            }
            default:{
                super.onProgressUpdate(values);
            }
        }
    }
}
