/*
 * Mutable public record of a tag, a text line and a processed flag, all three set by the
 * constructor.
 */
package com.garderio.voiceping.event;

public class DebugConsoleEvent {

    public String tag;
    public String text;
    public boolean isProcessed;

    public DebugConsoleEvent(String tag, String text, boolean isProcessed) {
        this.tag = tag;
        this.text = text;
        this.isProcessed = isProcessed;
    }
}
