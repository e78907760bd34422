/*
 * Callback contract that mirrors the pre, background and post stages RetainAsyncTask forwards to
 * it.
 */
package com.garlalio.android.expensoor.fragments.retain;

public interface AsyncTaskCallbacks<PARAMS, PROGRESS, RESULT> {
    void onPreExecute();

    RESULT doInBackground(PARAMS... params);

    void onPostExecute(RESULT result);
}
