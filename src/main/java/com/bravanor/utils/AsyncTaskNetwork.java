package com.bravanor.utils;

import android.os.AsyncTask;

/**
 * AsyncTask for network work (feeds); execute() runs it in the background and onPostExecute on the UI thread.
 */
public abstract class AsyncTaskNetwork<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
