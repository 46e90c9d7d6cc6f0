/*
 * transcode starts a worker thread that runs run(). run opens the source, creates an AVC encoder
 * and a decoder that draws onto the encoder's surface, and hands both to transcodeVideo, which
 * pumps samples until the encoder signals end of stream. Muxer tracks can only be added after the
 * encoder's first format change, so the audio track is added there as well and its index is
 * returned; copyAudio then fills it from a second extractor. Every run carries a generation
 * number, and callbacks posted to the main thread are dropped once the run is cancelled or
 * replaced by a newer transcode.
 */
package com.garderio.voiceping.helper

import android.content.Context
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.Surface
import com.garderio.voiceping.VPLog
import java.io.File
import java.nio.ByteBuffer

/**
 * Re-encodes a picked or recorded video to H.264 at a bit rate of at most 2 Mbit/s, so that it is
 * small enough to send; the audio track is copied as it is. The decoder draws straight onto the
 * encoder's input surface, so the picture keeps its size. Work runs on a thread of its own and the
 * listener is called on the main thread.
 */
class VideoTranscoder(private val context: Context) {

    interface TransformationChangeListener {
        fun onProgress(progress: Int)
        fun onCompleted(targetFile: File)
        fun onError()
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var isCancelled = false
    /**
     * Increased by each transcode. A posted callback fires only while this still matches its run,
     * so a replaced run stays silent even after the new run clears isCancelled.
     */
    @Volatile
    private var generation = 0
    private var worker: Thread? = null

    fun transcode(source: Uri, target: File, listener: TransformationChangeListener) {
        // Stops any earlier run first; that thread may still be finishing while the new one
        // starts.
        cancel()
        isCancelled = false
        val runGeneration = ++generation
        worker = Thread({
            try {
                // transcodeVideo only calls this when the percentage changes, so at most about 100
                // posts are made.
                run(source, target) { progress -> mainHandler.post { if (!isCancelled && runGeneration == generation) listener.onProgress(progress) } }
                mainHandler.post { if (!isCancelled && runGeneration == generation) listener.onCompleted(target) }
            } catch (e: Exception) {
                VPLog.getInstance().logDefault(TAG, "Transcoding failed: $e")
                // Cancellation is thrown as InterruptedException and lands here too, but the
                // isCancelled check keeps it from reaching the listener.
                mainHandler.post { if (!isCancelled && runGeneration == generation) listener.onError() }
            }
        }, TAG).apply { start() }
    }

    /**
     * Stops the work; the listener hears nothing more.
     */
    fun cancel() {
        isCancelled = true
        worker?.interrupt()
        worker = null
    }

