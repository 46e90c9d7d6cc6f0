// Stand-in for the Jitsi Meet SDK (not served): the actions of the conference events it broadcasts locally.
package org.jitsi.meet.sdk;

public class BroadcastEvent {
    public enum Type {
        CONFERENCE_JOINED,
        CONFERENCE_TERMINATED,
        CONFERENCE_WILL_JOIN,
        PARTICIPANT_JOINED,
        PARTICIPANT_LEFT,
        VIDEO_MUTED_CHANGED;

        public String getAction() {
            return "org.jitsi.meet." + name();
        }
    }
}
