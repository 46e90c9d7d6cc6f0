/*
 * Receives the result of an offline download: the success flag, the target id, the chat type and
 * the ids of the saved messages.
 */
package com.garderio.voiceping.asynctask;

import java.util.List;

public interface Callback {

    void onFinish(boolean isSuccess, int targetId, int chatType, List<String> downloadedMessageIds);

}
