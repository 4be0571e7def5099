package app.audio2

import android.app.Activity
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/** The download mode stored under MediaDownloader.configKey: ranged chunks in parallel, or one stream. */
enum class PlaybackState {
    PRIMARY, SECONDARY;

    @JvmField val key = name
    val value get() = key

    companion object {
        @JvmField val CHUNKED = PRIMARY
        @JvmField val DEFAULT = PRIMARY
        @JvmStatic fun fromJson(value: String) = entries.firstOrNull { it.key == value } ?: DEFAULT
    }
}

typealias AppConfig = PlaybackState
typealias ChunkInfo = MediaChunk
typealias JpegSegment = OplusJpegSeg

/** What the progress of a download counts. */
enum class ChunkPriority {
    BYTES, COUNT;

    companion object {
        @JvmField val DEFAULT = BYTES
    }
}

enum class SessionMode { ACTIVE, COMPAT, COMPLETED, FAILED }

enum class CodecInfo { APP0_MATCHED, APP1_PRIMARY, APP1_SECONDARY, APP2_FIRST, APP2_SECOND, OTHER_APP, OTHER }

enum class VendorType { DOMESTIC, OVERSEAS, OTHER }

/** One download as the progress bar shows it. */
class MediaSession(
    @JvmField val downloaded: Long,
    @JvmField val total: Long,
    @JvmField val name: String,
    @JvmField val progressType: ChunkPriority,
    @JvmField val sessionMode: SessionMode,
    @JvmField val message: String,
    @JvmField val speed: Long,
    @JvmField val threadCount: Int
) {
    constructor(total: Long, name: String, progressType: ChunkPriority, sessionMode: SessionMode, message: String) :
        this(0, total, name, progressType, sessionMode, message, 0, 0)
}

/** What a ranged probe learnt: the length, whether ranges are served, and why not. */
class CacheEntry(
    @JvmField val contentLength: Long,
    @JvmField val supportsRange: Boolean,
    @JvmField val error: String?
)

/** Bytes per second, measured over windows of at least a second. */
class ProgressCounter {
    var speed = 0L
        private set
    private var windowStart = System.currentTimeMillis()
    private var windowBytes = 0L

    @Synchronized
    fun record(bytes: Long): Long {
        windowBytes += bytes
        val now = System.currentTimeMillis()
        if (now - windowStart >= 1000) {
            speed = windowBytes * 1000 / (now - windowStart)
            windowStart = now
            windowBytes = 0
        }
        return speed
    }
}

/** One image of a batch: counts it done (and saved, when it was) and releases the batch's latch. */
class ImageDownloadTask(
    private val completed: AtomicInteger,
    private val groupId: Long,
    private val activity: Activity,
    private val url: String,
    private val index: Int,
    private val mediaCtx: Any?,
    private val saved: AtomicInteger,
    @Suppress("UNUSED_PARAMETER") downloadedBytes: AtomicLong,
    private val latch: CountDownLatch
) : Runnable {
    override fun run() {
        try {
            if (MediaDownloader.downloadImageWithRetry(activity, url, index, mediaCtx)) saved.incrementAndGet()
        } finally {
            MediaDownloader.updateTask(groupId, downloaded = completed.incrementAndGet().toLong())
            latch.countDown()
        }
    }
}

/** One chunk of a ranged download; the first failure of any chunk is kept and stops the chunks not yet begun. */
class ErrorCapturingTask(
    private val lastError: AtomicReference<Throwable?>,
    private val taskId: Long,
    private val url: String,
    private val file: File,
    private val chunk: ChunkInfo,
    private val chunkBytes: Array<AtomicLong>,
    private val downloadedBytes: AtomicLong,
    private val total: Long,
    private val activeJobs: AtomicInteger,
    private val progress: ProgressCounter,
    private val latch: CountDownLatch
) : Runnable {
    override fun run() {
        try {
            if (lastError.get() == null) {
                MediaDownloader.downloadChunk(taskId, url, file, chunk, chunkBytes, downloadedBytes, total, activeJobs, progress)
            }
        } catch (e: Throwable) {
            lastError.compareAndSet(null, e)
        } finally {
            latch.countDown()
        }
    }
}
