package cn.valsaria.tools.dialog.type

import android.content.Context
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.agent.profile.AgentCacheKeys
import app.agent.profile.AgentConfigLoader
import app.cache.CacheStore
import cn.valsaria.tools.R
import cn.valsaria.tools.agent.model.AgentConfig
import cn.valsaria.tools.agent.model.ChatTurn
import cn.valsaria.tools.agent.model.DraftRequest
import cn.valsaria.tools.agent.model.TriggerContext
import cn.valsaria.tools.agent.model.StyleProfile
import cn.valsaria.tools.ai.ui.AiUIHelper
import cn.valsaria.tools.dialog.BaseUniversalDialog
import com.google.gson.JsonObject
import java.lang.reflect.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.CandidateRepository

/**
 * The reply agent's settings for one chat ([hostId], [identityId]): every AgentConfig field as an input,
 * saved on the positive button; what is stored for the chat (style profile, persona skill, memory) and
 * its recent turns; actions to refresh the persona, preview the prompt and draft a reply to a message.
 */
class AgentSettingsDialog(context: Context, val hostId: String, val identityId: String) :
    BaseUniversalDialog<AgentSettingsDialog>(context) {
    private val configFields = AgentConfig::class.java.declaredFields.filterNot { Modifier.isStatic(it.modifiers) }
    private val configInputs = LinkedHashMap<String, EditText>()
    lateinit var incomingMessageEdit: EditText
    lateinit var promptView: TextView
    private lateinit var statusView: TextView
    private lateinit var skillView: TextView
    private lateinit var memoryView: TextView
    private lateinit var conversationView: TextView
    private var contextTurns: List<ChatTurn> = emptyList()
    /** The chat's context candidates, the key they were fetched under, and the ticks picked from them (null: the recent turns). */
    @JvmField var candidatePool: List<ChatTurn>? = null
    @JvmField var cachedCandidateKey: String? = null
    @JvmField var manualSelectionState: Map<ChatTurn, Boolean>? = null
    private val scope = CoroutineScope(Dispatchers.Main)

    init {
        setSurfaceColorRes(2063990816)
        setTitle(context.getString(R.string.agent_settings))
    }

    override fun createContent(ctx: Context, container: ViewGroup): View {
        val root = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        val p = AiUIHelper.dp2px(ctx, 16f).toInt()
        root.setPadding(p, p, p, 0)
        val config = CandidateRepository.loadAgentConfig(hostId, identityId)
        val card = AiUIHelper.createCard(ctx)
        configFields.forEach { field ->
            field.isAccessible = true
            val input = AiUIHelper.createEditText(ctx, field.name).apply { setText(field.get(config)?.toString() ?: "") }
            if (field.type == Int::class.javaPrimitiveType) input.inputType = InputType.TYPE_CLASS_NUMBER
            configInputs[field.name] = input
            card.addView(AiUIHelper.createTitle(ctx, field.name).apply { setPadding(p, p / 2, p, 0); textSize = 13f })
            card.addView(input)
        }
        root.addView(card)
        statusView = previewView(ctx, root)
        skillView = previewView(ctx, root)
        memoryView = previewView(ctx, root)
        val messageCard = AiUIHelper.createCard(ctx)
        incomingMessageEdit = AiUIHelper.createEditText(ctx, ctx.getString(R.string.agent_incoming_message))
        messageCard.addView(incomingMessageEdit)
        root.addView(messageCard)
        val actions = AiUIHelper.createCard(ctx)
        listOf(
            R.string.agent_refresh to { scope.launch { styleProfileCoroutine(this@AgentSettingsDialog, hostId, identityId) } },
            R.string.agent_preview to { scope.launch { sendDraftCoroutine(this, this@AgentSettingsDialog) } },
            R.string.agent_draft to { scope.launch(block = AgentGenerationCoroutine(this, identityId, null) as suspend CoroutineScope.() -> Unit) },
            R.string.agent_pick_context to { WxContextCandidatePickerDialog(ctx, this).show() }
        ).forEach { (label, action) ->
            actions.addView(AiUIHelper.createListItem(ctx, ctx.getString(label)).apply { setOnClickListener { action() } })
        }
        root.addView(actions)
        promptView = previewView(ctx, root)
        conversationView = previewView(ctx, root)
        scope.launch { ensureContextCoroutine(this@AgentSettingsDialog) }
        refreshStatus()
        refreshSkillPreview()
        refreshMemoryPreview()
        setNegativeButton(ctx.getString(android.R.string.cancel))
        setPositiveButton(ctx.getString(android.R.string.ok)) {
            CacheStore.putConfig(AgentConfigLoader.gson.toJson(currentConfig()), AgentCacheKeys.config(hostId, identityId))
            dismiss()
        }
        return root
    }

    private fun previewView(ctx: Context, root: LinearLayout): TextView = TextView(ctx).apply {
        setTextColor(AiUIHelper.getSecondaryTextColor(ctx))
        textSize = 13f
        setTextIsSelectable(true)
        setPadding(0, AiUIHelper.dp2px(ctx, 12f).toInt(), 0, 0)
        root.addView(this)
    }

    fun value(edit: EditText): String = edit.text.toString().trim()

    /** The settings as typed; a field left blank or unreadable keeps its default. */
    fun currentConfig(): AgentConfig {
        val json = JsonObject()
        configFields.forEach { field ->
            val text = value(configInputs.getValue(field.name))
            when (field.type) {
                Int::class.javaPrimitiveType -> text.toIntOrNull()?.let { json.addProperty(field.name, it) }
                Boolean::class.javaPrimitiveType -> json.addProperty(field.name, text.toBoolean())
                else -> if (text.isNotEmpty()) json.addProperty(field.name, text)
            }
        }
        return AgentConfigLoader.gson.fromJson(json, AgentConfig::class.java)
    }

    /** A draft request for this chat: its recent turns, the message to answer as the peer's last turn. */
    fun buildRequest(prompt: String?, incomingMessage: String?, instruction: String): DraftRequest = DraftRequest(
        hostId, identityId, identityId, incomingMessage, TriggerContext.Manual(instruction),
        contextTurns + listOfNotNull(prompt?.let { ChatTurn(identityId, identityId, identityId, ChatTurn.Role.PEER, it, System.currentTimeMillis()) }),
        emptyMap(), currentConfig()
    )

    fun ensureBaseContextLoaded() {
        val config = currentConfig()
        contextTurns = manualSelectionState?.let { picked -> candidatePool.orEmpty().filter { picked[it] == true } }
            ?: CandidateRepository.loadRecentTurns(hostId, identityId, config.contextWindow, config)
    }

    fun refreshConversation() {
        conversationView.text = contextTurns.joinToString("\n") { "${it.role}: ${it.content}" }
    }

    suspend fun runGeneration(name: String?, instruction: String?): Any {
        val incoming = value(incomingMessageEdit).takeIf { it.isNotBlank() }
        val result = runCatching {
            CandidateRepository.ensureReady()
            CandidateRepository.engine.generateDraft(buildRequest(incoming, incoming, instruction ?: ""))
        }
        promptView.text = result.fold({ draft ->
            "$name: ${draft.content}\n" + draft.candidates.joinToString("\n") { "${it.styleScore}/${it.personaScore} ${it.content} ${it.notes}" }
        }, { it.message ?: it.toString() })
        refreshStatus()
        refreshSkillPreview()
        return Unit
    }

    fun refreshStatus(profile: StyleProfile? = AgentConfigLoader.getStyleProfile(hostId, identityId)) {
        statusView.text = profile?.let {
            context.getString(R.string.agent_profile, it.toneTags + it.personalityTags, it.stats.avgLength, it.signaturePhrases, it.exampleReplies.size)
        } ?: context.getString(R.string.agent_no_profile)
    }

    fun refreshSkillPreview() {
        skillView.text = AgentConfigLoader.getPersonaRuntimeSkill(hostId, identityId)?.let {
            context.getString(R.string.agent_skill, it.summary, it.sourceSampleCount)
        } ?: context.getString(R.string.agent_no_skill)
    }

    fun refreshMemoryPreview() {
        memoryView.text = CandidateRepository.loadMemory(hostId, identityId)?.summarize() ?: context.getString(R.string.agent_no_memory)
    }
}
