// Stand-in for the Jitsi Meet SDK (not served): builds the intents the app broadcasts to the conference.
package org.jitsi.meet.sdk;

import android.content.Intent;

public class BroadcastIntentHelper {
    private BroadcastIntentHelper() {
    }

    public static Intent buildSendEndpointTextMessageIntent(String to, String message) {
        Intent intent = new Intent("org.jitsi.meet.SEND_ENDPOINT_TEXT_MESSAGE");
        intent.putExtra("to", to);
        intent.putExtra("message", message);
        return intent;
    }
}
