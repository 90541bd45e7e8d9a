/*
 * Refreshes the gallery's visible thumbnails once scrolling settles. When the grid reports scroll
 * state 0, it reads the first and last visible positions and hands that range to the activity's
 * adapter, so the work happens once per stop rather than on every scroll frame.
 */
package com.solrivo.android.main.activity;

import android.util.Log;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

public final class GalleryScrollListener implements AbsListView.OnScrollListener {
    public final GalleryAdderActivity activity;
    public final GridView gridView;

    public GalleryScrollListener(GalleryAdderActivity activity, GridView gridView) {
        this.activity = activity;
        this.gridView = gridView;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == 0) {
            // The grid given at construction is queried, not the view passed in, so both must be
            // the same grid for the range to be right.
            AdapterView listView = this.gridView;
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int lastVisiblePosition = listView.getLastVisiblePosition();
            Log.i("statechanged", "checklog:" + firstVisiblePosition + ":" + lastVisiblePosition);
            this.activity.adapter.refreshSelection(firstVisiblePosition, lastVisiblePosition);
        }

    }
}
