/*
 * Downloads media and images over a shared OkHttp client and stores them through MediaStore. It
 * keeps a map of per-task MediaSession snapshots that drives one combined progress toast. Large
 * files go through downloadChunkedWithMerge: splitRanges cuts a preallocated cache file into byte
 * ranges, downloadChunk fetches each range on its own pool thread, and copyFileToGallery streams
 * the finished file into a new row. downloadToGallery instead streams one response straight into a
 * row. Progress changes go through updateTask, which replaces the session under taskLock and calls
 * notifyProgress, throttled by timeLock; byte-level helpers rebuild JPEG headers by inserting APP1
 * and APP2 segments.
 */
package app.audio2

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.cache.CacheConstants
import app.cache.CacheStore
import app.dispatch2.TaskRunnable
import app.ui.theme.Logger
import app.ui.theme.TipView
import cn.valsaria.tools.dialog.type.IosNotifyBar
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.RandomAccessFile
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Pattern
import kotlin.reflect.KClass
import com.bumptech.glide.request.RequestOptions
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Request
import unnamed.NamedThreadFactory

/**
 * 媒体下载器——单线程或多线程分片下载，结果写入 MediaStore，进度通过通知栏展示
 */
object MediaDownloader {

    /** 共享 HTTP 客户端 */
    private val httpClient by lazy { createInstance() }

    /** 下载进度通知刷新节流间隔 (ms) */
    private const val NOTIFY_INTERVAL: Long = 300

    /** XMP 剩余空间填充大小 (字节) */
    private const val XMP_PAD: Int = 512

    /** XMP 数据包结束标记 */
    private const val XMP_END: String = "<?xpacket end=\"w\"?>"

    /**
     * Read buffer of 131072 bytes (128 KiB), used by all three streaming copies: chunk downloads,
     * single-stream downloads and the cache-to-gallery copy.
     */
    private const val BUFFER_SIZE = 131072
    /**
     * Attempt cap for whole-body fetches in downloadImageWithRetry and downloadUrlBytes;
     * downloadChunk uses its own literal 3.
     */
    private const val MAX_RETRY = 3

    /** 进度合并阈值 (256KB) */
    private const val PROGRESS_BYTE_THRESHOLD = 262144L

    /** 最小通知间隔 (ms) */
    private const val MIN_PROGRESS_NOTIFY_MS = 250L

