/*
 * Provides one shared Codec. The first getInstance call builds it lazily as the Opus codec at
 * AudioParams.SAMPLE_RATE with one channel. The private constructor keeps callers from creating
 * the selector itself.
 */
package com.garderio.voiceping.codec;

import com.garderio.voiceping.audio.AudioParams;

/**
 * Only Opus codec supported
 */
public class CodecSelector implements Codec {

    private static Codec instance;

    /**
     * Synchronized so that two threads making the first call at the same time cannot both build
     * the codec.
     */
    public static synchronized Codec getInstance() {
        if (instance == null) {
            instance = Opus.getCodec(AudioParams.SAMPLE_RATE, 1);
        }
        return instance;
    }

    private CodecSelector() {}
    @Override
    public int decode(byte[] encodedBuffer, byte[] pcmBuffer) {
        return 0;
    }
    @Override
    public int encode(byte[] pcmBuffer, byte[] encodedBuffer) {
        return 0;
    }
}
