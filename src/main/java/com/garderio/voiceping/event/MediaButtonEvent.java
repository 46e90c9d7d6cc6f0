/*
 * Bundles an earphone, PTT-target or replay event with a string that names the one set last; each
 * typed setter also rewrites event with its argument's simple class name.
 */
package com.garderio.voiceping.event;

public class MediaButtonEvent {
    private String event;
    private EarphoneEvent earphoneEvent;
    private ChangePTTTargetEvent changePTTTargetEvent;
    private ReplayEvent replayEvent;

    public String getEvent() {
        return event;
    }

    /**
     * Sets the name directly, so it can disagree with the typed events stored here.
     */
    public void setEvent(String event) {
        this.event = event;
    }

    public EarphoneEvent getEarphoneEvent() {
        return earphoneEvent;
    }

    public void setEarphoneEvent(EarphoneEvent earphoneEvent) {
        this.earphoneEvent = earphoneEvent;
        // Dereferences the argument, so passing null throws NullPointerException; for example, an
        // EarphoneEvent makes event "EarphoneEvent".
        event = earphoneEvent.getClass().getSimpleName();
    }

    public ChangePTTTargetEvent getChangePTTTargetEvent() {
        return changePTTTargetEvent;
    }

    public void setChangePTTTargetEvent(ChangePTTTargetEvent changePTTTargetEvent) {
        this.changePTTTargetEvent = changePTTTargetEvent;
        event = changePTTTargetEvent.getClass().getSimpleName();
    }

    public ReplayEvent getReplayEvent() {
        return replayEvent;
    }

    public void setReplayEvent(ReplayEvent replayEvent) {
        this.replayEvent = replayEvent;
        event = replayEvent.getClass().getSimpleName();
    }
}
