package com.garderio.voiceping;

import com.garderio.voiceping.codec.Opus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The JVM has no native libopus: the codec class loads without it, and its native calls (made
 * non-native by Robolectric's instrumentation) return nothing. Tests here don't record or play.
 */
@Implements(Opus.class)
public class ShadowOpus {

    @Implementation
    protected static void __staticInitializer__() {
    }
}
