// Stand-in for the Jitsi Meet SDK (not served): the activity events a host activity hands to the SDK. With no
// engine behind it only the permission request does anything: it asks the system.
package org.jitsi.meet.sdk;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.ActivityCompat;

import com.facebook.react.modules.core.PermissionListener;

public class JitsiMeetActivityDelegate {
    private JitsiMeetActivityDelegate() {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onHostResume(Activity activity) {
    }

    public static void onHostPause(Activity activity) {
    }

    public static void onHostDestroy(Activity activity) {
    }

    public static void onNewIntent(Intent intent) {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode,
                                          PermissionListener listener) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
