/*
 * Holds the reply target and the chosen option of an interactive text reply; the constructor logs
 * a verbose line for every instance.
 */
package com.garderio.voiceping.network.response;

import com.garderio.voiceping.helper.LogUtils;

/**
 * Interactive text reply response
 */
public class InteractiveTextReplyResponse {
    public String reply_to;
    public Option option;

    public InteractiveTextReplyResponse() {
        LogUtils.LOGV("AW_InteractiveText", "Response.");
    }

    private class Option {
        public String option_id;
        public String title;
    }
}
