// Stand-in for the Jitsi Meet SDK (not served): what a JitsiMeetView joins, built by its Builder.
package org.jitsi.meet.sdk;

import android.os.Bundle;

import java.net.URL;

public class JitsiMeetConferenceOptions {
    private final URL serverURL;
    private final String room;
    private final JitsiMeetUserInfo userInfo;
    private final Bundle flags;

    private JitsiMeetConferenceOptions(Builder b) {
        serverURL = b.serverURL;
        room = b.room;
        userInfo = b.userInfo;
        flags = b.flags;
    }

    public static class Builder {
        private URL serverURL;
        private String room;
        private JitsiMeetUserInfo userInfo;
        private final Bundle flags = new Bundle();

        public Builder setServerURL(URL url) {
            serverURL = url;
            return this;
        }

        public Builder setRoom(String room) {
            this.room = room;
            return this;
        }

        public Builder setUserInfo(JitsiMeetUserInfo userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        public Builder setAudioMuted(boolean muted) {
            flags.putBoolean("startWithAudioMuted", muted);
            return this;
        }

        public Builder setVideoMuted(boolean muted) {
            flags.putBoolean("startWithVideoMuted", muted);
            return this;
        }

        public Builder setFeatureFlag(String flag, boolean value) {
            flags.putBoolean(flag, value);
            return this;
        }

        public JitsiMeetConferenceOptions build() {
            return new JitsiMeetConferenceOptions(this);
        }
    }
}
