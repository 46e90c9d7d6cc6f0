// Stand-in for the Jitsi Meet SDK (not served): a call media engine is not rebuilt. This view shows nothing and
// carries no media, but it answers join and hang-up with the conference events the SDK broadcasts locally
// (BroadcastEvent): join sends CONFERENCE_WILL_JOIN then CONFERENCE_JOINED; leave, or the app's
// "org.jitsi.meet.HANG_UP" broadcast, sends CONFERENCE_TERMINATED for a joined conference.
package org.jitsi.meet.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class JitsiMeetView extends FrameLayout {
    private final LocalBroadcastManager broadcasts;
    private boolean joined;

    private final BroadcastReceiver hangUp = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            leave();
        }
    };

    public JitsiMeetView(Context context) {
        super(context);
        broadcasts = LocalBroadcastManager.getInstance(context.getApplicationContext());
        broadcasts.registerReceiver(hangUp, new IntentFilter("org.jitsi.meet.HANG_UP"));
    }

    public void join(JitsiMeetConferenceOptions options) {
        if (joined) return;
        joined = true;
        broadcasts.sendBroadcast(new Intent(BroadcastEvent.Type.CONFERENCE_WILL_JOIN.getAction()));
        broadcasts.sendBroadcast(new Intent(BroadcastEvent.Type.CONFERENCE_JOINED.getAction()));
    }

    public void leave() {
        if (!joined) return;
        joined = false;
        broadcasts.sendBroadcast(new Intent(BroadcastEvent.Type.CONFERENCE_TERMINATED.getAction()));
    }

    public void dispose() {
        broadcasts.unregisterReceiver(hangUp);
    }
}
