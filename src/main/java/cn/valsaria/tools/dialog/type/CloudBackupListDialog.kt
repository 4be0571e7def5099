/*
 * Shows a cloud backup list as a rounded card holding a RecyclerView, with a progress row and an
 * empty-state text stacked above it, under a title chosen by isSharedMode. createContent builds
 * these views, stores three of them in public lateinit fields and then calls loadData. loadData
 * launches LoadBackupListJob on a main-thread coroutine scope, passing this dialog. loadData is
 * public so the action sheet's companion functions can ask for a reload after a share change or a
 * deletion.
 */
package cn.valsaria.tools.dialog.type

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.AppContext2
import cn.valsaria.tools.dialog.BaseUniversalDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CloudBackupListDialog(context: Context, @JvmField val isSharedMode: Boolean = false) : BaseUniversalDialog<CloudBackupListDialog>(context) {

    /**
     * These are assigned only in createContent; if anything reads them before it has run, Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var progressContainer: View
    lateinit var emptyView: TextView
    /**
     * Dispatchers.Main makes each job start on the UI thread, where these views may be touched.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    init {
        setTitle(
            if (isSharedMode) com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
            else com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        )
        setWidthRatio(0.9f)
        setMaxHeightRatio(0.8f)
    }

    fun loadData() {
        // Each call launches a fresh job and nothing cancels a running one, so two quick reloads
        // run two jobs.
        scope.launch(block = LoadBackupListJob(this, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun createContent(context: Context, parent: ViewGroup): View {
        val rootLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(getDp(16), 0, getDp(16), getDp(16))
        }

        // Progress Container
        val pc = LinearLayout(context).apply {
            gravity = Gravity.CENTER
            setPadding(0, getDp(20), 0, getDp(20))
            // The progress row keeps default visibility, so it is the only part shown until a job
            // changes the others.
            addView(ProgressBar(context, null, android.R.attr.progressBarStyleSmall))
        }
        progressContainer = pc

        // List Container
        val listContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val bg = GradientDrawable()
            val mode = AppContext2.resources().configuration.uiMode
            val isNightMode = mode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
            bg.setColor(
                Color.parseColor(
                    if (isNightMode) com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                    else com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                )
            )
            bg.cornerRadius = getDp(12).toFloat()
            background = bg
            clipToOutline = true
            // The list card is not stored in a field and starts hidden, as does the empty text.
            visibility = View.GONE
        }

        // RecyclerView
        recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                // setDrawable runs only when the lookup yields a drawable; otherwise
                // DividerItemDecoration keeps its default divider.
                AppContext2.resources().getDrawable(2064122122)?.let { setDrawable(it) }
            })
        }
        listContainer.addView(recyclerView)

        // Empty View
        emptyView = TextView(context).apply {
            text = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
            gravity = Gravity.CENTER
            setTextColor(AppContext2.resources().getColor(2063991606))
            textSize = 14f
            visibility = View.GONE
            setPadding(0, getDp(40), 0, getDp(40))
        }

        // The add order fixes the top-to-bottom stacking of progress, empty text and list.
        rootLayout.apply {
            addView(progressContainer)
            addView(emptyView)
            addView(listContainer)
        }

        // loadData runs last, after all three lateinit fields have been assigned, so the job finds
        // them set.
        loadData()
        return rootLayout
    }


}
