// Stand-in for the Jitsi Meet SDK (not served): what an activity hosting a JitsiMeetView implements.
package org.jitsi.meet.sdk;

import com.facebook.react.modules.core.PermissionListener;

public interface JitsiMeetActivityInterface {
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
