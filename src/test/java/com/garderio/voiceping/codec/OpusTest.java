package com.garderio.voiceping.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garderio.voiceping.audio.AudioParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * The real Opus library (libmyopus-fadil over Debian's libopus), loaded by Opus's own static initializer:
 * 20 ms frames of a tone, encoded as the Recorder does and decoded as the Player does.
 */
@RunWith(RobolectricTestRunner.class)
public class OpusTest {

    @Test
    public void toneSurvivesEncodeAndDecodeAndABrokenPacketIsRefused() {
        Codec codec = CodecSelector.getInstance();
        double energyIn = 0, energyOut = 0;
        for (int frame = 0; frame < 50; frame++) {
            byte[] pcm = new byte[AudioParams.FRAME_SIZE * 2];
            ByteBuffer samples = ByteBuffer.wrap(pcm).order(ByteOrder.nativeOrder());
            for (int i = 0; i < AudioParams.FRAME_SIZE; i++) {
                double t = (frame * AudioParams.FRAME_SIZE + i) / (double) AudioParams.SAMPLE_RATE;
                samples.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * t)));
            }
            byte[] encoded = new byte[AudioParams.FRAME_SIZE * 2];
            // constant bitrate: each frame fills the fixed slot the Recorder copies
            assertEquals(AudioParams.ENCODER_SIZE, codec.encode(pcm, encoded));

            byte[] decoded = new byte[AudioParams.FRAME_SIZE * 2];
            assertEquals(AudioParams.FRAME_SIZE, codec.decode(Arrays.copyOf(encoded, AudioParams.ENCODER_SIZE), decoded));
            if (frame >= 10) { // past the codec's start-up delay
                energyIn += energy(pcm);
                energyOut += energy(decoded);
            }
        }
        double ratio = energyOut / energyIn;
        assertTrue("energy ratio " + ratio, ratio > 0.5 && ratio < 2);

        // A code-3 packet that announces no frames: the Player skips what decodes to no samples.
        assertEquals(Opus.INVALID_PACKET, codec.decode(new byte[]{3, 0}, new byte[AudioParams.FRAME_SIZE * 2]));
    }

    private static double energy(byte[] pcm) {
        ByteBuffer samples = ByteBuffer.wrap(pcm).order(ByteOrder.nativeOrder());
        double sum = 0;
        while (samples.hasRemaining()) {
            double s = samples.getShort();
            sum += s * s;
        }
        return sum;
    }
}
