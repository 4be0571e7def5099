package cn.valsaria.tools.dialog.type

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import cn.valsaria.tools.R
import cn.valsaria.tools.agent.model.ChatTurn
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.dialog.type.WxAutoReplyRows.button
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Picks the messages the reply agent takes as context for [sink]'s chat: its candidate turns (fetched by
 * CandidatePoolRefresher and kept in [sink] while the chat and settings stay the same), one tick each,
 * buttons to tick all, fetch again, tick none or invert; the positive button hands the ticks to [sink].
 */
class WxContextCandidatePickerDialog(context: Context, @JvmField val sink: AgentSettingsDialog) :
    BaseUniversalDialog<WxContextCandidatePickerDialog>(context) {
    /** The ticks changed here; a turn not in it keeps the sink's choice (every turn when it has none). */
    val selection = LinkedHashMap<ChatTurn, Boolean>()
    lateinit var countView: TextView
    lateinit var rows: LinearLayout
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    init {
        setTitle(context.getString(R.string.agent_pick_context))
        @Suppress("UNCHECKED_CAST")
        setNegativeButton(context.getString(android.R.string.cancel), null,
            WxContextCandidatePickerDialogInvoker(this, 1) as (WxContextCandidatePickerDialog) -> Unit)
        @Suppress("UNCHECKED_CAST")
        setPositiveButton(context.getString(android.R.string.ok), null,
            WxContextCandidatePickerDialogInvoker(this, 0) as (WxContextCandidatePickerDialog) -> Unit)
    }

    override fun createContent(context: Context, parent: ViewGroup): View {
        val root = c3.h.i(context, LinearLayout.VERTICAL)
        countView = TextView(context)
        root.addView(countView)
        val buttons = c3.h.i(context, LinearLayout.HORIZONTAL)
        context.resources.getStringArray(R.array.agent_context_buttons).forEachIndexed { kind, label ->
            @Suppress("UNCHECKED_CAST")
            val action = CandidatePickerSupplier(this, kind) as () -> Unit
            button(buttons, label) { action() }
        }
        root.addView(buttons)
        rows = c3.h.i(context, LinearLayout.VERTICAL)
        root.addView(rows)
        val config = sink.currentConfig()
        val key = "${sink.hostId}|${sink.identityId}|${config.contextWindow}|${config.resolvedContextPolicy().signature()}"
        if (sink.candidatePool == null || sink.cachedCandidateKey != key) refresh()
        refreshCountHint()
        renderRows()
        return root
    }

    override fun dismiss() {
        scope.cancel()
        super.dismiss()
    }

    /** Fetches the chat's candidates again off the main thread. */
    fun refresh() {
        @Suppress("UNCHECKED_CAST")
        scope.launch(block = CandidatePoolRefresher(this, sink.hostId, sink.identityId, null) as suspend CoroutineScope.() -> Unit)
    }

    fun pool(): List<ChatTurn> = sink.candidatePool.orEmpty()

    fun isPicked(turn: ChatTurn): Boolean = selection[turn] ?: sink.manualSelectionState?.let { it[turn] == true } ?: true

    fun refreshCountHint() {
        countView.text = context.getString(R.string.agent_context_count, pool().count { isPicked(it) }, pool().size)
    }

    /** One row a candidate: who said it and what; a tap ticks or unticks it. */
    fun renderRows() {
        rows.removeAllViews()
        pool().forEach { turn ->
            val row = CheckBox(context)
            row.text = "${turn.role}: ${turn.content}"
            row.isChecked = isPicked(turn)
            @Suppress("UNCHECKED_CAST")
            val action = CandidatePickerAction(this, turn, if (row.isChecked) 1 else 0) as () -> Unit
            row.setOnClickListener { action() }
            rows.addView(row)
        }
    }

    private fun pick(change: (ChatTurn) -> Boolean): Any {
        pool().forEach { selection[it] = change(it) }
        refreshCountHint()
        renderRows()
        return Unit
    }

    companion object {
        @JvmStatic
        @JvmName("selectCategoryAction\$lambda\$5")
        fun select(dialog: WxContextCandidatePickerDialog, turn: ChatTurn): Any = dialog.pick { if (it == turn) true else dialog.isPicked(it) }

        @JvmStatic
        @JvmName("deselectCategoryAction\$lambda\$2")
        fun deselect(dialog: WxContextCandidatePickerDialog, turn: ChatTurn): Any = dialog.pick { if (it == turn) false else dialog.isPicked(it) }

        @JvmStatic
        @JvmName("buildButtons\$lambda\$15\$lambda\$8")
        fun pickAll(dialog: WxContextCandidatePickerDialog): Any = dialog.pick { true }

        @JvmStatic
        @JvmName("buildButtons\$lambda\$15\$lambda\$12")
        fun fetchAgain(dialog: WxContextCandidatePickerDialog): Any {
            dialog.selection.clear()
            dialog.refresh()
            return Unit
        }

        @JvmStatic
        @JvmName("buildButtons\$lambda\$15\$lambda\$7")
        fun pickNone(dialog: WxContextCandidatePickerDialog): Any = dialog.pick { false }

        @JvmStatic
        @JvmName("buildButtons\$lambda\$15\$lambda\$6")
        fun invert(dialog: WxContextCandidatePickerDialog): Any = dialog.pick { !dialog.isPicked(it) }

        /** The ticks become the chat's context in the agent dialog. */
        @JvmStatic
        fun dismissOnPositive(dialog: WxContextCandidatePickerDialog, button: WxContextCandidatePickerDialog): Any {
            dialog.sink.manualSelectionState = dialog.pool().associateWith { dialog.isPicked(it) }
            dialog.sink.ensureBaseContextLoaded()
            dialog.sink.refreshConversation()
            dialog.dismiss()
            return Unit
        }

        @JvmStatic
        fun dismissOnNegative(dialog: WxContextCandidatePickerDialog, button: WxContextCandidatePickerDialog): Any {
            dialog.dismiss()
            return Unit
        }
    }
}
