package com.garderio.voiceping.codec;

import com.garderio.voiceping.R;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.audio.AudioParams;

/**
 * Wrapper around the native Opus encoder and decoder. Opus is an open source lossy audio codec.
 */
public class Opus implements Codec {

    /**
     * These constants match the libopus API values, so they can be passed straight to the native
     * setters.
     */
    public final static int OPUS_AUTO = -1000;

    public final static int MAX_PACKET = 1276;

    public final static int BANDWIDTH_NARROWBAND = 1101, BANDWIDTH_MEDIUMBAND = 1102, BANDWIDTH_WIDEBAND = 1103, BANDWIDTH_SUPERWIDEBAND = 1104, BANDWIDTH_FULLBAND = 1105;

    public final static int OPUS_OK = 0;

    public final static int INVALID_PACKET = -4;


    // Native references to encoder and decoder
    private long encoder;
    private long decoder;

    int sampleRate, channel;

    /**
     * Shared instance. The Codec-interface methods below always go through this field, not through
     * this.
     */
    private static Opus opus = null;

    /** Loads the native opus library */
    static {
        // Runs before any native method can be called. If the library fails to load, class
        // initialization fails and Opus cannot be used.
        System.loadLibrary("myopus-fadil");
    }

    /**
     * Not synchronized. Only the first call's sampleRate and channel are used; later arguments are
     * ignored.
     */
    public static Opus getCodec(int sampleRate, int channel) {
        if (opus == null) opus = new Opus(sampleRate, channel);
        return opus;
    }

    /**
     * @param sampleRate Sample rate to encode and decode at
     * @param channel Channels we encode for
     */
    private Opus(int sampleRate, int channel) {
        this.sampleRate = sampleRate;
        this.channel = channel;

        // The encoder handle must exist before the vbr and bitrate setters below are called,
        // because they take it as their first argument.
        encoder = encoder_create(sampleRate, channel);
        encoder_set_vbr(encoder, 0); // constant bitrate
        decoder = decoder_create(sampleRate, channel);

        // The bitrate comes from a resource, so the Application context must already be available
        // when the codec is first built.
        encoder_set_bitrate(encoder, VoiceOverApplication.getIntegerResource(R.integer.bitrate));
    }

    /**
     * -4 indicates INVALID_PACKET
     */
    public int decode(byte[] packetSizeBuffer, int packetSizeBufferOffset, int packetSizeBufferLength, byte[] chunkSizeBuffer, int samplesChunkOffset, int chunkSizeBufferLength, int decodeFEC) {
        return decode(decoder, packetSizeBuffer, packetSizeBufferOffset, packetSizeBufferLength, chunkSizeBuffer, samplesChunkOffset, chunkSizeBufferLength, decodeFEC);
    }

    /**
     * @param chunkSizeBuffer Contains the buffer of the captured samples
     * @param buffersamplesOffset The offset inside the buffer or array you're currently writing to
     * @param sampleChunkSize The maximum size of the buffer of samples/audio data to be encoded
     * @param packetSizeBuffer The buffer that will contain the encoded packet
     * @param packetSizeBufferOffset The offset inside the packetSizeBuffer you're currently writing to
     * @param maxDataBytes The maximum size in bytes you expect the packet to be after encoding
     */
    public int encode(byte[] chunkSizeBuffer, int buffersamplesOffset, int sampleChunkSize, byte[] packetSizeBuffer, int packetSizeBufferOffset, int maxDataBytes) {
        return encode(encoder, chunkSizeBuffer, buffersamplesOffset, sampleChunkSize, packetSizeBuffer, packetSizeBufferOffset, maxDataBytes);
    }

    /**
     * Native state is freed, but the handles and the shared instance are not reset. Do not encode
     * or decode after this call.
     */
    public void destroy() {
        encoder_destroy(encoder);
        decoder_destroy(decoder);
    }

    /**
     * The results are discarded. The calls exist only to make a native method run, so a missing
     * JNI binding shows up here as an UnsatisfiedLinkError.
     */
    public void assertOpusIsFunctional() {
        decoder_get_size(1);
        encoder_get_size(1);
    }

    @Override
    public int decode(byte[] encodedBuffer, byte[] pcmBuffer) {
        // Decodes the whole packet into at most AudioParams.FRAME_SIZE output, with FEC off (0).
        return opus.decode(encodedBuffer, 0,  encodedBuffer.length,pcmBuffer, 0, AudioParams.FRAME_SIZE , 0);
    }

    @Override
    public int encode(byte[] pcmBuffer, byte[] encodedBuffer) {
        // Always encodes exactly AudioParams.FRAME_SIZE of input. encodedBuffer.length caps the
        // packet size.
        return opus.encode(pcmBuffer, 0, AudioParams.FRAME_SIZE, encodedBuffer, 0, encodedBuffer.length);
    }

    // Opus native methods
    private native int decode(long decoder, byte[] packetSizeBuffer, int packetSizeBufferOffset, int packetSizeBufferLength, byte[] chunkSizeBuffer, int samplesChunkOffset, int chunkSize, int decodeFEC);


    /**
     * @param encoder Opaque handle to the native side Opus state encoder
     */
    private native int encode(long encoder, byte[] chunkSizeBuffer, int buffersamplesOffset, int sampleChunkSize, byte[] packetSizeBuffer, int packetSizeBufferOffset, int maxDataBytes);

    private native int packet_get_bandwidth(byte[] packetSizeBuffer, int packetSizeBufferLength);

    private native int packet_get_nb_channels(byte[] packetSizeBuffer, int packetSizeBufferLength);

    private native int packet_get_nb_frames(byte[] packetSizeBuffer, int packetSizeBufferOffset, int packetSizeBufferLength);

    private native int encoder_set_bitrate(long encoder, int bitrate);

    private native int encoder_get_bitrate(long encoder);

    private native int encoder_set_complexity(long encoder, int complexity);

    private native int encoder_get_complexity(long encoder);

    private native int encoder_set_packet_loss_perc(long encoder, int packetloss);

    private native int encoder_set_vbr(long encoder, int vbr);

    private native int encoder_get_vbr(long encoder);

    private native int encoder_set_vbr_constraint(long encoder, int vbr_constraint);

    private native int encoder_get_vbr_constraint(long encoder);

    private native int encoder_set_bandwidth(long encoder, int bandwidth);

    private native int encoder_get_bandwidth(long encoder);

    private native int encoder_set_inband_fec(long encoder, int inbandFec);

    private native int encoder_get_inband_fec(long encoder);

    private native int encoder_set_dtx(long encoder, int dtx);

    private native int encoder_get_dtx(long encoder);

    private native int encoder_set_force_channels(long encoder, int forceChannels);

    private native int encoder_set_max_bandwidth(long encoder, int maxBandwidth);


    /**
     * @param sampleRate Sample rate of the encoder
     * @param channel Number of channels
     *
     * @return Opaque handle to the native side Opus state encoder
     */
    private native long encoder_create(int sampleRate, int channel);

    private native int encoder_get_size(int channel);

    private native void encoder_destroy(long encoder);


    /**
     * Create Opus state decoder instance
     * @param sample_rate Sample rate of the decoder
     * @param channel Number of channels
     *
     * @return Opaque handle to the native side Opus state decoder
     */
    private native long decoder_create(int sample_rate, int channel);

    private native int decoder_get_size(int channel);

    private native int decoder_get_nb_samples(long decoder, byte[] packetSizeBuffer, int offset, int offsetLength);

    private native void decoder_destroy(long decoder);
}
