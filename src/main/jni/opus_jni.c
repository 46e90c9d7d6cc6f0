/*
 * JNI glue between codec/Opus.java and libopus: one function for each native method the class
 * declares. PCM travels as bytes of 16-bit native-order samples; the sample offsets and sizes that
 * Opus.java passes count samples (per channel), the packet offsets and lengths count bytes.
 * Handles are the libopus encoder and decoder states, cast to jlong.
 */
#include <jni.h>
#include <stdlib.h>
#include <opus/opus.h>

#define FN(name) Java_com_garderio_voiceping_codec_Opus_##name
#define ENC(h) ((OpusEncoder *)(intptr_t)(h))
#define DEC(h) ((OpusDecoder *)(intptr_t)(h))

JNIEXPORT jlong JNICALL FN(encoder_1create)(JNIEnv *env, jobject self, jint rate, jint channels) {
    int error;
    OpusEncoder *enc = opus_encoder_create(rate, channels, OPUS_APPLICATION_VOIP, &error);
    return error == OPUS_OK ? (jlong)(intptr_t)enc : 0;
}

JNIEXPORT jint JNICALL FN(encoder_1get_1size)(JNIEnv *env, jobject self, jint channels) {
    return opus_encoder_get_size(channels);
}

JNIEXPORT void JNICALL FN(encoder_1destroy)(JNIEnv *env, jobject self, jlong enc) {
    opus_encoder_destroy(ENC(enc));
}

JNIEXPORT jlong JNICALL FN(decoder_1create)(JNIEnv *env, jobject self, jint rate, jint channels) {
    int error;
    OpusDecoder *dec = opus_decoder_create(rate, channels, &error);
    return error == OPUS_OK ? (jlong)(intptr_t)dec : 0;
}

JNIEXPORT jint JNICALL FN(decoder_1get_1size)(JNIEnv *env, jobject self, jint channels) {
    return opus_decoder_get_size(channels);
}

JNIEXPORT void JNICALL FN(decoder_1destroy)(JNIEnv *env, jobject self, jlong dec) {
    opus_decoder_destroy(DEC(dec));
}

JNIEXPORT jint JNICALL FN(encode)(JNIEnv *env, jobject self, jlong enc, jbyteArray pcm, jint pcmOffset,
                                  jint frameSize, jbyteArray packet, jint packetOffset, jint maxBytes) {
    jbyte *in = (*env)->GetByteArrayElements(env, pcm, NULL);
    jbyte *out = (*env)->GetByteArrayElements(env, packet, NULL);
    int n = opus_encode(ENC(enc), (const opus_int16 *)in + pcmOffset, frameSize,
                        (unsigned char *)out + packetOffset, maxBytes);
    (*env)->ReleaseByteArrayElements(env, pcm, in, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, packet, out, 0);
    return n;
}

JNIEXPORT jint JNICALL FN(decode)(JNIEnv *env, jobject self, jlong dec, jbyteArray packet, jint packetOffset,
                                  jint packetLength, jbyteArray pcm, jint pcmOffset, jint frameSize, jint fec) {
    jbyte *in = (*env)->GetByteArrayElements(env, packet, NULL);
    jbyte *out = (*env)->GetByteArrayElements(env, pcm, NULL);
    int n = opus_decode(DEC(dec), (const unsigned char *)in + packetOffset, packetLength,
                        (opus_int16 *)out + pcmOffset, frameSize, fec);
    (*env)->ReleaseByteArrayElements(env, packet, in, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, pcm, out, 0);
    return n;
}

JNIEXPORT jint JNICALL FN(decoder_1get_1nb_1samples)(JNIEnv *env, jobject self, jlong dec, jbyteArray packet,
                                                    jint offset, jint length) {
    jbyte *in = (*env)->GetByteArrayElements(env, packet, NULL);
    int n = opus_decoder_get_nb_samples(DEC(dec), (const unsigned char *)in + offset, length);
    (*env)->ReleaseByteArrayElements(env, packet, in, JNI_ABORT);
    return n;
}

JNIEXPORT jint JNICALL FN(packet_1get_1bandwidth)(JNIEnv *env, jobject self, jbyteArray packet, jint length) {
    jbyte *in = (*env)->GetByteArrayElements(env, packet, NULL);
    int n = opus_packet_get_bandwidth((const unsigned char *)in);
    (*env)->ReleaseByteArrayElements(env, packet, in, JNI_ABORT);
    return n;
}

JNIEXPORT jint JNICALL FN(packet_1get_1nb_1channels)(JNIEnv *env, jobject self, jbyteArray packet, jint length) {
    jbyte *in = (*env)->GetByteArrayElements(env, packet, NULL);
    int n = opus_packet_get_nb_channels((const unsigned char *)in);
    (*env)->ReleaseByteArrayElements(env, packet, in, JNI_ABORT);
    return n;
}

JNIEXPORT jint JNICALL FN(packet_1get_1nb_1frames)(JNIEnv *env, jobject self, jbyteArray packet, jint offset,
                                                  jint length) {
    jbyte *in = (*env)->GetByteArrayElements(env, packet, NULL);
    int n = opus_packet_get_nb_frames((const unsigned char *)in + offset, length);
    (*env)->ReleaseByteArrayElements(env, packet, in, JNI_ABORT);
    return n;
}

/* The encoder's setters and getters: one libopus request each. */
#define SETTER(name, request) \
    JNIEXPORT jint JNICALL FN(name)(JNIEnv *env, jobject self, jlong enc, jint value) { \
        return opus_encoder_ctl(ENC(enc), request(value)); \
    }
#define GETTER(name, request) \
    JNIEXPORT jint JNICALL FN(name)(JNIEnv *env, jobject self, jlong enc) { \
        opus_int32 value; \
        int error = opus_encoder_ctl(ENC(enc), request(&value)); \
        return error == OPUS_OK ? value : error; \
    }

SETTER(encoder_1set_1bitrate, OPUS_SET_BITRATE)
GETTER(encoder_1get_1bitrate, OPUS_GET_BITRATE)
SETTER(encoder_1set_1complexity, OPUS_SET_COMPLEXITY)
GETTER(encoder_1get_1complexity, OPUS_GET_COMPLEXITY)
SETTER(encoder_1set_1packet_1loss_1perc, OPUS_SET_PACKET_LOSS_PERC)
SETTER(encoder_1set_1vbr, OPUS_SET_VBR)
GETTER(encoder_1get_1vbr, OPUS_GET_VBR)
SETTER(encoder_1set_1vbr_1constraint, OPUS_SET_VBR_CONSTRAINT)
GETTER(encoder_1get_1vbr_1constraint, OPUS_GET_VBR_CONSTRAINT)
SETTER(encoder_1set_1bandwidth, OPUS_SET_BANDWIDTH)
GETTER(encoder_1get_1bandwidth, OPUS_GET_BANDWIDTH)
SETTER(encoder_1set_1inband_1fec, OPUS_SET_INBAND_FEC)
GETTER(encoder_1get_1inband_1fec, OPUS_GET_INBAND_FEC)
SETTER(encoder_1set_1dtx, OPUS_SET_DTX)
GETTER(encoder_1get_1dtx, OPUS_GET_DTX)
SETTER(encoder_1set_1force_1channels, OPUS_SET_FORCE_CHANNELS)
SETTER(encoder_1set_1max_1bandwidth, OPUS_SET_MAX_BANDWIDTH)
