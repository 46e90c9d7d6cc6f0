// Stand-in for the Jitsi Meet SDK (not served): a call media engine is not rebuilt. This view shows nothing and
// joins no conference, so none of the SDK's conference events (BroadcastEvent) is ever sent.
package org.jitsi.meet.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class JitsiMeetView extends FrameLayout {
    public JitsiMeetView(Context context) {
        super(context);
    }

    public void join(JitsiMeetConferenceOptions options) {
    }

    public void leave() {
    }

    public void dispose() {
    }
}
