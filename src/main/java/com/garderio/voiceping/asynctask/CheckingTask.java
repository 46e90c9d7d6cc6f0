/*
 * Asks VPConnector to check the connection and reconnect if needed, from a background thread;
 * onPostExecute does nothing beyond the base class.
 */
package com.garderio.voiceping.asynctask;

import android.os.AsyncTask;

import com.garderio.voiceping.vp.connection.VPConnector;

/**
 * This will try to connect if disconnection exists
 */
public class CheckingTask extends AsyncTask<Void,Void,Void>{

    @Override
    protected Void doInBackground(Void... params) {
        VPConnector.INSTANCE.checkAndReconnectIfNeedAsync();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }
}
