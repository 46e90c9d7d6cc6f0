package com.garderio.voiceping.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;

/**
 * Audio format of every PTT: 16 kHz mono 16-bit PCM, cut into 20 ms frames, each Opus-encoded at
 * a constant bitrate into a fixed ENCODER_SIZE-byte slot. ENCODER_SIZE must stay equal to
 * R.integer.bitrate * MILLISECOND_PER_FRAME / 8000 (8000 bps gives 20 bytes).
 */
public class AudioParams {
    public static final int SAMPLE_RATE = 16000;
    public static final int MILLISECOND_PER_FRAME = 20;
    /**
     * Samples per frame: 16000 * 20 / 1000 = 320, so a PCM frame is 640 bytes.
     */
    public static final int FRAME_SIZE = SAMPLE_RATE * MILLISECOND_PER_FRAME / 1000;
    public static final int ENCODER_SIZE = 20;

    public static final int PLAY_MIN_BUFFER_SIZE = AudioTrack.getMinBufferSize(SAMPLE_RATE,
            AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
    public static final int RECORD_MIN_BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

    private AudioParams() {
    }
}
