/*
 * Tells PageAlertProcessor, from a background thread, that an alert message exists, passing the
 * tag "paging"; onPostExecute does nothing beyond the base class.
 */
package com.garderio.voiceping.asynctask;

import android.os.AsyncTask;

import com.garderio.voiceping.vp.PageAlertProcessor;

public class PagingTask extends AsyncTask<Void, Void, Void>{

    @Override
    protected Void doInBackground(Void... params) {
        PageAlertProcessor.getInstance().notifyHavingAlertMessage("paging");
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }
}
