/*
 * Builds a bottom-anchored, full-width menu for one UploadFileInfo entry of a
 * CloudBackupListDialog. It is made of a rounded card, holding the file name and three action
 * rows, plus a separate cancel card. Each action row first dismisses the sheet, then reads the
 * login token and, only when a token exists, starts a new Thread with a task: DownloadUrlTask for
 * the first row, UpdateShareStatusTask for the second, and DeleteFileTask for the third after a
 * MessageDialog confirmation. The share and delete tasks get a BackupListActionSheetCallback bound
 * to the owning list dialog. The companion functions each show a TipView and call the owner's
 * loadData so the list is fetched again.
 */
package cn.valsaria.tools.dialog.type

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.home.AppContext2
import app.ui.theme.TipView
import cn.valsaria.tools.common.http.api.UploadFileInfo
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.system.DeleteFileTask
import cn.valsaria.tools.system.DownloadUrlTask
import cn.valsaria.tools.system.UpdateShareStatusTask

/**
 * item is the entry every action works on, activity is handed to each task and to the confirmation
 * dialog, and owner is the list dialog the callbacks refresh.
 */
class ActionSheet(
    private val item: UploadFileInfo,
    private val activity: Activity,
    private val owner: CloudBackupListDialog,
    context: Context
) : BaseUniversalDialog<ActionSheet>(context) {

    /**
     * These base-dialog settings are applied at construction, before any view is built; the file
     * name set as title is also repeated in the card's own header row.
     */
    init {
        setGravity(Gravity.BOTTOM)
        setWidthRatio(1.0f)
        setYOffset(0)
        setTitle(item.file_name)
    }

    /**
     * The FrameLayout only fills the parent parameter; createContent returns its own root and
     * never adds anything to that parent.
     */
    override fun buildRootView(context: Context): View {
        return createContent(context, FrameLayout(context))
    }

    override fun createContent(context: Context, parent: ViewGroup): View {
        val rootLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(getDp(10), 0, getDp(10), getDp(10))
            // The root is transparent, so only the two rounded cards show, inset 10dp at the sides
            // and bottom.
            background = ColorDrawable(Color.TRANSPARENT)
        }

        // --- Menu Card ---
        val menuCard = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            background = GradientDrawable().apply {
                val mode = AppContext2.resources().configuration.uiMode
                // Kotlin's infix and binds tighter than ==, so this is (uiMode and mask) ==
                // NIGHT_YES; for example uiMode 0x21 gives 0x21 and 0x30 = 0x20, which is night.
                // The check runs once when the view is built, so a theme switch while the sheet is
                // open does not recolor it.
                val isNightMode = mode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
                setColor(if (isNightMode) Color.parseColor(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) else Color.WHITE)
                cornerRadius = getDp(12).toFloat()
            }
            // Clipping to the rounded GradientDrawable outline keeps the rows' own backgrounds
            // from drawing past the 12dp corners.
            clipToOutline = true
        }

        // Title in Menu
        val tv = TextView(context).apply {
            text = item.file_name
            textSize = 13f
            gravity = Gravity.CENTER
            setTextColor(AppContext2.resources().getColor(2063991606))
            setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
        }
        menuCard.addView(tv)
        menuCard.addView(createDivider(context))

        // Items
        menuCard.addView(
            createActionItem(
                context,
                com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
                AppContext2.resources().getColor(2063991569)
            ) {
                // dismiss comes before the token check, so without a login the sheet simply
                // closes; with one, the download task runs on its own Thread instead of the main
                // thread.
                dismiss()
                val id = item.id
                val token = AppContext2.getLoginInfo()?.token
                if (token != null) {
                    Thread(DownloadUrlTask(activity, false, token, id)).start()
                }
            }
        )

        menuCard.addView(createDivider(context))

        // Only share == 1 counts as shared; any other value picks the second label and toggles the
        // entry to 1.
        val isShared = item.share == 1
        menuCard.addView(
            createActionItem(
                context,
                if (isShared) com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                else com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
                AppContext2.resources().getColor(2063991605)
            ) {
                dismiss()
                val id = item.id
                // New share state is the opposite of the current one
                val newShare = if (isShared) 0 else 1
                // The callback takes 1 on this path and 0 on the delete path, both tied to the
                // same owner.
                val callback = BackupListActionSheetCallback(owner, 1)
                val token = AppContext2.getLoginInfo()?.token
                if (token != null) {
                    // Worked example: share 1 gives newShare 0, so false and 0 reach the task;
                    // share 0 gives true and 1.
                    Thread(UpdateShareStatusTask(activity, newShare != 0, token, id, newShare, callback)).start()
                }
            }
        )

        menuCard.addView(createDivider(context))

        menuCard.addView(
            createActionItem(
                context,
                com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
                AppContext2.resources().getColor(2063990896)
            ) {
                dismiss()
                // Deletion is two-step: the sheet closes and a confirmation dialog opens, and only
                // its positive button starts the delete task.
                MessageDialog(activity)
                    .setTitle(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
                    .setMessage(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
                    .setPositiveButton(
                        com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
                        AppContext2.resources().getColor(2063990896)
                    ) {
                        // id and token are read at confirmation time, so a logout between opening
                        // the dialog and confirming means no delete task is started.
                        val id = item.id
                        val callback = BackupListActionSheetCallback(owner, 0)
                        val token = AppContext2.getLoginInfo()?.token
                        if (token != null) {
                            Thread(DeleteFileTask(activity, token, id, callback)).start()
                        }
                    }
                    .setNegativeButton(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
                    .show()
            })


        rootLayout.addView(menuCard)

        // --- Cancel Button ---
        val cancelBtn = TextView(context).apply {
            text = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
            textSize = 18f
            gravity = Gravity.CENTER
            setTextColor(AppContext2.resources().getColor(2063991569))
            typeface = Typeface.DEFAULT_BOLD
            setPadding(0, getDp(16), 0, getDp(16))
            // The 8dp top margin separates the cancel card from the menu card above it.
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = getDp(8)
            }
            background = GradientDrawable().apply {
                val mode = AppContext2.resources().configuration.uiMode
                val isNightMode = mode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
                setColor(if (isNightMode) Color.parseColor(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) else Color.WHITE)
                cornerRadius = getDp(12).toFloat()
            }
            // Cancel only closes the sheet and starts no task.
            setOnClickListener { dismiss() }
        }
        rootLayout.addView(cancelBtn)

        return rootLayout
    }

    /**
     * All rows share size, padding and a resource background and differ only in label and color;
     * the click forwards to callback, which in each use here begins with dismiss.
     */
    private fun createActionItem(context: Context, text: String, color: Int, callback: () -> Unit): TextView {
        return TextView(context).apply {
            this.text = text
            textSize = 17f
            gravity = Gravity.CENTER
            setTextColor(color)
            setPadding(0, getDp(16), 0, getDp(16))
            background = AppContext2.resources().getDrawable(2064122123)
            setOnClickListener { callback() }
        }
    }

    private fun createDivider(context: Context): View {
        return View(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                1
            ) // 1px divider
            // The divider color comes from a resource, separate from the card's night or white
            // background.
            setBackgroundColor(AppContext2.resources().getColor(2063990894))
        }
    }

    companion object {
        @JvmStatic
        fun onShareToggled(owner: CloudBackupListDialog): Any {
            TipView.make(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())).show()
            owner.loadData()
            return Unit
        }

        @JvmStatic
        fun onDeleteFinished(owner: CloudBackupListDialog): Any {
            TipView.make(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())).show()
            owner.loadData()
            return Unit
        }
    }
}
