package cn.valsaria.tools.dialog.type

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.home.AppContext2
import cn.valsaria.tools.R
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.system.ConfigSyncManager
import cn.valsaria.tools.system.SyncResult

/**
 * Syncs the voice settings and the AI models with the cloud (ConfigSyncManager): upload or download each type,
 * upload all, download all; an upload the cloud refuses as a conflict offers to download or to upload over it.
 */
class CloudConfigSyncDialog(context: Context) : BaseUniversalDialog<CloudConfigSyncDialog>(context) {
    lateinit var statusView: TextView
    private val main = Handler(Looper.getMainLooper())
    private val types = listOf(
        ConfigSyncManager.SETTINGS_TYPE to R.string.sync_settings,
        ConfigSyncManager.MODELS_TYPE to R.string.sync_models
    )

    init {
        setTitle(context.getString(R.string.sync_title))
        setWidthRatio(0.9f)
    }

    override fun createContent(context: Context, parent: ViewGroup): View {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(getDp(16), 0, getDp(16), getDp(16))
        }
        for ((type, label) in types) {
            val row = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
            row.addView(text(context, context.getString(label)), LinearLayout.LayoutParams(0, -2, 1f))
            row.addView(button(context, R.string.sync_upload) { CloudConfigSyncSupplier(1, this, type).invoke() })
            row.addView(button(context, R.string.sync_download) { CloudConfigSyncSupplier(0, this, type).invoke() })
            root.addView(row)
        }
        val all = LinearLayout(context)
        all.addView(button(context, R.string.sync_upload_all) { runAll(1) })
        all.addView(button(context, R.string.sync_download_all) { runAll(0) })
        root.addView(all)
        statusView = text(context, "")
        root.addView(statusView)
        return root
    }

    private fun text(context: Context, value: String) = TextView(context).apply {
        text = value
        textSize = 14f
        setTextColor(AppContext2.resources().getColor(2063991605))
        setPadding(0, getDp(10), 0, getDp(10))
    }

    private fun button(context: Context, label: Int, onClick: () -> Unit) = TextView(context).apply {
        text = context.getString(label)
        textSize = 14f
        setTextColor(AppContext2.resources().getColor(2063991569))
        setPadding(getDp(10), getDp(10), getDp(10), getDp(10))
        setOnClickListener { onClick() }
    }

    /** Kind 1 uploads both types, kind 0 downloads both; the results come back through CloudConfigSyncDialogHandler. */
    private fun runAll(kind: Int) {
        statusView.text = context.getString(R.string.sync_working)
        Thread {
            val run = { type: String -> if (kind == 1) ConfigSyncManager.uploadConfig(type) else ConfigSyncManager.downloadConfig(type) }
            CloudConfigSyncDialogHandler(this, kind).invoke(run(types[0].first), run(types[1].first))
        }.start()
    }

    private fun describe(result: SyncResult, label: Int) = context.getString(
        R.string.sync_status, context.getString(label),
        context.getString(if (result.success) R.string.sync_ok else R.string.sync_failed), result.code, result.message
    )

    private fun showConflict(type: String) {
        val label = types.first { it.first == type }.second
        @Suppress("UNCHECKED_CAST")
        MessageDialog(context)
            .setTitle(context.getString(R.string.sync_conflict))
            .setMessage(context.getString(R.string.sync_conflict_message, context.getString(label)))
            .setPositiveButton(context.getString(R.string.sync_download), null, CloudConfigSyncAction(0, this, type) as (MessageDialog) -> Unit)
            .setNegativeButton(context.getString(R.string.sync_force_upload), null, CloudConfigSyncAction(1, this, type) as (MessageDialog) -> Unit)
            .show()
    }

    private fun finish(result: SyncResult, type: String) {
        if (result.code == 409) showConflict(type)
        applyStatus(this, describe(result, types.first { it.first == type }.second))
    }

    companion object {
        /** Shows the dialog working and runs CloudConfigSyncTask2's [task] (0 force upload, 1 download, 2 upload) off the main thread. */
        private fun start(dialog: CloudConfigSyncDialog, task: Int, type: String): Any {
            dialog.statusView.text = dialog.context.getString(R.string.sync_working)
            Thread(CloudConfigSyncTask2(task, dialog, type)).start()
            return Unit
        }

        private fun post(dialog: CloudConfigSyncDialog, type: String, result: SyncResult) {
            dialog.main.post { dialog.finish(result, type) }
        }

        @JvmStatic
        fun onUploadClicked(dialog: CloudConfigSyncDialog, type: String): Any = start(dialog, 2, type)

        @JvmStatic
        fun onDownloadClicked(dialog: CloudConfigSyncDialog, type: String): Any = start(dialog, 1, type)

        @JvmStatic
        fun uploadInBackground(dialog: CloudConfigSyncDialog, type: String) = post(dialog, type, ConfigSyncManager.uploadConfig(type))

        @JvmStatic
        fun downloadInBackground(dialog: CloudConfigSyncDialog, type: String) = post(dialog, type, ConfigSyncManager.downloadConfig(type))

        @JvmStatic
        fun forceUploadInBackground(dialog: CloudConfigSyncDialog, type: String) = post(dialog, type, ConfigSyncManager.forceUploadConfig(type))

        @JvmStatic
        fun applyStatus(dialog: CloudConfigSyncDialog, text: String) {
            dialog.statusView.text = text
        }

        @JvmStatic
        fun onConflictDownloadChosen(dialog: CloudConfigSyncDialog, type: String, conflict: MessageDialog): Any =
            onDownloadClicked(dialog, type)

        @JvmStatic
        fun onConflictForceUpload(dialog: CloudConfigSyncDialog, type: String, conflict: MessageDialog): Any = start(dialog, 0, type)

        @JvmStatic
        fun onUploadAllResult(dialog: CloudConfigSyncDialog, first: SyncResult, second: SyncResult): Any =
            dialog.main.post(CloudConfigSyncTask(first, second, dialog, 1))

        @JvmStatic
        fun onDownloadAllResult(dialog: CloudConfigSyncDialog, first: SyncResult, second: SyncResult): Any =
            dialog.main.post(CloudConfigSyncTask(first, second, dialog, 0))

        @JvmStatic
        fun onUploadAllFinished(dialog: CloudConfigSyncDialog, first: SyncResult, second: SyncResult) {
            onDownloadAllFinished(dialog, first, second)
            if (first.code == 409) dialog.showConflict(dialog.types[0].first)
            else if (second.code == 409) dialog.showConflict(dialog.types[1].first)
        }

        @JvmStatic
        fun onDownloadAllFinished(dialog: CloudConfigSyncDialog, first: SyncResult, second: SyncResult) {
            applyStatus(dialog, dialog.describe(first, dialog.types[0].second) + "\n" + dialog.describe(second, dialog.types[1].second))
        }
    }
}
