package com.garderio.voiceping.codec;

/**
 * Both methods return a result code from the implementation; the Opus one returns a negative code
 * on failure.
 */
public interface Codec {
    /**
     * Decode from encoded buffer to pcm buffer
     */
    int decode(byte[] encodedBuffer, byte[] pcmBuffer);

    /**
     * Encode from pcm buffer to encoded buffer
     */
    int encode(byte[] pcmBuffer, byte[] encodedBuffer);
}
