/*
 * Caches the list a background load produces: loadInBackground runs loadData, every delivered list
 * is stored in data, and a later start resends that stored list rather than loading again.
 */
package com.android.store.task;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import java.util.List;

public class LoaderTask<T> extends AsyncTaskLoader<List<T>> {
    public List<T> data;

    @Override
    public void onCanceled(List<T> list) {
        super.onCanceled(list);
    }

    @Override
    public void deliverResult(List<T> list) {
        // Framework deliveries go through setResult, so each result is cached before it is passed
        // on.
        setResult(list);
    }

    @Override
    public List<T> loadInBackground() {
        return loadData();
    }

    public LoaderTask(Context context) {
        super(context);
    }

    private void setResult(List<T> list) {
        this.data = list;
        // A list that arrives while stopped is still kept, and it reaches callers on the next
        // start.
        if (isStarted()) {
            super.deliverResult(this.data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (this.data != null) {
            setResult(this.data);
        } else {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        if (this.data != null) {
            this.data = null;
        }
    }

    // Subclasses override this to load the data in the background.
    public List<T> loadData() {
        return null;
    }
}
