package cn.valsaria.tools.dialog.type

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.audio2.AudioHook
import app.cache.CacheStore
import cn.valsaria.tools.app.code.dy.tools.DouYinApi
import cn.valsaria.tools.app.code.task.VoiceSendTask
import cn.valsaria.tools.db.data.RecordLog
import cn.valsaria.tools.json.dy.JsonAutoCommentContext
import cn.valsaria.tools.dialog.BaseUniversalDialog
import com.bumptech.glide.c
import com.bumptech.glide.d_2
import com.google.gson.Gson
import app.ui.theme.Logger
import app.ui.theme.ThemeColors
import app.ui.theme.TipView
import util.ViewFactory
import app.hook6.UiHelpers
import app.hook5.ClickHandler
import java.io.File
import java.io.FileInputStream

/**
 * 语音收藏弹窗。
 * 展示收藏的语音列表，可本地预览播放、发送、导出和删除。
 */
class VoiceFavoriteDialog(context: Context) :
    BaseUniversalDialog<VoiceFavoriteDialog>(context) {

    companion object {
        @JvmField
        val RECORD_TYPE: String = c.t(byteArrayOf(), byteArrayOf())

        @JvmStatic fun onPreviewClicked(dialog: VoiceFavoriteDialog, data: VoiceData, btn: TextView, view: View) = dialog.togglePreview(data.localPath, btn)

        @JvmStatic fun onSendClicked(dialog: VoiceFavoriteDialog, record: RecordLog, view: View) = dialog.sendVoice(record)

        @JvmStatic fun onExportClicked(dialog: VoiceFavoriteDialog, record: RecordLog, data: VoiceData, view: View) = dialog.exportToMusic(record, data)

        @JvmStatic fun onItemClicked(dialog: VoiceFavoriteDialog, record: RecordLog, data: VoiceData?, view: View) = dialog.confirmDelete(record, data)

        /** The prepared voice goes to the post [config] on a worker thread; the result is shown. */
        @JvmStatic fun submitVoiceTask(config: JsonAutoCommentContext, data: VoiceData, uploadedPath: String, durationSeconds: Double): Any {
            val aid = config.aid
            val voiceId = data.voiceId
            val callback = { success: Boolean, message: String ->
                if (success) {
                    ViewFactory.showDecodedSuccess(byteArrayOf(), byteArrayOf(), TipView.holder)
                } else {
                    TipView.holder.message("$message").showError()
                }
            }
            Thread(VoiceSendTask((durationSeconds * 1000).toLong(), voiceId, callback, aid, uploadedPath)).start()
            return Unit
        }

        @JvmStatic fun onPlaybackCompleted(dialog: VoiceFavoriteDialog, btn: TextView, player: MediaPlayer) = with(dialog) {
            exitVoiceCallMode()
            btn.text = c.t(byteArrayOf(), byteArrayOf())
            btn.setTextColor(ThemeColors.colorSurface)
            currentPlayingPath = null
            currentPlayBtn = null
        }
    }

    private lateinit var listContainer: LinearLayout
    private lateinit var emptyHint: TextView
    private var records: MutableList<RecordLog> = mutableListOf()

    /** 当前预览播放器 */
    private var mediaPlayer: MediaPlayer? = null
    /** 当前正在预览的文件路径，用于切换播放/停止 */
    private var currentPlayingPath: String? = null
    /** 当前正在预览的文件路径对应的播放按钮 */
    private var currentPlayBtn: TextView? = null

    private val audioManager = context.getSystemService(c.t(byteArrayOf(), byteArrayOf())) as AudioManager
    /** 音频模式备份 */
    private var savedAudioMode = AudioManager.MODE_NORMAL

    init {
        setTitle(c.t(byteArrayOf(), byteArrayOf()))
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setWidthRatio(0.92f)
        setMaxHeightRatio(0.75f)

        setOnDismiss {
            stopPreview()
        }
    }

    override fun isWrapInScrollView(): Boolean = false

    @SuppressLint("SetTextI18n")
    override fun createContent(context: Context, parent: ViewGroup): View {
        val root = ViewFactory.createLinearLayout(context, LinearLayout.VERTICAL).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        emptyHint = TextView(context).apply {
            UiHelpers.setDecodedTextSizeAndColor(byteArrayOf(), byteArrayOf(), this, 14f, context)
            gravity = Gravity.CENTER
            setPadding(0, getDp(32), 0, getDp(32))
            visibility = View.GONE
        }
        root.addView(emptyHint)

        val listScroll = ScrollView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0, 1f
            )
            isFillViewport = true
        }
        listContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(getDp(16), 0, getDp(16), getDp(8))
        }
        listScroll.addView(listContainer)
        root.addView(listScroll)

        loadData()
        return root
    }

    override fun dismiss() {
        stopPreview()
        super.dismiss()
    }

    /** 加载语音收藏数据 */
    private fun loadData() {
        records = CacheStore.queryRecordsByType(RECORD_TYPE).toMutableList()
        refreshList()
    }

    /** 刷新列表 UI */
    private fun refreshList() {
        listContainer.removeAllViews()
        if (records.isEmpty()) {
            emptyHint.visibility = View.VISIBLE
            return
        }
        emptyHint.visibility = View.GONE

        val ctx = context
        for (record in records) {
            listContainer.addView(createVoiceCard(ctx, record))
        }
    }

    /** 创建单条语音收藏卡片 */
    @SuppressLint("ClickableViewAccessibility")
    private fun createVoiceCard(context: Context, record: RecordLog): View {
        val title = record.text ?: c.t(byteArrayOf(), byteArrayOf())
        val valueStr = record.value ?: ""
        val data: VoiceData? = try {
            Gson().fromJson(valueStr, VoiceData::class.java)
        } catch (e: Exception) {
            Logger.error(e)
            null
        }
        val isSent = data != null && File(data.localPath).exists()

        // 卡片横向布局：[标题 | 预览 | 发送 | 导出 | 删除]
        val card = UiHelpers.createLinearLayout(context, LinearLayout.HORIZONTAL, 16).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = getDp(6) }

            val bgDrawable = GradientDrawable().apply {
                setColor(ThemeColors.secondaryColor(context))
                cornerRadius = getDp(10).toFloat()
                setStroke(1, ThemeColors.surfaceColor(context))
            }
            background = bgDrawable
            setPadding(getDp(14), getDp(12), getDp(10), getDp(12))
        }

        // 左侧：标题 + 文件信息
        val leftInfo = ViewFactory.createLinearLayout(context, LinearLayout.VERTICAL).apply {
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { weight = 1f }
        }
        leftInfo.addView(TextView(context).apply {
            text = title
            textSize = 15f
            setTextColor(ThemeColors.hintColor(context))
            typeface = Typeface.DEFAULT_BOLD
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
        })
        if (isSent) {
            val duration = getAudioDuration(data!!.localPath)
            leftInfo.addView(UiHelpers.createTextView(context, if (duration > 0) UiHelpers.concat("", formatDuration(duration)) else c.t(byteArrayOf(), byteArrayOf()), 12f).apply {
                setTextColor(ThemeColors.iconColor(context))
                setPadding(0, getDp(3), 0, 0)
                maxLines = 1
            })
        } else {
            leftInfo.addView(TextView(context).apply {
                UiHelpers.setDecodedTextAndSize(byteArrayOf(), byteArrayOf(), this, 12f)
                setTextColor(ThemeColors.colorOutline)
                setPadding(0, getDp(3), 0, 0)
                maxLines = 1
            })
        }
        card.addView(leftInfo)

        // 预览按钮（仅文件存在时显示）
        if (isSent) {
            card.addView(TextView(context).apply {
                UiHelpers.setDecodedTextAndSize(byteArrayOf(), byteArrayOf(), this, 12f)
                setTextColor(ThemeColors.colorSurface)
                gravity = Gravity.CENTER
                setPadding(getDp(10), getDp(6), getDp(10), getDp(6))
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { marginStart = getDp(8) }
                val drawable = GradientDrawable().apply {
                    setColor(Color.TRANSPARENT)
                    cornerRadius = getDp(14).toFloat()
                    setStroke(1, ThemeColors.colorSurface)
                }
                background = drawable
                setOnClickListener(ClickHandler(this@VoiceFavoriteDialog, data!!, this, 10))
            })
        }

        // 发送按钮
        card.addView(TextView(context).apply {
            text = c.t(byteArrayOf(), byteArrayOf())
            textSize = 12f
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            setPadding(getDp(14), getDp(6), getDp(14), getDp(6))
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { marginStart = getDp(8) }
            val drawable = GradientDrawable().apply {
                setColor(if (isSent) ThemeColors.colorSurface else ThemeColors.rippleColor(context))
                cornerRadius = getDp(14).toFloat()
            }
            background = drawable
            isEnabled = isSent
            if (isSent) {
                setOnClickListener(ActionClickListener(this@VoiceFavoriteDialog, 12, record))
            }
        })

        // 导出按钮
        if (isSent) {
            card.addView(TextView(context).apply {
                UiHelpers.setDecodedTextAndSize(byteArrayOf(), byteArrayOf(), this, 12f)
                setTextColor(ThemeColors.colorSurface)
                gravity = Gravity.CENTER
                setPadding(getDp(10), getDp(6), getDp(10), getDp(6))
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { marginStart = getDp(6) }
                val drawable = GradientDrawable().apply {
                    setColor(Color.TRANSPARENT)
                    cornerRadius = getDp(14).toFloat()
                    setStroke(1, ThemeColors.colorSurface)
                }
                background = drawable
                setOnClickListener(FavoriteClickListener(this@VoiceFavoriteDialog, record, data!!, 0))
            })
        }

        // 删除按钮
        card.addView(TextView(context).apply {
            UiHelpers.setDecodedTextAndSize(byteArrayOf(), byteArrayOf(), this, 12f)
            setTextColor(ThemeColors.colorOutline)
            gravity = Gravity.CENTER
            setPadding(getDp(10), getDp(6), getDp(10), getDp(6))
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { marginStart = getDp(6) }
            val drawable = GradientDrawable().apply {
                setColor(Color.TRANSPARENT)
                cornerRadius = getDp(14).toFloat()
                setStroke(1, ThemeColors.colorOutline)
            }
            background = drawable
            setOnClickListener(FavoriteClickListener(this@VoiceFavoriteDialog, record, data, 1))
        })

        return card
    }

    /** 预览播放/停止切换 */
    private fun togglePreview(filePath: String, btn: TextView) {
        if (currentPlayingPath == filePath) {
            stopPreview()
            return
        }
        stopPreview()

        val file = File(filePath)
        if (!file.exists()) {
            UiHelpers.showDecodedError(byteArrayOf(), byteArrayOf(), TipView.holder)
            return
        }

        currentPlayingPath = filePath
        currentPlayBtn = btn

        runCatching {
            enterVoiceCallMode()
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer().apply {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build()
                )
                setDataSource(filePath)
                prepare()
                start()
                setOnCompletionListener(VoiceSelectorCompletionListener(this@VoiceFavoriteDialog, btn))
            }
            btn.text = c.t(byteArrayOf(), byteArrayOf())
            btn.setTextColor(ThemeColors.colorOutline)
        }.onFailure {
            exitVoiceCallMode()
            btn.text = c.t(byteArrayOf(), byteArrayOf())
            btn.setTextColor(ThemeColors.colorSurface)
            currentPlayingPath = null
            currentPlayBtn = null
            UiHelpers.showDecodedError(byteArrayOf(), byteArrayOf(), TipView.holder)
        }
    }

    /** 停止预览播放 */
    private fun stopPreview() {
        exitVoiceCallMode()
        runCatching {
            mediaPlayer?.apply {
                if (isPlaying) stop()
                release()
            }
        }
        mediaPlayer = null
        currentPlayBtn?.let {
            it.text = c.t(byteArrayOf(), byteArrayOf())
            it.setTextColor(ThemeColors.colorSurface)
        }
        currentPlayingPath = null
        currentPlayBtn = null
    }

    /** 确认删除对话框 */
    private fun confirmDelete(record: RecordLog, data: VoiceData?) {
        MessageDialog(context)
            .setTitle(c.t(byteArrayOf(), byteArrayOf()))
            .setMessage("确定要删除「${record.text ?: c.t(byteArrayOf(), byteArrayOf())}")
            .setPositiveButton(c.t(byteArrayOf(), byteArrayOf()), ThemeColors.colorOutline, {
                data?.localPath?.let { path ->
                    if (path.isNotEmpty()) runCatching { File(path).delete() }
                }
                CacheStore.removeRecord(record.key, RECORD_TYPE)
                records.remove(record)
                refreshList()
                ViewFactory.showDecodedSuccess(byteArrayOf(), byteArrayOf(), TipView.holder)
            })
            .setNegativeButton(c.t(byteArrayOf(), byteArrayOf()))
            .show()
    }

    /** 发送语音 */
    private fun sendVoice(record: RecordLog) {
        try {
            val valueStr = record.value ?: ""
            val data: VoiceData? = try {
                Gson().fromJson(valueStr, VoiceData::class.java)
            } catch (e: Exception) {
                Logger.error(e)
                null
            }
            if (data == null || data.localPath.isEmpty()) {
                TipView.holder.message(c.t(byteArrayOf(), byteArrayOf())).showError()
                return
            }
            if (!File(data.localPath).exists()) {
                TipView.holder.message(c.t(byteArrayOf(), byteArrayOf())).showError()
                return
            }
            val config = DouYinApi.anyToAweme(d_2.o)
            if (config.aid.isEmpty()) {
                TipView.holder.message(c.t(byteArrayOf(), byteArrayOf())).showError()
                return
            }
            TipView.holder.message(c.t(byteArrayOf(), byteArrayOf()))
            dismiss()
            AudioHook.copyAndNotify(data.localPath, DialogInvoker(config, 3, data) as (String, Double) -> Unit)
        } catch (e: Exception) {
            TipView.holder.message("${e.message}").showError()
        }
    }

    /** 进入通话音频模式 */
    private fun enterVoiceCallMode() {
        runCatching {
            savedAudioMode = audioManager.mode
            audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
            audioManager.startBluetoothSco()
        }
    }

    /** 退出通话音频模式（恢复原始音频模式） */
    private fun exitVoiceCallMode() {
        runCatching {
            audioManager.stopBluetoothSco()
            audioManager.mode = savedAudioMode
        }
    }

    /** 获取音频文件时长（毫秒） */
    private fun getAudioDuration(path: String): Long {
        return try {
            MediaPlayer().apply {
                setDataSource(path)
                prepare()
            }.let { player ->
                val d = player.duration.toLong()
                player.release()
                d
            }
        } catch (e: Exception) {
            0L
        }
    }

    /** 格式化时长显示（分、秒） */
    private fun formatDuration(ms: Long): String {
        return String.format(c.t(byteArrayOf(), byteArrayOf()), ms / 1000 / 60, ms / 1000 % 60)
    }

    /** 导出语音文件到系统媒体库 */
    private fun exportToMusic(record: RecordLog, data: VoiceData) {
        val sourceFile = File(data.localPath)
        if (!sourceFile.exists()) {
            UiHelpers.showDecodedError(byteArrayOf(), byteArrayOf(), TipView.holder)
            return
        }

        Thread {
            try {
                // 导出文件名由处理后的标题和时间戳组成
                val baseName = record.text?.replace(Regex(c.t(byteArrayOf(), byteArrayOf())), c.t(byteArrayOf(), byteArrayOf()))
                    ?: c.t(byteArrayOf(), byteArrayOf())
                val targetName = "voice_${baseName}_${System.currentTimeMillis()}"
                val resolver = context.contentResolver
                val values = ContentValues()
                values.put(c.t(byteArrayOf(), byteArrayOf()), targetName)
                values.put(c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()))
                if (Build.VERSION.SDK_INT >= 29) {
                    values.put(c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()))
                    values.put(c.t(byteArrayOf(), byteArrayOf()), 1)
                }
                val uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)
                if (uri == null) {
                    TipView.holder.message(c.t(byteArrayOf(), byteArrayOf())).showError()
                    return@Thread
                }
                resolver.openOutputStream(uri)?.use { output ->
                    FileInputStream(sourceFile).use { input ->
                        input.copyTo(output)
                    }
                }
                if (Build.VERSION.SDK_INT >= 29) {
                    values.clear()
                    values.put(c.t(byteArrayOf(), byteArrayOf()), 0)
                    resolver.update(uri, values, null, null)
                }
                TipView.holder.message("$targetName").showSuccess()
            } catch (e: Exception) {
                TipView.holder.message("${e.message}").showError()
            }
        }.start()
    }

}
