package com.bravanor.utils;

import android.os.AsyncTask;

/**
 * AsyncTask for database work; execute() runs it in the background and onPostExecute on the UI thread.
 */
public abstract class AsyncTaskIO<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
