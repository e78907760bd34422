/*
 * AsyncTask that forwards its three lifecycle stages to a replaceable AsyncTaskCallbacks and does
 * nothing at a stage when none is set. Because setCallbacks can swap the listener while the task
 * is running, onPostExecute delivers the result to whichever callbacks are current at that moment.
 */
package com.garlalio.android.expensoor.fragments.retain;

import android.os.AsyncTask;

public class RetainAsyncTask<PARAMS, PROGRESS, RESULT> extends AsyncTask<PARAMS, PROGRESS, RESULT> {

    private AsyncTaskCallbacks<PARAMS, PROGRESS, RESULT> callbacks;

    public RetainAsyncTask(AsyncTaskCallbacks<PARAMS, PROGRESS, RESULT> callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onPreExecute() {
        if(callbacks != null){
            callbacks.onPreExecute();
        }
    }

    @Override
    protected RESULT doInBackground(PARAMS... params) {
        // The field is read once into a local, so the null check and the call use the same
        // reference even if setCallbacks changes it concurrently. With no callbacks the task
        // yields null.
        AsyncTaskCallbacks<PARAMS, PROGRESS, RESULT> current = callbacks;
        return current != null ? current.doInBackground(params) : null;
    }

    @Override
    protected void onPostExecute(RESULT result) {
        if(callbacks != null){
            callbacks.onPostExecute(result);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    public void setCallbacks(AsyncTaskCallbacks<PARAMS, PROGRESS, RESULT> callbacks) {
        this.callbacks = callbacks;
    }
}
