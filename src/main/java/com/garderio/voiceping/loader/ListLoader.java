package com.garderio.voiceping.loader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import java.util.List;

/**
 * Base loader that caches its last list so a restart can redeliver it without querying again.
 * Subclasses supply only loadInBackground, which runs on a worker thread.
 */
public abstract class ListLoader<E> extends AsyncTaskLoader<List<E>> {
    protected static final boolean DEBUG = false;
    protected static final String TAG = "ListLoader";
    private List<E> mData;

    public ListLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(List<E> apps) {
        if (isReset()) {
            // An async query came in while the loader is reset. We
            // don't need the result.
            if (apps != null) {
                releaseResources(apps);
                return;
            }
        }
        // Swap in the new list before delivering so onStartLoading can redeliver it later.
        List<E> oldApps = mData;
        mData = apps;

        if (isStarted()) {
            // If the Loader is in a started state, have the superclass deliver the
            // results to the client.
            super.deliverResult(apps);
        }

        // Invalidate the old data as we don't need it any more.
        if (oldApps != null && oldApps != apps) {
            releaseResources(oldApps);
        }
    }

    @Override
    public abstract List<E> loadInBackground();

    @Override
    protected void onStartLoading() {
        if (mData != null) {
            // If we currently have a result available, deliver it
            // immediately.
            deliverResult(mData);
        }

        // takeContentChanged also clears the changed flag, so one change causes one reload.
        if (takeContentChanged()) {
            // If the data has changed since the last time it was loaded
            // or is not currently available, start a load.
            forceLoad();
        } else if (mData == null) {
            // If the current data is null, start a load.
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    @Override
    protected void onReset() {
        // Ensure the loader is stopped
        onStopLoading();

        // At this point we can release the resources associated with 'mData'
        if (mData != null) {
            releaseResources(mData);
            mData = null;
        }
    }

    @Override
    public void onCanceled(List<E> apps) {
        // A cancelled load's result is never delivered; it is only released.
        super.onCanceled(apps);

        // At this point we can release the resources associated with 'apps'
        // if needed.
        releaseResources(apps);
    }

    @Override
    public void forceLoad() {
        super.forceLoad();
    }

    /**
     * Helper function to take care of releasing resources associated with an actively loaded data
     * set.
     */
    private void releaseResources(List<E> list) {
        // For a simple List<> there is nothing to do. For something like a Cursor,
        // we would close it here.
    }
}
