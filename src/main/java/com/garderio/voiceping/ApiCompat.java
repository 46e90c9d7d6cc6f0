/*
 * Forwards two calls unchanged: finishing and removing a BaseActivity's task, and starting a
 * HeadlessService in the foreground with a given service type.
 */
package com.garderio.voiceping;

import android.app.Notification;

public final class ApiCompat {

    public static void finishAndRemoveTask(BaseActivity activity) {
        activity.finishAndRemoveTask();
    }

    public static void startForeground(HeadlessService s, int id, Notification notification, int foregroundServiceType) {
        s.startForeground(id, notification, foregroundServiceType);
    }
}
