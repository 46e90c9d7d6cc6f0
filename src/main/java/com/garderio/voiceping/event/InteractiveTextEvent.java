/*
 * Pairs an InteractiveTextModel with an isShown flag; both are fixed at construction and exposed
 * only through getters.
 */
package com.garderio.voiceping.event;

import com.garderio.voiceping.model.InteractiveTextModel;

public class InteractiveTextEvent {
    private InteractiveTextModel mInteractiveTextModel;
    private boolean isShown;

    public InteractiveTextModel getInteractiveTextModel() {
        return mInteractiveTextModel;
    }

    public boolean isShown() {
        return isShown;
    }

    /**
     * Stores the given model reference directly, so later changes to that model show through this
     * event.
     */
    public InteractiveTextEvent(InteractiveTextModel interactiveTextModel, boolean isShown) {
        this.mInteractiveTextModel = interactiveTextModel;
        this.isShown = isShown;
    }

}
