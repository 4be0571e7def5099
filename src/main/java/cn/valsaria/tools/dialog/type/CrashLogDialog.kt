/*
 * Lists crash log files found on disk in a wide dialog and lets the user open, share or delete
 * them. Each content build rescans the directories. It shows either a placeholder text or a
 * RecyclerView whose adapter receives a handler built with mode 1, while the positive button gets
 * a handler built with mode 0. The companion functions let outside callers reach the private
 * clear, detail and share methods. Opening a file reads it fully into the inner LogDetailDialog,
 * whose positive button gets a callback holding both dialogs, so sharing can use the detail
 * dialog's file and context.
 */
package cn.valsaria.tools.dialog.type

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.valsaria.tools.app.code.soul.DialogListAdapter
import cn.valsaria.tools.app.code.wx.autoreply.SortComparator
import cn.valsaria.tools.dialog.BaseUniversalDialog
import java.io.File
import app.home.AppContext2 as ThemeColors

class CrashLogDialog(context: Context) : BaseUniversalDialog<CrashLogDialog>(context) {

    /** What CrashLogHandler and the detail's share button (DialogCallback 0) call. */
    companion object {
        /**
         * Deletes the logs and shows the number deleted as a toast; when nothing was deleted, a
         * fixed message shows instead. Every companion function returns Unit as Any.
         */
        @JvmStatic fun onConfirmDialog(dialog: CrashLogDialog, context: Context, clicked: CrashLogDialog): Any {
            dialog.clearCrashLogs(context).let { count ->
                Toast.makeText(
                    context,
                    if (count > 0) "$count" else com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
                    Toast.LENGTH_SHORT
                ).show()
            }
            return Unit
        }

        @JvmStatic fun onLogFile(dialog: CrashLogDialog, context: Context, file: File): Any {
            dialog.showLogDetail(context, file)
            return Unit
        }

        @JvmStatic fun onShareClick(dialog: CrashLogDialog, detail: LogDetailDialog, clicked: LogDetailDialog): Any {
            // Uses the detail dialog's own context and file, which is why LogDetailDialog exposes
            // file publicly.
            dialog.shareLogFile(detail.context, detail.file)
            return Unit
        }
    }

    /**
     * Holds the list from the last content build, shared with the adapter; clearing does not
     * update it.
     */
    private var logFiles: List<File> = emptyList()

    init {
        setDialogTitle(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        // Width is 90% and maximum height is 80% of the ratios the base dialog applies.
        setWidthRatio(0.9f)
        setMaxHeightRatio(0.8f)

        // 按钮：清空日志
        setPositiveButton(
            text = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
            textColor = Color.parseColor(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())),
            onClick = CrashLogHandler(this, context, 0) as (CrashLogDialog) -> Unit
        )

        // 按钮：关闭
        setNegativeButton(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
    }

    override fun createContent(context: Context, parent: ViewGroup): View {
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(-1, -1)
        }

        // Scanned on each content build, so the list reflects the disk at the moment the dialog is
        // shown.
        logFiles = listCrashLogs(context)

        if (logFiles.isEmpty()) {
            layout.addView(TextView(context).apply {
                text = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                gravity = Gravity.CENTER
                textSize = 15f
                setTextColor(ThemeColors.current().getColor(2063991606))
                setPadding(0, getDp(40), 0, getDp(40))
            })
        } else {
            val rv = RecyclerView(context).apply {
                // -2 is WRAP_CONTENT, so the list grows with its rows up to the dialog's height
                // limit.
                layoutParams = LinearLayout.LayoutParams(-1, -2)
                layoutManager = LinearLayoutManager(context)
                adapter = DialogListAdapter(this@CrashLogDialog, logFiles, CrashLogHandler(this@CrashLogDialog, context, 1), 1)
            }
            layout.addView(rv)
        }

        return layout
    }

    /**
     * Scans the disk again rather than using logFiles, so it also counts files added since the
     * dialog opened. runCatching turns an exception from delete into false, so a failing file is
     * skipped without stopping the loop. The result is only the number of successful deletions.
     */
    private fun clearCrashLogs(context: Context): Int {
        val files = listCrashLogs(context)
        var deletedCount = 0
        files.forEach { file ->
            if (runCatching { file.delete() }.getOrDefault(false)) {
                deletedCount++
            }
        }
        return deletedCount
    }

    /**
     * Keeps only regular files whose name has the given prefix and whose text after the last dot
     * matches the given extension. A name with no dot yields "" there. Directories and files are
     * each de-duplicated by absolute path. A directory whose listFiles returns null adds nothing.
     * The result is ordered by SortComparator(8).
     */
    private fun listCrashLogs(context: Context): List<File> {
        val dirs = arrayOf<File?>()

        return dirs.filterNotNull()
            .distinctBy { it.absolutePath }
            .flatMap { dir ->
                dir.listFiles()?.filter {
                    it.isFile &&
                            it.name.startsWith(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) &&
                            it.name.substringAfterLast('.', "") == com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                } ?: emptyList()
            }
            .distinctBy { it.absolutePath }
            .sortedWith(SortComparator(8))
    }

    private fun showLogDetail(context: Context, file: File) {
        // readText loads the whole file on the calling thread, and a read failure propagates to
        // the caller.
        val content = file.readText()
        LogDetailDialog(context, content, file).show()
    }

    /**
     * An inner class, so its button callback can hold the outer dialog that owns shareLogFile.
     */
    inner class LogDetailDialog(context: Context, private val content: String, val file: File) : BaseUniversalDialog<LogDetailDialog>(context) {
        init {
            setDialogTitle(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            setPositiveButton(
                text = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
                onClick = DialogCallback(this@CrashLogDialog, 0, this) as (LogDetailDialog) -> Unit
            )
            setNegativeButton(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        }

        override fun createContent(context: Context, parent: ViewGroup): View {
            val layout = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(getDp(16), getDp(16), getDp(16), getDp(16))
            }

            val scrollView = ScrollView(context).apply { isFillViewport = true }

            val codeText = TextView(context).apply {
                text = content
                textSize = 12f
                typeface = Typeface.MONOSPACE
                setTextColor(ThemeColors.current().getColor(2063991605))
            }

            // Wrapping the text horizontally keeps long stack trace lines unwrapped, and the outer
            // ScrollView handles vertical scrolling.
            val horizontalScrollView = HorizontalScrollView(context).apply {
                addView(codeText)
            }

            scrollView.addView(horizontalScrollView)
            // Fixed 400dp height, so long logs scroll inside the dialog instead of stretching it.
            layout.addView(scrollView, LinearLayout.LayoutParams(-1, getDp(400)))

            return layout
        }
    }

    private fun shareLogFile(context: Context, file: File) {
        try {
            val content = file.readText()

            val intent = Intent(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())).apply {
                type = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                putExtra(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), content)
                putExtra(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), "${file.name}")
                // NEW_TASK is required to start an activity from a context that is not an
                // Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            val clipboard = context.getSystemService(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) as ClipboardManager
            // The clipboard copy happens before the chooser launches, so the text is already
            // copied even if startActivity throws.
            clipboard.setPrimaryClip(ClipData.newPlainText(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), content))

            val chooser = Intent.createChooser(intent, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            // The chooser is the intent that actually starts, so it needs its own NEW_TASK flag.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(chooser)

            Toast.makeText(context, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            // Any failure, whether a read error, a missing clipboard service or no activity to
            // handle the intent, only shows the exception message.
            Toast.makeText(context, "${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
}
