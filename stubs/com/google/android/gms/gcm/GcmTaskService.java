// Stand-in for Google Cloud Messaging's task service (play-services-gcm, not served): runs onRunTask on a
// background thread each time the service is started, the intent's "tag" extra naming the task.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class GcmTaskService extends Service {

    /** Returns one of GcmNetworkManager's RESULT_ values. */
    public abstract int onRunTask(TaskParams params);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final TaskParams params = new TaskParams(intent == null ? null : intent.getStringExtra("tag"));
        new Thread(() -> {
            onRunTask(params);
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
