// Stand-in for the Jitsi Meet SDK (not served): a call media engine is not rebuilt. This view shows nothing;
// joining tells the app, as the SDK's broadcast events do, that the conference was joined.
package org.jitsi.meet.sdk;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class JitsiMeetView extends FrameLayout {
    private JitsiMeetConferenceOptions options;

    public JitsiMeetView(Context context) {
        super(context);
    }

    public void join(JitsiMeetConferenceOptions options) {
        this.options = options;
        LocalBroadcastManager.getInstance(getContext())
                .sendBroadcast(new Intent(BroadcastEvent.Type.CONFERENCE_JOINED.getAction()));
    }

    public void leave() {
        options = null;
    }

    public void dispose() {
        options = null;
    }
}