    private fun run(source: Uri, target: File, onProgress: (Int) -> Unit) {
        val extractor = MediaExtractor()
        var decoder: MediaCodec? = null
        var encoder: MediaCodec? = null
        var muxer: MediaMuxer? = null
        var surface: Surface? = null
        try {
            extractor.setDataSource(context, source, null)
            val videoTrack = findTrack(extractor, "video/") ?: throw IllegalStateException("No video track")
            val audioTrack = findTrack(extractor, "audio/")
            val inputFormat = extractor.getTrackFormat(videoTrack)
            val width = inputFormat.getInteger(MediaFormat.KEY_WIDTH)
            val height = inputFormat.getInteger(MediaFormat.KEY_HEIGHT)
            // 0 when the container has no duration; progress is then reported only as 100 at the
            // end.
            val durationUs = if (inputFormat.containsKey(MediaFormat.KEY_DURATION)) inputFormat.getLong(MediaFormat.KEY_DURATION) else 0L
            // Example: a 12 Mbit/s source is encoded at 2 Mbit/s and a 1.5 Mbit/s source at 1.5
            // Mbit/s; an unknown rate means 2 Mbit/s.
            val sourceBitRate = if (inputFormat.containsKey(MediaFormat.KEY_BIT_RATE)) inputFormat.getInteger(MediaFormat.KEY_BIT_RATE) else MAX_BIT_RATE

            val outputFormat = MediaFormat.createVideoFormat(MIME_AVC, width, height).apply {
                // Surface colour format: the encoder takes frames from the surface created below
                // rather than from input buffers.
                setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
                setInteger(MediaFormat.KEY_BIT_RATE, minOf(sourceBitRate, MAX_BIT_RATE))
                setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE)
                setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL)
            }
            encoder = MediaCodec.createEncoderByType(MIME_AVC)
            encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            // MediaCodec requires createInputSurface after configure and before start.
            surface = encoder.createInputSurface()
            encoder.start()
            decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME)!!)
            val rotation = if (inputFormat.containsKey(MediaFormat.KEY_ROTATION)) inputFormat.getInteger(MediaFormat.KEY_ROTATION) else 0
            // Rotation moves from the decoder to the muxer's orientation hint, so frames are
            // rendered unrotated at the stored width and height and players rotate them from the
            // hint.
            inputFormat.setInteger(MediaFormat.KEY_ROTATION, 0)
            decoder.configure(inputFormat, surface, null, 0)
            decoder.start()

            // Creates target, or truncates it if it exists.
            muxer = MediaMuxer(target.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            if (rotation != 0) {
                muxer.setOrientationHint(rotation)
            }
            // Only the video track is read through this extractor; audio is read separately in
            // copyAudio after the video pass.
            extractor.selectTrack(videoTrack)
            val audioFormat = audioTrack?.let { extractor.getTrackFormat(it) }
            val muxerAudioTrack = transcodeVideo(extractor, decoder, encoder, muxer, audioFormat, durationUs, onProgress)

            if (audioTrack != null && muxerAudioTrack >= 0) {
                // Audio samples are written only after the whole video pass has finished.
                copyAudio(source, audioTrack, muxer, muxerAudioTrack)
            }
            // 100 is reported only here, after the audio as well; transcodeVideo stops at 99.
            onProgress(100)
            muxer.stop()
        } finally {
            // Any of these may still be null if a step above threw. The decoder is released before
            // the surface it renders into.
            decoder?.release()
            encoder?.release()
            surface?.release()
            muxer?.release()
            extractor.release()
        }
    }

    /**
     * Returns the muxer's audio track, or -1 without audio.
     */
    private fun transcodeVideo(extractor: MediaExtractor, decoder: MediaCodec, encoder: MediaCodec, muxer: MediaMuxer,
                               audioFormat: MediaFormat?, durationUs: Long, onProgress: (Int) -> Unit): Int {
        val info = MediaCodec.BufferInfo()
        var isInputDone = false
        var isDecoderDone = false
        var muxerVideoTrack = -1
        var muxerAudioTrack = -1
        var lastProgress = -1
        while (true) {
            // Checked once per pass, so a cancel is seen within a few TIMEOUT_US waits; the
            // exception ends the run through transcode's catch.
            if (isCancelled || Thread.currentThread().isInterrupted) throw InterruptedException("Cancelled")
            if (!isInputDone) {
                val index = decoder.dequeueInputBuffer(TIMEOUT_US)
                if (index >= 0) {
                    // A negative size means the extractor has no more samples, and that is sent to
                    // the decoder as end of stream with an empty buffer.
                    val size = extractor.readSampleData(decoder.getInputBuffer(index)!!, 0)
                    if (size < 0) {
                        decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                        isInputDone = true
                    } else {
                        decoder.queueInputBuffer(index, 0, size, extractor.sampleTime, 0)
                        extractor.advance()
                    }
                }
            }
            if (!isDecoderDone) {
                val index = decoder.dequeueOutputBuffer(info, TIMEOUT_US)
                if (index >= 0) {
                    // Passing true renders the frame onto the encoder's input surface; empty
                    // buffers are released without rendering.
                    decoder.releaseOutputBuffer(index, info.size > 0)
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                        // Surface input has no buffer to flag, so the decoder's end of stream is
                        // passed on with signalEndOfInputStream.
                        encoder.signalEndOfInputStream()
                        isDecoderDone = true
                    }
                }
            }
            val index = encoder.dequeueOutputBuffer(info, TIMEOUT_US)
            // This arrives once, before any encoded frame. Both tracks are added here because
            // addTrack must come before start.
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                muxerVideoTrack = muxer.addTrack(encoder.outputFormat)
                if (audioFormat != null) {
                    muxerAudioTrack = muxer.addTrack(audioFormat)
                }
                muxer.start()
            } else if (index >= 0) {
                val buffer = encoder.getOutputBuffer(index)!!
                // Codec config data is already part of the output format given to addTrack, so
                // those buffers are not written as samples.
                if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) {
                    info.size = 0
                }
                if (info.size > 0 && muxerVideoTrack >= 0) {
                    buffer.position(info.offset)
                    buffer.limit(info.offset + info.size)
                    muxer.writeSampleData(muxerVideoTrack, buffer, info)
                    if (durationUs > 0) {
                        // Example: at 4.5 s of a 9 s clip, 4_500_000 * 99 / 9_000_000 = 49. The
                        // result is capped at 99, so 100 means the whole run finished.
                        val progress = (info.presentationTimeUs * 99 / durationUs).toInt().coerceIn(0, 99)
                        if (progress != lastProgress) {
                            lastProgress = progress
                            onProgress(progress)
                        }
                    }
                }
                encoder.releaseOutputBuffer(index, false)
                if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                    // Only the encoder's end of stream ends the loop, after its last buffer has
                    // been written.
                    return muxerAudioTrack
                }
            }
        }
    }

    private fun copyAudio(source: Uri, track: Int, muxer: MediaMuxer, muxerTrack: Int) {
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(context, source, null)
            extractor.selectTrack(track)
            // Reused for every sample, since readSampleData overwrites it from offset 0.
            val buffer = ByteBuffer.allocate(AUDIO_BUFFER_SIZE)
            val info = MediaCodec.BufferInfo()
            while (true) {
                if (isCancelled || Thread.currentThread().isInterrupted) throw InterruptedException("Cancelled")
                val size = extractor.readSampleData(buffer, 0)
                if (size < 0) break
                // Sync samples keep their key-frame mark in the muxer.
                val flags = if (extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0
                info.set(0, size, extractor.sampleTime, flags)
                muxer.writeSampleData(muxerTrack, buffer, info)
                extractor.advance()
            }
        } finally {
            extractor.release()
        }
    }

    /**
     * Returns the first track whose MIME type starts with the prefix (for example "video/" matches
     * "video/avc"), or null when there is none.
     */
    private fun findTrack(extractor: MediaExtractor, mimePrefix: String): Int? =
        (0 until extractor.trackCount).firstOrNull {
            extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith(mimePrefix) == true
        }

    companion object {
        private const val TAG = "VideoTranscoder"
        private const val MIME_AVC = "video/avc"
        private const val MAX_BIT_RATE = 2_000_000
        private const val FRAME_RATE = 30
        private const val I_FRAME_INTERVAL = 1
        /**
         * 10 ms wait for each dequeue call.
         */
        private const val TIMEOUT_US = 10_000L
        private const val AUDIO_BUFFER_SIZE = 256 * 1024
    }
}
