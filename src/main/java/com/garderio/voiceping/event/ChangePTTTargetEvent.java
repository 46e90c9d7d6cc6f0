/*
 * Describes a push-to-talk target change in one of two forms: a next-or-previous direction, or an
 * Inrico flag with an explicit target ID.
 */
package com.garderio.voiceping.event;

public class ChangePTTTargetEvent {
    public static final boolean NEXT_IS_TARGET = true;
    public static final boolean PREV_IS_TARGET = false;
    private boolean isInrico;
    private boolean nextIsTarget;
    private int inricoTargetId;

    /**
     * In the direction form, isInrico stays false and inricoTargetId stays 0.
     */
    public ChangePTTTargetEvent(boolean nextIsTarget) {
        this.nextIsTarget = nextIsTarget;
    }

    public ChangePTTTargetEvent(boolean isInrico, int target) {
        this.isInrico = isInrico;
        this.inricoTargetId = target;
    }

    public boolean isNextIsTarget() {
        return nextIsTarget;
    }

    public int getInricoTargetId() {
        return inricoTargetId;
    }

    public boolean isInrico() {
        return isInrico;
    }
}
