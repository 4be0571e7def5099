package media;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import callbacks.HookContext;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * The audio transcoder AudioUtils names: on its executor it decodes the first audio track of a file with the platform's
 * MediaExtractor and MediaCodec, encodes it in the target format and writes it with MediaMuxer; the listener hears of
 * the end on the looper's thread.
 */
public final class EmojiMetadataRepo {
    private static final long TIMEOUT_US = 10_000L;

    public Context context;
    public HashMap<String, Future<?>> cache;
    public Looper looper;
    public ExecutorService executor;

    public void convertAudio(String taskId, Uri uri, String outputPath, MediaFormat format, HookContext listener) {
        Handler handler = new Handler(looper);
        cache.put(taskId, executor.submit(() -> {
            try {
                transcode(uri, outputPath, format);
                handler.post(() -> listener.onCompleted(taskId));
            } catch (Throwable e) {
                handler.post(() -> listener.onError(taskId, e));
            }
        }));
    }

    private void transcode(Uri uri, String outputPath, MediaFormat format) throws Exception {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec decoder = null;
        MediaCodec encoder = null;
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(context, uri, null);
            MediaFormat input = null;
            for (int i = 0; i < extractor.getTrackCount() && input == null; i++) {
                MediaFormat track = extractor.getTrackFormat(i);
                String mime = track.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    input = track;
                }
            }
            if (input == null) {
                throw new IllegalArgumentException("no audio track: " + uri);
            }
            decoder = MediaCodec.createDecoderByType(input.getString(MediaFormat.KEY_MIME));
            decoder.configure(input, null, null, 0);
            decoder.start();
            encoder = MediaCodec.createEncoderByType(format.getString(MediaFormat.KEY_MIME));
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            pump(extractor, decoder, encoder, muxer);
        } finally {
            extractor.release();
            if (decoder != null) decoder.release();
            if (encoder != null) encoder.release();
            if (muxer != null) muxer.release();
        }
    }

    /** Extractor to decoder to encoder to muxer until the encoder gives its last buffer. */
    private static void pump(MediaExtractor extractor, MediaCodec decoder, MediaCodec encoder, MediaMuxer muxer) throws InterruptedException {
        MediaCodec.BufferInfo decoded = new MediaCodec.BufferInfo();
        MediaCodec.BufferInfo encoded = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        boolean decodingDone = false;
        int pending = -1; // a decoder output waiting for an encoder input
        int track = -1;
        while (true) {
            // AudioUtils stops waiting after a minute and shuts the executor down
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
            if (!inputDone) {
                int in = decoder.dequeueInputBuffer(TIMEOUT_US);
                if (in >= 0) {
                    int size = extractor.readSampleData(decoder.getInputBuffer(in), 0);
                    if (size < 0) {
                        decoder.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        decoder.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }
                }
            }
            if (!decodingDone && pending < 0) {
                int out = decoder.dequeueOutputBuffer(decoded, TIMEOUT_US);
                if (out >= 0) {
                    pending = out;
                }
            }
            if (pending >= 0) {
                int in = encoder.dequeueInputBuffer(TIMEOUT_US);
                if (in >= 0) {
                    ByteBuffer pcm = decoder.getOutputBuffer(pending);
                    ByteBuffer target = encoder.getInputBuffer(in);
                    int size = Math.min(decoded.size, target.remaining());
                    pcm.position(decoded.offset).limit(decoded.offset + size);
                    target.put(pcm);
                    boolean whole = size == decoded.size; // else the rest waits for the next encoder input
                    decodingDone = whole && (decoded.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                    encoder.queueInputBuffer(in, 0, size, decoded.presentationTimeUs,
                            decodingDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                    if (whole) {
                        decoder.releaseOutputBuffer(pending, false);
                        pending = -1;
                    } else {
                        decoded.offset += size;
                        decoded.size -= size;
                    }
                }
            }
            int out = encoder.dequeueOutputBuffer(encoded, TIMEOUT_US);
            if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                track = muxer.addTrack(encoder.getOutputFormat());
                muxer.start();
            } else if (out >= 0) {
                if ((encoded.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && encoded.size > 0 && track >= 0) {
                    muxer.writeSampleData(track, encoder.getOutputBuffer(out), encoded);
                }
                encoder.releaseOutputBuffer(out, false);
                if ((encoded.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (track >= 0) {
                        muxer.stop();
                    }
                    return;
                }
            }
        }
    }
}