    /**
     * getConfigValue trims this key and looks it up in CacheConstants.configCache, falling back to
     * CacheStore on a miss.
     */
    @JvmField
    val configKey: String = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())

    /**
     * Sent under one fixed header name on every request built here: image fetches, media
     * downloads, chunk requests and the range probe.
     */
    @JvmField
    val requestHeaderValue: String = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())

    /**
     * Live sessions keyed by task id. updateTask replaces an entry with a new MediaSession instead
     * of changing it, and notifyProgress reads a copied list of the values.
     */
    @JvmField
    val tasks = ConcurrentHashMap<Long, MediaSession>()

    @JvmField
    val idCounter = AtomicLong(0)

    /**
     * Guards tasks so that updateTask's read-merge-replace cannot interleave with removeTask or
     * with the snapshot taken in notifyProgress.
     */
    @JvmField
    val taskLock = Any()

    /**
     * Guards lastRefreshTime so that concurrent callers of notifyProgress agree on whether a
     * refresh is due.
     */
    @JvmField
    val timeLock = Any()

    @JvmField
    val activeCount = AtomicInteger(0)

    // 下载线程池
    @JvmField
    val executor: ExecutorService = Executors.newFixedThreadPool(4, NamedThreadFactory(6))

    /**
     * Millisecond time of the last toast refresh; it is read and written only inside timeLock in
     * notifyProgress.
     */
    @JvmField
    var lastRefreshTime = 0L

    /**
     * Picks a unit in steps of 1024. Below 1024 it returns the bare count; otherwise it divides by
     * 1024, 1024² or 1024³ and formats the result with a pattern. For example, 1536 takes the
     * second branch as 1.5.
     */
    @JvmStatic
    fun formatSize(bytes: Long): String = when {
        bytes < 1024 -> "$bytes"
        bytes < 1024 * 1024 -> String.format(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), bytes / 1024.0)
        // 1024*1024*1024 is 1073741824, which is still within Int range, so comparing it with the
        // Long byte count is exact.
        bytes < 1024 * 1024 * 1024 -> String.format(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), bytes / (1024.0 * 1024))
        else -> String.format(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), bytes / (1024.0 * 1024 * 1024))
    }

    /**
     * Only queues an OpenMediaTask on the shared four-thread executor and returns at once. The
     * third constructor argument is passed as null and the last as false.
     */
    fun startTask(appContext: Activity?, url: String, isVideo: Boolean, callback: String? = null, mediaContext: MediaContext? = null) {
        executor.execute(OpenMediaTask(isVideo, callback, null, mediaContext, url, appContext, false))
    }

    /**
     * Static bridge that forwards to the instance method; mask is ignored.
     */
    @JvmStatic
    fun startTask(downloader: MediaDownloader, appContext: Activity?, url: String, isVideo: Boolean, callback: String?, mediaContext: MediaContext?, mask: Int) =
        downloader.startTask(appContext, url, isVideo, callback, mediaContext)

    /** What the Douyin tools' menu shows of the downloads: the folder they land in. */
    class Settings(@JvmField val downloadPath: String)

    /**
     * Builds Settings from the path returned by getTargetDirectory for an empty display path.
     */
    @JvmStatic
    fun getSettings() = Settings(getTargetDirectory("").path)

    /**
     * 批量提交下载任务
     */
    @JvmStatic
    fun submitBatch(appContext: Activity?, urls: List<String>, mediaItem: Any?) {
        // An empty list returns before any task is queued.
        if (urls.isEmpty()) return
        // The whole batch runs as one TaskRunnable on the shared executor, with 20 as its last
        // argument.
        executor.execute(TaskRunnable(urls, appContext, mediaItem, 20))
    }

    /**
     * 图片批量下载——多线程下载，返回成功数量
     */
    @JvmStatic
    fun downloadAll(activity: Activity, groupId: Long, urls: List<String>, mediaCtx: Any?): Int {
        // Counters shared by every ImageDownloadTask. successCount becomes the return value;
        // downloadedBytes and completedCount are handed to the tasks.
        val successCount = AtomicInteger(0)
        val downloadedBytes = AtomicLong(0)
        val completedCount = AtomicInteger(0)
        // One count per URL, so await below returns only after urls.size countDowns. With an empty
        // list the count is 0 and await returns at once.
        val latch = CountDownLatch(urls.size)
        // Private pool of at most 4 threads: 2 URLs get 2 threads and 10 URLs get 4. maxOf keeps
        // the size at 1 for an empty list, because newFixedThreadPool rejects 0.
        val pool = Executors.newFixedThreadPool(
            minOf(4, maxOf(1, urls.size)),
            NamedThreadFactory(7)
        )

        // Each URL gets its own task, which carries its index in the list.
        for ((idx, url) in urls.withIndex()) {
            pool.execute(
                ImageDownloadTask(
                    completedCount, groupId, activity, url, idx, mediaCtx, successCount, downloadedBytes, latch
                )
            )
        }

        // Blocks the calling thread until the latch reaches zero. The pool is shut down only after
        // that, once all queued tasks have counted down.
        latch.await()
        pool.shutdown()
        // Read after await, so the latch's happens-before ordering makes increments made before
        // each countDown visible here.
        return successCount.get()
    }

    // ========== 内部方法 ==========

    @JvmStatic
    fun removeTask(taskId: Long) {
        // Removal is done under taskLock, so it cannot slip between updateTask's read and its
        // replace of the same entry.
        synchronized(taskLock) {
            tasks.remove(taskId)
        }
        // Forced so the toast reflects the removal at once instead of waiting out the 300 ms
        // throttle. If the map is now empty, notifyProgress returns without showing anything.
        notifyProgress(true)
    }

    /**
     * Merges a partial update into the task's session: each null argument keeps the old field, and
     * the name always carries over. Unknown ids are ignored. After the lock is released, it
     * requests a refresh that is throttled unless force is true.
     */
    fun updateTask(
        taskId: Long,
        downloaded: Long? = null,
        total: Long? = null,
        progressType: ChunkPriority? = null,
        message: String? = null,
        sessionMode: SessionMode? = null,
        speed: Long? = null,
        threadCount: Int? = null,
        force: Boolean = false
    ) {
        synchronized(taskLock) {
            // Returning inside synchronized releases the lock and also skips the notify below, so
            // updates for removed tasks show nothing.
            val task = tasks[taskId] ?: return
            // Stores a new MediaSession built from the merged fields rather than changing the old
            // object in place.
            tasks[taskId] = MediaSession(
                downloaded ?: task.downloaded,
                total ?: task.total,
                task.name,
                progressType ?: task.progressType,
                sessionMode ?: task.sessionMode,
                message ?: task.message,
                speed ?: task.speed,
                threadCount ?: task.threadCount
            )
        }
        // Called outside taskLock; notifyProgress takes the lock again for its own snapshot.
        notifyProgress(force)
    }

    /**
     * Static bridge to the instance updateTask; mask is ignored.
     */
    @JvmStatic
    fun updateTask(downloader: MediaDownloader, taskId: Long, downloaded: Long?, total: Long?, progressType: ChunkPriority?, message: String?,
                   sessionMode: SessionMode?, speed: Long?, threadCount: Int?, force: Boolean, mask: Int) =
        downloader.updateTask(taskId, downloaded, total, progressType, message, sessionMode, speed, threadCount, force)

    /**
     * Builds one toast for all live tasks. The title is the task count when more than one runs,
     * else the single task's name. Downloaded and total are summed over all tasks, but progress
     * type, message, speed and thread count come from the first task only.
     */
    @JvmStatic
    fun notifyProgress(urgent: Boolean) {
        synchronized(timeLock) {
            val now = System.currentTimeMillis()
            // With lastRefreshTime at 1000, a non-urgent call at 1250 returns, while one at 1300
            // proceeds and moves the mark to 1300. Urgent calls always pass and also reset the
            // mark.
            if (!urgent && now - lastRefreshTime < NOTIFY_INTERVAL) return
            lastRefreshTime = now
        }

        // The values are copied under the lock, so the sums below work on a fixed list even if
        // tasks change meanwhile.
        val list = synchronized(taskLock) { tasks.values.toList() }
        if (list.isEmpty()) return
        val count = list.size
        // ConcurrentHashMap gives no defined iteration order, so with several tasks the one
        // treated as first can change between refreshes.
        val task = list.first()

        var totalDownloaded = 0L
        for (t in list) totalDownloaded += t.downloaded
        var totalSizeSum = 0L
        for (t in list) totalSizeSum += t.total

        val taskName = if (count > 1) {
            "" + count + ""
        } else {
            "" + task.name
        }

        // For BYTES with a known total, the text shows downloaded and remaining sizes: 3 MiB of 10
        // MiB gives a remainder of 7 MiB. Without a total it shows the downloaded size only. COUNT
        // shows the raw numbers as downloaded / total.
        val sizeText = when (task.progressType) {
            ChunkPriority.BYTES -> {
                if (totalSizeSum > 0) {
                    // maxOf stops the remainder from going negative when the summed downloaded
                    // bytes exceed the summed totals.
                    val remain = maxOf(0L, totalSizeSum - totalDownloaded)
                    "" + formatSize(totalDownloaded) + "" + formatSize(remain)
                } else {
                    "" + formatSize(totalDownloaded)
                }
            }
            ChunkPriority.COUNT -> "" + totalDownloaded + " / " + totalSizeSum
        }

        val meta = mutableListOf<String>()
        if (!task.message.isBlank()) meta.add(task.message)
        if (task.progressType == ChunkPriority.BYTES) {
            val speed = task.speed
            if (speed > 0) meta.add("" + formatSize(speed) + "")
        }
        // The thread count is appended only when the first task's message contains a fixed
        // substring and the count is positive.
        if (task.message.contains(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), false)) {
            val threads = task.threadCount
            if (threads > 0) meta.add("" + threads)
        }
        val metaText = if (meta.isEmpty()) sizeText else sizeText + " | " + meta.joinToString(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))

        // coerceAtMost caps the percentage at 100; 750 of 1000 gives 75. The multiplication by 100
        // is done in Long, and an unknown total shows 0.
        val progressPct = if (totalSizeSum > 0) {
            (totalDownloaded.coerceAtMost(totalSizeSum) * 100L / totalSizeSum).toInt()
        } else 0

        // Posted through showToastOnUiThread, so this method can be called from download threads.
        IosNotifyBar.showToastOnUiThread(taskName, metaText, 2064122129, 10000L, progressPct)
    }

    /**
     * Uses public DCIM when displayPath passes a fixed prefix test and Pictures otherwise. It then
     * appends whatever TextOps.substringAfter returns for a fixed delimiter; an empty remainder
     * yields the base folder itself.
     */
    @JvmStatic
    fun getTargetDirectory(displayPath: String): File {
        val base = if (
            app.common.text.StringUtils.startsWith(
                displayPath,
                com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
                false
            )
        ) {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        } else {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        }
        val subDir = runtime.TextOps.substringAfter(
            displayPath,
            com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
            ""
        )
        return if (subDir.isNotEmpty()) File(base, subDir) else base
    }

    /**
     * Creates the row that the streaming helpers write into. From Q on it also sets the relative
     * path and a value of 1 under a key that clearPendingFlag later sets to 0. A null insert
     * result becomes an IllegalStateException, so callers never receive a null Uri.
     */
    @JvmStatic
    fun insertMedia(resolver: ContentResolver, collection: Uri, displayName: String, mimeType: String, relativePath: String): Uri {
        val cv = ContentValues().apply {
            put(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), displayName)
            put(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), mimeType)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), relativePath)
                put(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), 1)
            }
        }
        return resolver.insert(collection, cv)
            ?: throw IllegalStateException(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
    }

    @JvmStatic
    fun clearPendingFlag(resolver: ContentResolver, uri: Uri) {
        // Before Q nothing is written, matching insertMedia, which adds the flag only from Q on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val update = ContentValues().apply { put(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), 0) }
            resolver.update(uri, update, null, null)
        }
    }

    /**
     * 图片字节写入相册，完成后触发媒体扫描
     */
    @JvmStatic
    fun saveImageToGallery(context: Context, data: ByteArray, fileName: String, relativePath: String, timestamp: Long): Boolean {
        // Stores already-encoded bytes unchanged, whereas downloadImageWithRetry re-encodes a
        // decoded bitmap as JPEG.
        val resolver = context.contentResolver
        // The millisecond timestamp is stored as is and also converted to seconds for two other
        // columns; 5500 ms gives 5.
        val seconds = timestamp / 1000
        val options = BitmapFactory.Options()
        // Bounds-only decode reads width and height without allocating pixels. If the data cannot
        // be decoded, the sizes are not positive and the two size columns are skipped below.
        options.inJustDecodeBounds = true
        val notPending = 0
        BitmapFactory.decodeByteArray(data, 0, data.size, options)
        val values = ContentValues()
        values.put(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), fileName)
        values.put(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), runtime.TextOps.substringBeforeLast(fileName, fileName))
        values.put(
            com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
            com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        )
        values.put(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), timestamp)
        values.put(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), seconds)
        values.put(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), seconds)
        values.put(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), notPending)
        if (options.outWidth > 0 && options.outHeight > 0) {
            values.put(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), options.outWidth)
            values.put(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), options.outHeight)
        }
        val sdk = Build.VERSION.SDK_INT
        // From API 29 on, a relative path and a value of 1 are added. Below that, the folder is
        // created and an absolute file path is stored instead.
        if (sdk >= 29) {
            values.put(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), relativePath)
            values.put(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), 1)
        } else {
            val dir = getTargetDirectory(relativePath)
            // The folder is created first so that the absolute path stored below points into an
            // existing directory.
            if (!dir.exists()) dir.mkdirs()
            val file = File(dir, fileName)
            values.put(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), file.absolutePath)
        }
        // A failed insert returns false before anything is written.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        try {
            // The raw bytes are written unchanged, keeping the original encoding and any embedded
            // metadata.
            resolver.openOutputStream(uri)?.use { it.write(data) }
            // On API 29 and later, the notPending value is written after the bytes, the same order
            // of steps that clearPendingFlag uses.
            if (sdk >= 29) {
                values.clear()
                values.put(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), notPending)
                resolver.update(uri, values, null, null)
            }
            scanMediaFile(context, uri, fileName, relativePath)
            return true
        } catch (e: Exception) {
            Logger.error(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), e)
            // Any failure after the insert deletes the row, so no empty entry remains in the
            // gallery.
            resolver.delete(uri, null, null)
            return false
        }
    }

    /**
     * 按原始尺寸解码图片，Glide 失败时回退到 BitmapFactory
     */
    @JvmStatic
    fun decodeBitmap(context: Context, data: ByteArray): Bitmap? {
        // Glide is asked for the source size: an override of Int.MIN_VALUE means original size,
        // and DownsampleStrategy.NONE disables downsampling. submit().get() blocks, and Glide
        // rejects that call on the main thread.
        var bitmap: Bitmap?
        try {
            val builder = com.bumptech.glide.Glide.with(context).asBitmap().load(data)
                .apply(RequestOptions().override(Int.MIN_VALUE, Int.MIN_VALUE).downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.NONE))
            val target = builder.submit()
            bitmap = target.get() as Bitmap
        } catch (e: Exception) {
            Logger.error("" + e.message)
            bitmap = null
            // The fallback decodes unscaled in ARGB_8888. Its own errors are swallowed and leave
            // the result null.
            try {
                val options = BitmapFactory.Options()
                options.inScaled = false
                options.inPreferredConfig = Bitmap.Config.ARGB_8888
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.size, options)
            } catch (e1: Exception) {
            }
        }
        return bitmap
    }

    @JvmStatic
    fun downloadImageWithRetry(activity: Activity, url: String, mediaType: Int, mediaCtx: Any?): Boolean {
        // Derived from the shared client with 10 s connect and read timeouts; newBuilder keeps the
        // shared connection pool.
        val http2 = httpClient.newBuilder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
        var result: ByteArray? = null
        var attempt = 0
        // Up to MAX_RETRY attempts with linear backoff: after failures it sleeps 400 ms, then 800
        // ms, and stops after the third without sleeping. A null body retries, but an empty body
        // counts as a result, ends the loop and is rejected below.
        while (attempt < MAX_RETRY && result == null) {
            try {
                val req = Request.Builder()
                    .url(url)
                    .header(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), requestHeaderValue)
                    .build()
                http2.newCall(req).execute().use {
                    if (it.isSuccessful) result = it.body?.bytes()
                    else Logger.error("${it.code} url=$url")
                }
            } catch (e: Exception) {
                Logger.error("TikTokHook: 下载图片异常 retry=${attempt + 1} url=$url", e)
            }
            if (result == null) {
                attempt++
                if (attempt < MAX_RETRY) Thread.sleep(attempt * 400L)
            }
        }
        // Copied to a val so the null and emptiness checks can smart-cast; result itself is a var
        // written inside the use lambda.
        val imageData = result
        if (imageData != null && imageData.isNotEmpty()) {
            var bitmap: Bitmap?
            try {
                // Blocking Glide decode; BitmapFactory is the fallback, and its own failure leaves
                // bitmap null.
                val target = com.bumptech.glide.Glide.with(activity).asBitmap().load(imageData).submit()
                bitmap = target.get() as Bitmap
            } catch (e: Exception) {
                Logger.error("TikTokHook: Glide 解码失败: ${e.message}")
                bitmap = null
                try {
                    bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.size)
                } catch (e2: Exception) {
                }
            }
            if (bitmap == null) {
                Logger.error("$url")
                return false
            }
            val format = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
            val context = MediaContext(mediaCtx, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), mediaType)
            val account = TipView.find(com.bumptech.glide.c.c)
            val nickname = if (account != null) account.nickname else ""
            // The name comes from FileNameBuilder with a MediaContext that wraps the caller's
            // object and mediaType. A missing or blank nickname is replaced by a fixed string.
            val savedName = FileNameBuilder.buildFileNameDefault(
                FileNameBuilder.INSTANCE, format,
                context,
                if (nickname.isBlank()) com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()) else nickname
            )
            val cv = ContentValues().apply {
                put(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), savedName)
                put(
                    com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
                    com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                )
                // From Q on, a relative path and a value of 1 are set. Older versions create a
                // fixed subfolder of Pictures and store an absolute file path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(
                        com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
                        com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                    )
                    put(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), 1)
                } else {
                    val dir = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES
                    ).let { File(it, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) }
                    if (!dir.exists()) dir.mkdirs()
                    val file = File(dir, savedName)
                    put(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), file.absolutePath)
                }
            }
            val uri = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv)
            if (uri != null) {
                try {
                    activity.contentResolver.openOutputStream(uri)?.use {
                        // Re-encodes as JPEG at quality 95, so the stored bytes are JPEG whatever
                        // the source format was.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it)
                    }
                    // On Q and later the flag is set back to 0 once the bytes are in.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        cv.clear()
                        cv.put(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), 0)
                        activity.contentResolver.update(uri, cv, null, null)
                    }
                    return true
                } catch (e: Exception) {
                    Logger.error(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), e)
                    // Removes the half-written row; the method then falls through to return false.
                    activity.contentResolver.delete(uri, null, null)
                }
            }
            return false
        } else {
            Logger.error("$url")
            return false
        }
    }

    /**
     * 多线程分片下载——将大文件切成多个区间并发下载到缓存文件后复制到媒体库
     */
    fun downloadChunkedWithMerge(
        activity: Activity,
        taskId: Long,
        mediaUrl: String,
        mediaName: String,
        fileExt: String,
        mediaCategory: String,
        videoRequested: Boolean,
        totalSize: Long
    ) {
        // Three threads by default, or four from 50331648 bytes (48 MiB) up.
        var threads = 3
        val pattern = Pattern.compile(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        val replacement = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        // Replaces every match of a fixed pattern in mediaName before the name becomes part of the
        // cache file name.
        val safeName = pattern.matcher(mediaName).replaceAll(replacement)
        val cacheDir = File(activity.cacheDir, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        if (!cacheDir.exists()) cacheDir.mkdirs()
        // The millisecond prefix makes name clashes unlikely when the same media name is
        // downloaded more than once.
        val tempFile = File(cacheDir, "" + System.currentTimeMillis() + "_" + safeName)
        if (totalSize >= 50331648L) threads = 4
        try {
            // Preallocates the whole length so that each chunk can seek to its own start and write
            // on its own.
            setFileLength(tempFile, totalSize)
            val chunks = splitRanges(threads, totalSize)
            // One byte counter per chunk, indexed by ChunkInfo.index, so a retry can subtract
            // exactly what its failed attempt added.
            val chunkBytes = Array(chunks.size) { AtomicLong(0L) }
            val downloadedBytes = AtomicLong(0L)
            val activeJobs = AtomicInteger(0)
            val progress = ProgressCounter()
            // Passed to every ErrorCapturingTask; whatever it holds once all chunks are done is
            // rethrown here on the calling thread.
            val lastError = AtomicReference<Throwable?>(null)
            // await below returns only after chunks.size countDowns, one per queued task.
            val latch = CountDownLatch(chunks.size)
            // Separate pool sized to the thread count. splitRanges can return up to four times as
            // many chunks as threads, and the extra chunks wait in the queue.
            val pool = Executors.newFixedThreadPool(threads, NamedThreadFactory(8))
            updateTask(
                taskId,
                total = totalSize,
                progressType = ChunkPriority.BYTES,
                message = "多线程分片下载 " + threads + "",
                speed = 0L,
                threadCount = 0
            )
            for (chunk in chunks) {
                pool.execute(
                    ErrorCapturingTask(
                        lastError, taskId, mediaUrl, tempFile, chunk, chunkBytes,
                        downloadedBytes, totalSize, activeJobs, progress, latch
                    )
                )
            }
            latch.await()
            // shutdownNow runs after the latch opens, so it only releases the idle pool threads.
            pool.shutdownNow()
            val error = lastError.get()
            if (error != null) throw error
            // speed is read under the progress monitor, the same lock used for the other speed
            // reads.
            val speed = synchronized(progress) { progress.speed }
            // Pins the displayed progress to the full size before the final status message.
            updateTask(taskId, downloaded = totalSize, total = totalSize, speed = speed, threadCount = 0)
            // Sends a fixed status message with force=true, so the toast updates before the
            // possibly long copy to the gallery starts.
            updateTask(
                taskId,
                message = com.bumptech.glide.c.t(
                    byteArrayOf(
                        46, 78, 77, 29, -16, -73, -85, 57, 70, 16, 78, 101, -94, -74, -62, 113, 103,
                        85, 35, 105, -27, -17, -56, 14, 47, 115, 99, 18, -42, -78, -85, 17, 70
                    ),
                    byteArrayOf()
                ),
                speed = 0L,
                threadCount = 0,
                force = true
            )
            copyFileToGallery(activity, tempFile, mediaName, fileExt, mediaCategory, videoRequested)
        } finally {
            // The cache file is removed after success and after any failure, including an error
            // rethrown from a chunk.
            tempFile.delete()
        }
    }

    /**
     * 下载单个分片，失败时最多重试 3 次
     *
     * @param localFile       分片写入的缓存文件
     * @param chunk           当前分片信息
     * @param chunkBytes      各分片已下载字节数
     * @param downloadedBytes 已下载总字节
     * @param chunkTotal      全局总字节数
     * @param activeJobs      共享计数器
     * @param progress        进度计算器
     */
    fun downloadChunk(
        taskId: Long,
        mediaUrl: String,
        localFile: File,
        chunk: ChunkInfo,
        chunkBytes: Array<AtomicLong>,
        downloadedBytes: AtomicLong,
        chunkTotal: Long,
        activeJobs: AtomicInteger,
        progress: ProgressCounter
    ) {
        // Counts this worker as active for the thread display. Each way out below, whether
        // success, an error, retries used up or an interrupted sleep, decrements the counter once.
        updateTask(taskId, threadCount = activeJobs.incrementAndGet())

        var attempt = 0
        var lastNotifyBytes = 0L
        var lastNotifyTime = 0L

        // Up to three attempts per chunk. Each failure first rolls back this chunk's bytes, then
        // sleeps 200 ms after the first and 400 ms after the second, and the third failure is
        // rethrown.
        while (attempt < 3) {
            val failure: Exception? = try {
                // Requests only this chunk's inclusive range; start 0 and end 524287 ask for the
                // first 512 KiB.
                val resp = httpClient.newCall(
                    Request.Builder()
                        .url(mediaUrl)
                        .header(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), requestHeaderValue)
                        .header(
                            com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
                            "bytes=" + chunk.start + "-" + chunk.end
                        )
                        .build()
                ).execute()
                resp.use {
                    // Any status other than 206 means the range was not honoured. Writing a full
                    // body at this offset would overwrite other chunks, so it counts as a failed
                    // attempt.
                    if (it.code != 206) throw IllegalStateException("分片下载失败: HTTP ${it.code}")
                    val body = it.body
                        ?: throw IllegalStateException(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
                    // Each attempt opens its own RandomAccessFile on the shared file, so seek
                    // positions never clash across threads.
                    RandomAccessFile(localFile, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())).use { raf ->
                        raf.seek(chunk.start)
                        body.byteStream().use { ins ->
                            val buf = ByteArray(BUFFER_SIZE)
                            var n = ins.read(buf)
                            while (n != -1) {
                                raf.write(buf, 0, n)
                                // The chunk and global counters move together, so a retry can take
                                // back exactly this chunk's share.
                                chunkBytes[chunk.index].addAndGet(n.toLong())
                                val totalDl = downloadedBytes.addAndGet(n.toLong())
                                val speed = progress.record(n.toLong())
                                val now = System.currentTimeMillis()
                                // Reports when the whole file is done or when shouldReportProgress
                                // allows it. lastNotify values are local to this thread, so with
                                // four chunks up to four reporters throttle independently, and
                                // notifyProgress throttles again.
                                if (totalDl >= chunkTotal || shouldReportProgress(totalDl, lastNotifyBytes, now, lastNotifyTime)) {
                                    updateTask(taskId, downloaded = totalDl, speed = speed, threadCount = activeJobs.get())
                                    lastNotifyBytes = totalDl
                                    lastNotifyTime = now
                                }
                                n = ins.read(buf)
                            }
                        }
                    }
                }
                // null marks success. An Exception becomes the failure value and is retried, while
                // any other Throwable decrements the counter and propagates at once.
                null
            } catch (e: Exception) {
                e
            } catch (e: Throwable) {
                updateTask(taskId, threadCount = activeJobs.decrementAndGet())
                throw e
            }
            if (failure == null) {
                updateTask(taskId, threadCount = activeJobs.decrementAndGet())
                return
            }
            try {
                attempt++
                // 回退本分片已计入的字节数
                val failedBytes = chunkBytes[chunk.index].getAndSet(0)
                if (failedBytes > 0) {
                    lastNotifyBytes = downloadedBytes.addAndGet(-failedBytes)
                    val speed = synchronized(progress) { progress.speed }
                    updateTask(taskId, downloaded = lastNotifyBytes, speed = speed, threadCount = activeJobs.get())
                    lastNotifyTime = System.currentTimeMillis()
                }
                // Thrown inside this try so that the catch below decrements activeJobs before the
                // failure leaves the method.
                if (attempt >= 3) throw failure
                Thread.sleep(attempt * 200L)
            } catch (e: Throwable) {
                updateTask(taskId, threadCount = activeJobs.decrementAndGet())
                throw e
            }
        }

        updateTask(taskId, threadCount = activeJobs.decrementAndGet())
    }

    /**
     * 进度通知节流判断
     */
    @JvmStatic
    fun shouldReportProgress(
        totalDl: Long,
        lastNotifyBytes: Long,
        now: Long,
        lastNotifyTime: Long
    ): Boolean {
        // Zero always reports. Otherwise 256 KiB of new bytes or 250 ms since the last report is
        // enough. With the last report at 1 MiB and time 1000: 1.1 MiB at 1100 waits, 1.3 MiB at
        // 1100 reports, and 1.1 MiB at 1250 reports.
        if (totalDl == 0L) return true
        // 超过进度合并阈值（256KB）时不管时间间隔都通知
        if (totalDl - lastNotifyBytes >= PROGRESS_BYTE_THRESHOLD) return true
        // 否则超过最小通知间隔才通知
        if (now - lastNotifyTime >= MIN_PROGRESS_NOTIFY_MS) return true
        return false
    }

    // ========== URL 探测 ==========

    @JvmStatic
    fun probeRange(url: String): CacheEntry {
        // Sends one request with an extra fixed header and reads the total from the text after '/'
        // in a response header. A non-206 reply, a missing or unparsable total, or any exception
        // yields 0 and false with a fixed reason.
        return try {
            val request = Request.Builder()
                .url(url)
                .header(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), requestHeaderValue)
                .header(
                    com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
                    com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                )
                .build()
            // use is inline, so the early returns inside the lambda still close the response.
            httpClient.newCall(request).execute().use { resp ->
                if (resp.code != 206) return CacheEntry(0, false, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))

                val contentRange = resp.header(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) ?: ""
                val acceptRanges = resp.header(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) ?: ""
                val total: Long
                if (!contentRange.isBlank()) {
                    var totalText = ""
                    // Finds the first '/' from index 0. A result of -1 leaves totalText without
                    // digits, so the parse below fails and total becomes 0.
                    val slash = app.common.text.StringUtils.indexOf(contentRange, '/', 0, false, 6)
                    if (slash != -1) {
                        totalText = contentRange.substring(slash + 1, contentRange.length)
                    }
                    // A header ending in /1048576 gives 1048576; a total such as * fails
                    // toLongOrNull and gives 0.
                    total = totalText.toLongOrNull() ?: 0L
                } else {
                    total = 0L
                }
                if (total <= 0) return CacheEntry(0, false, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))

                // The size is known, but ranges count as refused unless one header equals a fixed
                // value ignoring case or the other starts with a fixed prefix. In that case the
                // total is still returned, with false.
                if (!acceptRanges.equals(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), true) &&
                    !app.common.text.StringUtils.startsWith(contentRange, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), true)
                ) {
                    return CacheEntry(total, false, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
                }

                // Size known and ranges accepted, so no reason is attached.
                CacheEntry(total, true, null)
            }
        } catch (e: Exception) {
            Logger.error("" + url, e)
            CacheEntry(0, false, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        }
    }

    @JvmStatic
    fun setFileLength(file: File, length: Long) {
        // setLength extends or truncates the file. The contents of an extended part are not
        // defined until the chunks overwrite them.
        RandomAccessFile(file, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())).use { it.setLength(length) }
    }

    // ========== 创建分片列表 ==========

    @JvmStatic
    fun splitRanges(chunkCount: Int, total: Long): List<ChunkInfo> {
        // A non-positive total yields the single range 0..0, so callers still get one chunk.
        if (total <= 0) return listOf(ChunkInfo(0, 0, 0))
        var batchCount = chunkCount
        // 按每 512KB 一片估算，最多为线程数的 4 倍
        val sizeBased = minOf(chunkCount * 4, maxOf(1, (total / 524288L).toInt()))
        if (sizeBased >= batchCount) batchCount = sizeBased
        // No more chunks than bytes: a total of 2 with 3 threads gives 2 one-byte chunks. Above
        // Int range this cap is skipped, since the bytes then far outnumber the chunks.
        val actualBatch = if (total <= Int.MAX_VALUE) {
            minOf(batchCount, maxOf(1, total.toInt())).toLong()
        } else {
            batchCount.toLong()
        }
        // Ceiling division: 10485760 bytes over 12 gives a step of 873814, so 11 full chunks and a
        // last one of 873806. Rounding up can also yield fewer chunks than planned; 9 bytes over 4
        // gives a step of 3 and only 3 chunks.
        val step = maxOf(1L, (total + actualBatch - 1) / actualBatch)
        val chunks = mutableListOf<ChunkInfo>()
        var idx = 0
        var pos = 0L
        while (pos < total) {
            // end is inclusive, matching the bytes=start-end header that downloadChunk sends.
            val end = minOf(total - 1L, pos + step - 1L)
            chunks.add(ChunkInfo(idx, pos, end))
            pos = end + 1L
            idx++
        }
        return chunks
    }

    @JvmStatic
    fun scanMediaFile(context: Context, uri: Uri, finalName: String, displayPath: String) {
        try {
            // Looks up a stored path in the row under a fixed column name. A failed query, an
            // empty cursor or a missing column all end as null.
            val path = runCatching {
                context.contentResolver.query(uri, arrayOf<String>(), null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        cursor.getColumnIndex(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
                            .takeIf { it >= 0 }
                            ?.let { cursor.getString(it) }
                    } else null
                }
            }.getOrNull()
            // Without a stored path, the path is rebuilt from getTargetDirectory and the final
            // name.
            val scanPath = if (path.isNullOrEmpty()) {
                File(getTargetDirectory(displayPath), finalName).absolutePath
            } else path
            // Uses the application context so the scan does not hold the activity; the null
            // callback means completion is not reported back.
            MediaScannerConnection.scanFile(context.applicationContext, arrayOf(scanPath), arrayOf<String>(), null)
        } catch (e: Exception) {
            Logger.error(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), e)
        }
    }

    // ========== 内联工具方法 ==========

    @JvmStatic
    fun startsWith(data: ByteArray, prefix: ByteArray): Boolean {
        // A prefix longer than data never matches, and an empty prefix matches any data.
        if (data.size < prefix.size) return false
        for (i in prefix.indices) {
            if (data[i] != prefix[i]) return false
        }
        return true
    }

    @JvmStatic
    fun writeInt16(out: ByteArrayOutputStream, value: Int) {
        // Big-endian: 0x1234 writes 0x12 then 0x34, and bits above 16 are dropped.
        out.write((value shr 8) and 0xFF)
        out.write(value and 0xFF)
    }

    @JvmStatic
    fun writeInt32(out: ByteArrayOutputStream, value: Int) {
        // Big-endian with ushr, so negative values keep their bit pattern; -1 writes four 0xFF
        // bytes.
        out.write((value ushr 24) and 0xFF)
        out.write((value ushr 16) and 0xFF)
        out.write((value ushr 8) and 0xFF)
        out.write(value and 0xFF)
    }

    @JvmStatic
    fun writeAscii(out: ByteArrayOutputStream, text: String) {
        // Characters outside US-ASCII are replaced by the charset's replacement byte '?'.
        out.write(text.toByteArray(kotlin.text.Charsets.US_ASCII))
    }

    /**
     * 重建 JPEG 头部：插入新的 EXIF 段与 APP2 段，保留所需的原有段
     */
    @JvmStatic
    fun injectExifSegments(data: ByteArray): ByteArray? {
        // These signatures are compared with the start of each segment body (after marker and
        // length) to classify the segment.
        val primarySig = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()).toByteArray(kotlin.text.Charsets.US_ASCII)
        val secondarySig = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()).toByteArray(kotlin.text.Charsets.US_ASCII)
        val app0Sig = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()).toByteArray(kotlin.text.Charsets.US_ASCII)
        val app2Sig = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()).toByteArray(kotlin.text.Charsets.US_ASCII)
        val app2AltSig = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()).toByteArray(kotlin.text.Charsets.US_ASCII)

        // Returns null for input that does not start with the FF D8 start-of-image marker.
        if (data.size < 4 || data[0] != 0xFF.toByte() || data[1] != 0xD8.toByte()) return null

        val segments = mutableListOf<JpegSegment>()
        var off = 2
        // Walks marker segments after SOI until start-of-scan or end-of-image. A non-FF byte where
        // a marker belongs, a length below 2, or a segment running past the data aborts with null.
        while (off + 4 <= data.size) {
            if (data[off] != 0xFF.toByte()) return null
            val marker = data[off + 1].toInt() and 0xFF
            if (marker == 0xD9 || marker == 0xDA) break
            // The big-endian length counts itself but not the marker, so a segment spans 2 +
            // payloadLen bytes; FF E1 00 10 covers 18 bytes.
            val payloadLen = ((data[off + 2].toInt() and 0xFF) shl 8) or (data[off + 3].toInt() and 0xFF)
            if (payloadLen < 2) return null
            val end = off + 2 + payloadLen
            if (end > data.size) return null
            // raw keeps marker and length so it can be copied unchanged; body skips those four
            // bytes for the signature tests.
            val raw = data.copyOfRange(off, end)
            val body = data.copyOfRange(off + 4, end)
            val seg = JpegSegment(
                when {
                    marker == 0xE0 && startsWith(body, app0Sig) -> CodecInfo.APP0_MATCHED
                    // A primary APP1 needs the primary signature plus any of four fixed substrings
                    // in the text after it. An APP1 with the signature but none of them falls
                    // through to the next tests.
                    marker == 0xE1 && body.size >= primarySig.size && startsWith(body, primarySig) && run {
                        val tag = String(body.copyOfRange(primarySig.size, body.size), kotlin.text.Charsets.UTF_8)
                        tag.contains(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) ||
                            tag.contains(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) ||
                            tag.contains(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) ||
                            tag.contains(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
                    } -> CodecInfo.APP1_PRIMARY
                    marker == 0xE1 && startsWith(body, secondarySig) -> CodecInfo.APP1_SECONDARY
                    marker == 0xE2 && startsWith(body, app2Sig) -> CodecInfo.APP2_FIRST
                    marker == 0xE2 && startsWith(body, app2AltSig) -> CodecInfo.APP2_SECOND
                    marker in 0xE0..0xEF -> CodecInfo.OTHER_APP
                    else -> CodecInfo.OTHER
                },
                raw,
                marker,
                end
            )
            segments.add(seg)
            off = end
        }

        // Without a primary APP1, or without a C0 or C2 frame header, the method returns null.
        val primary = segments.firstOrNull { it.kind == CodecInfo.APP1_PRIMARY } ?: return null
        val app0 = segments.firstOrNull { it.kind == CodecInfo.APP0_MATCHED }
        val app2AltSegments = segments.filter { it.kind == CodecInfo.APP2_SECOND }
        // Secondary APP1 and first-kind APP2 segments are not collected, so they are dropped.
        // Non-APP segments such as tables and the frame header fall under OTHER and keep their
        // original order.
        val otherSegments = segments.filter { it.kind == CodecInfo.OTHER_APP || it.kind == CodecInfo.OTHER }
        val sof = segments.firstOrNull { it.markerCode == 0xC0 || it.markerCode == 0xC2 } ?: return null
        // Frame header layout after marker and length: precision at 4, height at 5–6 and width at
        // 7–8, all big-endian.
        val origHeight = ((sof.data[5].toInt() and 0xFF) shl 8) or (sof.data[6].toInt() and 0xFF)
        val origWidth = ((sof.data[7].toInt() and 0xFF) shl 8) or (sof.data[8].toInt() and 0xFF)
        // Everything from the end of the last parsed segment, normally the scan header onwards, is
        // copied unchanged. segments cannot be empty here because primary was found.
        val scanData = data.copyOfRange(segments.last().sizeOff, data.size)

        val commentBytes = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()).plus("").toByteArray(kotlin.text.Charsets.US_ASCII)
        // TIFF block written with the big-endian helpers: 42 follows the fixed leading text, and
        // IFD0 at offset 8 holds 4 entries. These are width (256), height (257), the Exif IFD
        // pointer (34665) and orientation (274), followed by a next-IFD value of 0.
        val exifTiff = ByteArrayOutputStream().apply {
            writeAscii(this, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            writeInt16(this, 42)
            writeInt32(this, 8)
            writeInt16(this, 4)
            writeInt16(this, 256); writeInt16(this, 3); writeInt32(this, 1); writeInt16(this, origWidth); writeInt16(this, 0)
            writeInt16(this, 257); writeInt16(this, 3); writeInt32(this, 1); writeInt16(this, origHeight); writeInt16(this, 0)
            // The Exif IFD starts at 62: an 8-byte header, plus 2 for the count, 4×12 for the
            // entries and 4 for the next-IFD field of IFD0.
            writeInt16(this, 34665); writeInt16(this, 4); writeInt32(this, 1); writeInt32(this, 62)
            writeInt16(this, 274); writeInt16(this, 3); writeInt32(this, 1); writeInt16(this, 0); writeInt16(this, 0)
            writeInt32(this, 0)
            writeInt16(this, 2)
            // The comment text is stored out of line at 92, which is 62 plus 2 + 2×12 + 4 for the
            // two-entry Exif IFD; it is written right after that IFD.
            writeInt16(this, 37510); writeInt16(this, 2); writeInt32(this, commentBytes.size); writeInt32(this, 92)
            writeInt16(this, 37384); writeInt16(this, 4); writeInt32(this, 1); writeInt32(this, 0)
            writeInt32(this, 0)
            write(commentBytes)
        }.toByteArray()
        val exifHeader = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()).toByteArray(kotlin.text.Charsets.US_ASCII)
        // Wrapped as an APP1 behind a fixed header. wrapSegment returns an empty array above 65535
        // bytes, which would then be written as nothing.
        val exifApp1 = wrapSegment(exifHeader + exifTiff, 0xE1)

        // Only the size of firstPart is used. finalSize covers SOI, this header and the scan data,
        // without the MPF segment that is added next.
        val firstPart = ByteArrayOutputStream().apply {
            write(exifApp1)
            write(primary.data)
            app0?.let { write(it.data) }
            for (seg in app2AltSegments) write(seg.data)
            for (seg in otherSegments) write(seg.data)
        }.toByteArray()
        val finalSize = firstPart.size + 2 + scanData.size

        // MP index in TIFF form with three entries: version 0xB000 with 4 bytes of fixed text
        // inline, image count 0xB001 set to 1, and one 16-byte entry 0xB002 stored at 0x32. 0x32
        // is 8 + 2 + 3×12 + 4.
        val mpfData = ByteArrayOutputStream().apply {
            writeAscii(this, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            writeInt16(this, 42)
            writeInt32(this, 8)
            writeInt16(this, 3)
            writeInt16(this, 0xB000); writeInt16(this, 0x0007); writeInt32(this, 0x00000004)
            writeAscii(this, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            writeInt16(this, 0xB001); writeInt16(this, 0x0004); writeInt32(this, 0x00000001); writeInt32(this, 0x00000001)
            writeInt16(this, 0xB002); writeInt16(this, 0x0007); writeInt32(this, 0x00000010); writeInt32(this, 0x00000032)
            // The next-IFD value of 0 comes first, then the entry itself: attribute 0x00030000,
            // size finalSize, offset 0, and two zero dependent-image fields packed in one Int32.
            writeInt32(this, 0x00000000); writeInt32(this, 0x00030000); writeInt32(this, finalSize); writeInt32(this, 0x00000000); writeInt32(this, 0x00000000)
        }.toByteArray()
        val mpfHeader = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()).toByteArray(kotlin.text.Charsets.US_ASCII)
        val mpfSegment = wrapSegment(mpfHeader + mpfData, 0xE2)

        // Output order: the new Exif APP1, the original primary APP1, the matched APP0, the MPF
        // APP2, the remaining second-kind APP2 segments, then all other segments.
        val finalData = ByteArrayOutputStream().apply {
            write(exifApp1)
            write(primary.data)
            app0?.let { write(it.data) }
            write(mpfSegment)
            for (seg in app2AltSegments) write(seg.data)
            for (seg in otherSegments) write(seg.data)
        }.toByteArray()

        // The buffer is sized for SOI plus header plus scan data, so the stream does not need to
        // grow.
        val totalSize = finalData.size + 2 + scanData.size
        val out = ByteArrayOutputStream(totalSize)
        out.write(0xFF)
        out.write(0xD8)
        out.write(finalData)
        out.write(scanData)
        return out.toByteArray()
    }

    @JvmStatic
    fun wrapXmpPacket(xmp: String): String {
        // Inserts StringUtils.repeat(XMP_PAD, " ") between the packet text and XMP_END.
        return xmp + app.common.text.StringUtils.repeat(XMP_PAD, " ") + XMP_END
    }

    @JvmStatic
    fun wrapSegment(content: ByteArray, markerCode: Int): ByteArray {
        // The stored length counts its own two bytes plus the content: 100 bytes of content gives
        // 00 66 (102). Above 65535 an empty array is returned, because the field is 16 bits.
        val length = content.size + 2
        if (length > 65535) return ByteArray(0)
        val out = ByteArrayOutputStream(content.size + 4)
        out.write(0xFF)
        out.write(markerCode)
        out.write((length shr 8) and 0xFF)
        out.write(length and 0xFF)
        out.write(content)
        return out.toByteArray()
    }

    /**
     * 在 JPEG 头部插入携带给定标记的 APP1 段
     */
    @JvmStatic
    fun insertMarkerSegment(videoMarker: String, imageData: ByteArray): ByteArray? {
        // Returns null unless the data starts with the FF D8 start-of-image marker.
        if (imageData.size < 4 || imageData[0] != 0xFF.toByte() || imageData[1] != 0xD8.toByte()) return null

        val videoMarkerBytes = videoMarker.toByteArray(kotlin.text.Charsets.UTF_8)
        val replacedSig = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()).toByteArray(kotlin.text.Charsets.US_ASCII)
        val preservedSig = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()).toByteArray(kotlin.text.Charsets.US_ASCII)

        // 构建新的 APP1 段
        val segBytes = replacedSig + videoMarkerBytes
        // The new segment's length field, which counts its own 2 bytes, must fit in 16 bits.
        if (segBytes.size + 2 > 0xFFFF) return null

        val markerSeg = ByteArray(segBytes.size + 4).apply {
            this[0] = 0xFF.toByte(); this[1] = 0xE1.toByte()
            this[2] = (((segBytes.size + 2) shr 8) and 0xFF).toByte()
            this[3] = ((segBytes.size + 2) and 0xFF).toByte()
            segBytes.copyInto(this, 4)
        }

        // 解析 JPEG 段：丢弃与新段同类的段，单独保留一个指定段，收集其余段
        val segments = mutableListOf<ByteArray>()
        var existingSeg: ByteArray? = null
        var offset = 2
        // Unlike injectExifSegments, malformed structure stops the walk instead of failing, and
        // whatever follows is kept as scan data.
        while (offset + 4 <= imageData.size) {
            if (imageData[offset] != 0xFF.toByte()) break
            val type = imageData[offset + 1].toInt() and 0xFF
            if (type == 0xD9 || type == 0xDA) break
            val segLen = ((imageData[offset + 2].toInt() and 0xFF) shl 8) or (imageData[offset + 3].toInt() and 0xFF)
            val segTotal = segLen + 2
            val segEnd = offset + segTotal
            if (segEnd > imageData.size) break

            var isReplaced = false
            var isPreserved = false
            // Only APP1 segments longer than 10 bytes are tested, and a signature must fit inside
            // the segment before the bytes at offset+4 are compared.
            if (type == 0xE1 && segTotal > 10) {
                if (segTotal > replacedSig.size + 4) {
                    isReplaced = run {
                        for (j in replacedSig.indices) if (imageData[offset + 4 + j] != replacedSig[j]) return@run false
                        return@run true
                    }
                }
                if (!isReplaced && segTotal > preservedSig.size + 4) {
                    isPreserved = run {
                        for (j in preservedSig.indices) if (imageData[offset + 4 + j] != preservedSig[j]) return@run false
                        return@run true
                    }
                }
            }

            // Only the last segment with the preserved signature survives; an earlier one is
            // overwritten by the later copy and lost.
            if (isPreserved) {
                existingSeg = imageData.copyOfRange(offset, offset + segTotal)
            } else if (!isReplaced) {
                segments.add(imageData.copyOfRange(offset, offset + segTotal))
            }
            offset += segTotal
        }

        // 剩余的扫描数据
        val scanData = imageData.copyOfRange(offset, imageData.size)

        // 组装新的 JPEG: FF D8 + [保留段] + 新段 + 其余段 + 扫描数据
        val totalLen = (existingSeg?.size ?: 0) + 2 +
            markerSeg.size +
            segments.sumOf { it.size } +
            scanData.size

        val result = ByteArray(totalLen)
        result[0] = 0xFF.toByte(); result[1] = 0xD8.toByte()
        var pos = 2
        existingSeg?.copyInto(result, pos)
        if (existingSeg != null) pos += existingSeg.size
        markerSeg.copyInto(result, pos)
        pos += markerSeg.size
        for (seg in segments) {
            seg.copyInto(result, pos)
            pos += seg.size
        }
        scanData.copyInto(result, pos)
        return result
    }

    /**
     * Base client for every request here: no HTTP cache, 30 s connect and write, 50 s read, and a
     * 50 s limit on the whole call, body included. Clients derived with newBuilder keep that call
     * limit.
     */
    private fun createInstance(): OkHttpClient = OkHttpClient.Builder()
        .connectionPool(ConnectionPool())
        .cache(null)
        .connectTimeout(30000, TimeUnit.MILLISECONDS)
        .readTimeout(50000, TimeUnit.MILLISECONDS)
        .callTimeout(50000, TimeUnit.MILLISECONDS)
        .writeTimeout(30000, TimeUnit.MILLISECONDS)
        .build()

    @JvmStatic
    fun getConfigValue(): AppConfig {
        // Resolves the config JSON. A cached String is used as is; a cached non-String becomes its
        // toString text through the String::class branch. On a miss, CacheStore is queried, and
        // its value or AppConfig.DEFAULT.value is cached.
        var fallback: Any = AppConfig.DEFAULT.value
        val cacheKey = configKey.trim()
        val configMap = CacheConstants.configCache
        var value: Any? = configMap[cacheKey]
        if (value != null) {
            if (value !is String) {
                val t = value.toString()
                try {
                    val type: KClass<*> = String::class
                    val converted: Any? = when (type) {
                        Int::class -> when (value) {
                            is Number -> value.toInt()
                            is Boolean -> (if (value) 1 else 0)
                            else -> t.toDoubleOrNull()?.toInt() ?: t.toIntOrNull()
                        }
                        Long::class -> when (value) {
                            is Number -> value.toLong()
                            is Boolean -> (if (value) 1L else 0L)
                            else -> t.toDoubleOrNull()?.toLong() ?: t.toLongOrNull()
                        }
                        Double::class -> when (value) {
                            is Number -> value.toDouble()
                            is Boolean -> (if (value) 1.0 else 0.0)
                            else -> t.toDoubleOrNull()
                        }
                        Float::class -> when (value) {
                            is Number -> value.toFloat()
                            is Boolean -> (if (value) 1f else 0f)
                            else -> t.toFloatOrNull()
                        }
                        Boolean::class -> when (value) {
                            is Boolean -> value
                            is Number -> value.toInt() != 0
                            is String -> {
                                var flag = true
                                if (t != com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) {
                                    flag = t.toBooleanStrictOrNull() ?: t.toBoolean()
                                }
                                flag
                            }
                            else -> null
                        }
                        String::class -> t
                        else -> null
                    }
                    // The converted value replaces the default only when it is non-null.
                    fallback = (converted ?: fallback) as String
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The converted text is returned but not written back into the cache.
                value = fallback
            }
        } else {
            // On a miss, the stored value, or the default when nothing is stored, is cached so
            // later calls skip CacheStore.
            val cfg = CacheStore.queryConfig(cacheKey)
            val stored = cfg?.value
            if (stored != null) fallback = stored
            configMap[cacheKey] = fallback
            value = fallback
        }

        return AppConfig.fromJson(value as String)
    }

    fun fallbackToCompat(mediaUrl: String, reason: String, taskId: Long) {
        // Only logs and switches the session to COMPAT with a fixed message, zero speed and zero
        // threads; it starts no download itself.
        Logger.warn("$mediaUrl 自动降级为兼容下载, 原因: $reason")

        updateTask(
            taskId,
            message = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
            sessionMode = SessionMode.COMPAT,
            speed = 0L,
            threadCount = 0
        )
    }

    @JvmStatic
    fun downloadToGallery(activity: Activity, taskId: Long, mediaUrl: String, mediaName: String, fileExt: String, mediaCategory: String, videoRequested: Boolean, finalName: String, headerSize: Long) {
        // Single-stream path: one GET without a range, with the body streamed straight into a new
        // MediaStore row. A non-2xx status throws before any row is created.
        val response = httpClient.newCall(Request.Builder()
            .url(mediaUrl)
            .header(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), requestHeaderValue)
            .build()).execute()
        response.use {
            if (!it.isSuccessful) throw IllegalStateException("${it.code}")
            val body = it.body ?: throw IllegalStateException(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            var totalRead = 0L
            // A positive headerSize from the caller wins. Otherwise the body length is used, with
            // OkHttp's -1 for unknown clamped to 0, which makes notifyProgress show the size only.
            val contentLength = if (headerSize > 0) headerSize else maxOf(0L, body.contentLength())
            val resolver = activity.contentResolver
            // Uses the Audio collection unless video was requested, the same choice
            // copyFileToGallery makes.
            val collection = if (videoRequested) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            val itemUri = insertMedia(resolver, collection, mediaName, fileExt, mediaCategory)
            val progress = ProgressCounter()

            updateTask(taskId, total = contentLength, progressType = ChunkPriority.BYTES, message = finalName, speed = 0L, threadCount = 1)
            try {
                var lastNotifyBytes = 0L
                // A null output stream is turned into an exception, so the catch below deletes the
                // row.
                resolver.openOutputStream(itemUri)?.use { out ->
                    body.byteStream().use { ins ->
                        val buf = ByteArray(BUFFER_SIZE)
                        var lastNotifyTime = 0L
                        var n = ins.read(buf)
                        while (n != -1) {
                            out.write(buf, 0, n)
                            totalRead += n.toLong()
                            val speed = progress.record(n.toLong())
                            val now = System.currentTimeMillis()
                            // Unlike downloadChunk, the loop has no end-of-file report; the check
                            // after the loop sends the last value if throttling skipped it.
                            if (shouldReportProgress(totalRead, lastNotifyBytes, now, lastNotifyTime)) {
                                updateTask(taskId, downloaded = totalRead, speed = speed, threadCount = 1)
                                lastNotifyBytes = totalRead
                                lastNotifyTime = now
                            }
                            n = ins.read(buf)
                        }
                    }
                } ?: throw IllegalStateException(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
                // 补发最后一次未通知的进度
                if (totalRead != lastNotifyBytes) {
                    val speed = synchronized(progress) { progress.speed }
                    updateTask(taskId, downloaded = totalRead, speed = speed, threadCount = 1)
                }
                clearPendingFlag(resolver, itemUri)
            } catch (e: Exception) {
                // runCatching stops a failing delete from masking the original exception, which is
                // rethrown.
                runCatching { resolver.delete(itemUri, null, null) }
                throw e
            } finally {
                // The thread count drops to 0 after both success and failure.
                updateTask(taskId, threadCount = 0)
            }
        }
    }

    @JvmStatic
    fun copyFileToGallery(activity: Activity, sourceFile: File, mediaName: String, fileExt: String, mediaCategory: String, videoRequested: Boolean) {
        // Copies the finished cache file into a new row. On failure the row is deleted and the
        // exception propagates, and downloadChunkedWithMerge's finally then still deletes the temp
        // file.
        val resolver = activity.contentResolver
        val collection = if (videoRequested) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val itemUri = insertMedia(resolver, collection, mediaName, fileExt, mediaCategory)
        try {
            resolver.openOutputStream(itemUri)?.use { stream ->
                FileInputStream(sourceFile).use { fis ->
                    val buf = ByteArray(BUFFER_SIZE)
                    var n = fis.read(buf)
                    while (n != -1) {
                        stream.write(buf, 0, n)
                        n = fis.read(buf)
                    }
                }
            } ?: throw IllegalStateException(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            clearPendingFlag(resolver, itemUri)
        } catch (e: Exception) {
            runCatching { resolver.delete(itemUri, null, null) }
            throw e
        }
    }

    @JvmStatic
    fun downloadUrlBytes(url: String): ByteArray? {
        // Same retry schedule as downloadImageWithRetry, but with the base client's timeouts and
        // no decoding. An empty body ends the retries and the method returns null.
        var imageData: ByteArray? = null
        var attempt = 0
        while (attempt < MAX_RETRY && imageData == null) {
            try {
                val req = Request.Builder()
                    .url(url)
                    .header(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), requestHeaderValue)
                    .build()
                httpClient.newCall(req).execute().use {
                    if (it.isSuccessful) {
                        imageData = it.body?.bytes()
                    } else {
                        Logger.error("TikTokHook: downloadUrlBytes code=${it.code} url=$url")
                    }
                }
            } catch (e: Exception) {
                Logger.error(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), e)
            }
            if (imageData == null) {
                attempt++
                if (attempt < MAX_RETRY) Thread.sleep(attempt * 400L)
            }
        }
        val result = imageData
        return if (result != null && result.isNotEmpty()) result else null
    }

    @JvmStatic
    fun detectVendor(): VendorType {
        // Lowercasing with Locale.ROOT keeps the matching independent of the device locale.
        val brand = (Build.BRAND ?: "").lowercase(Locale.ROOT)
        val manufacturer = (Build.MANUFACTURER ?: "").lowercase(Locale.ROOT)
        val domesticVendors = listOf<String>()
        val overseasVendors = listOf<String>()

        // Substring match against brand or manufacturer. The domestic list is checked first, so a
        // device matching both lists gets DOMESTIC.
        val isDomesticVendor = domesticVendors.any {
            brand.contains(it, false) || manufacturer.contains(it, false)
        }
        val isOverseasVendor = overseasVendors.any {
            brand.contains(it, false) || manufacturer.contains(it, false)
        }

        return when {
            isDomesticVendor -> VendorType.DOMESTIC
            isOverseasVendor -> VendorType.OVERSEAS
            else -> VendorType.OTHER
        }
    }
}
