/*
 * Declares one callback method that receives a Conversation object.
 */
package com.garderio.voiceping.audio;

import com.garderio.voiceping.model.Conversation;

public interface onStopListener {
    void onStopListener(Conversation conversation);
}
