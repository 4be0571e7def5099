package cn.valsaria.tools.dialog.type

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.cache.CacheStore
import app.speak.ApiBaseStore
import app.speak.EngineType
import app.speak.LanguageRepository
import app.speak.SpeakEngine
import cn.valsaria.tools.app.code.soul.AudioPlayer
import cn.valsaria.tools.dialog.BaseUniversalDialog
import coroutines.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Speech settings: the engine (VoxEngine, Fish Audio, or Fish Audio first), VoxEngine's language and voice from the
 * service's voice table, the Fish Audio API key with its check, and a test line to synthesize and play.
 */
class ValsariaSpeakDialog(context: Context) : BaseUniversalDialog<ValsariaSpeakDialog>(context) {
    @JvmField var languageList: List<*> = emptyList<Any>()
    @JvmField var selectedLanguageIndex = 0
    @JvmField var voiceList: List<*> = emptyList<Any>()
    @JvmField var selectedVoiceIndex = 0
    @JvmField var currentAudioPath: String? = null
    @JvmField var languageValueText: TextView? = null
    @JvmField var voiceValueText: TextView? = null
    @JvmField var fishApiKeyStatus: TextView? = null
    @JvmField var playBtn: TextView? = null
    private var generateBtn: TextView? = null
    private var input: EditText? = null
    private val engineViews = ArrayList<TextView>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun createContent(context: Context, parent: ViewGroup?): View {
        val root = c3.h.i(context, LinearLayout.VERTICAL)
        val engines = c3.h.i(context, LinearLayout.HORIZONTAL)
        EngineType.values().zip(listOf(0, 4, 5)).forEach { (type, kind) ->
            engineViews += text(context, type.label).apply {
                gravity = Gravity.CENTER
                setOnClickListener(DialogClickListener(this@ValsariaSpeakDialog, kind))
                engines.addView(this, LinearLayout.LayoutParams(0, -2, 1f))
            }
        }
        root.addView(engines)
        languageValueText = row(root, "语言") { pick(languageList) { _, language -> chooseLanguage(language) } }
        voiceValueText = row(root, "音色") { pick(voiceList.map { (it as Pair<*, *>).second }) { index, _ -> chooseVoice(index) } }
        fishApiKeyStatus = row(root, "Fish Audio API Key", null)
        fishApiKeyStatus!!.setOnClickListener(DialogClickListener(this, 3))
        input = EditText(context).also { root.addView(it) }
        val actions = c3.h.i(context, LinearLayout.HORIZONTAL)
        generateBtn = text(context, "生成").apply { setOnClickListener(DialogClickListener(this@ValsariaSpeakDialog, 1)) }
        playBtn = text(context, "播放").apply {
            isEnabled = false
            alpha = 0.4f
            setOnClickListener(DialogClickListener(this@ValsariaSpeakDialog, 2))
        }
        actions.addView(generateBtn, LinearLayout.LayoutParams(0, -2, 1f))
        actions.addView(playBtn, LinearLayout.LayoutParams(0, -2, 1f))
        root.addView(actions)
        showEngine(SpeakEngine.loadMode())
        CoroutineLauncher.launch(scope, null, LoadLanguagesContinuation(this, null), 1)
        return root
    }

    override fun isWrapInScrollView(): Boolean = true

    override fun dismiss() {
        scope.cancel()
        AudioPlayer.audioPlayer_release()
        super.dismiss()
    }

    private fun text(context: Context, value: String) = TextView(context).apply {
        text = value
        textSize = 15f
        setPadding(24, 24, 24, 24)
    }

    private fun row(root: LinearLayout, label: String, onClick: (() -> Unit)?): TextView {
        val line = c3.h.i(root.context, LinearLayout.HORIZONTAL)
        line.addView(text(root.context, label), LinearLayout.LayoutParams(0, -2, 1f))
        val value = text(root.context, "")
        line.addView(value)
        onClick?.let { click -> line.setOnClickListener { click() } }
        root.addView(line)
        return value
    }

    private fun pick(items: List<*>, onPick: (Int, String) -> Unit) {
        if (items.isEmpty()) return
        ListDialog(context).setItems(items.map { it.toString() }, onPick).show()
    }

    private fun chooseLanguage(language: String) {
        selectedLanguageIndex = languageList.indexOf(language)
        languageValueText?.text = language
        CacheStore.putConfig(language, LanguageRepository.configKey)
        loadVoicesByLanguage(language)
    }

    private fun chooseVoice(index: Int) {
        selectedVoiceIndex = index
        val voice = voiceList[index] as Pair<*, *>
        voiceValueText?.text = voice.second.toString()
        CacheStore.putConfig(voice.first.toString(), LanguageRepository.languageKey)
    }

    /** Loads the voices of a language; the first one, or the stored one, becomes the choice. */
    fun loadVoicesByLanguage(language: String) {
        CoroutineLauncher.launch(scope, null, VoiceListLoader2(null, this, language), 1)
    }

    fun setGenerating(generating: Boolean) {
        generateBtn?.isEnabled = !generating
        generateBtn?.alpha = if (generating) 0.4f else 1f
    }

    private fun showEngine(type: EngineType) {
        engineViews.forEachIndexed { i, view -> view.alpha = if (i == type.ordinal) 1f else 0.4f }
    }

    companion object {
        private fun select(dialog: ValsariaSpeakDialog, type: EngineType) {
            SpeakEngine.saveMode(type)
            dialog.showEngine(type)
        }

        @JvmStatic fun onEngineSelected(dialog: ValsariaSpeakDialog, view: View) = select(dialog, EngineType.VOX)

        @JvmStatic fun onEngineSelectorTapped(dialog: ValsariaSpeakDialog, view: View) = select(dialog, EngineType.FISH)

        @JvmStatic fun onEngineSelectorClick(dialog: ValsariaSpeakDialog, view: View) = select(dialog, EngineType.FISH_FIRST)

        /** Synthesizes the test line with the chosen engine; the play button opens once it is written. */
        @JvmStatic fun onGenerateClick(dialog: ValsariaSpeakDialog, view: View) {
            val line = dialog.input?.text?.toString()?.trim().orEmpty()
            if (line.isEmpty()) return
            dialog.setGenerating(true)
            CoroutineLauncher.launch(dialog.scope, null, GenerateSpeechContinuation(null, dialog, line), 1)
        }

        @JvmStatic fun onPlayToggleClick(dialog: ValsariaSpeakDialog, view: View) {
            val path = dialog.currentAudioPath ?: return
            if (AudioPlayer.currentUrl == path) {
                AudioPlayer.audioPlayer_release()
            } else {
                AudioPlayer.play(path, {}, {})
            }
        }

        /** Asks for the Fish Audio API key, stores it and checks it with the service. */
        @JvmStatic fun onFishApiKeyClick(dialog: ValsariaSpeakDialog, view: View) {
            InputDialog(dialog.context).setInitialText(ApiBaseStore.getVoiceId())
                .setPositiveButton("OK", null) { input ->
                    val key = input.getInputText()
                    CacheStore.putConfig(key, ApiBaseStore.voiceIdKey)
                    CoroutineLauncher.launch(dialog.scope, null, FishApiKeyCheckCoroutine(null, dialog, key), 1)
                }.show()
        }
    }
}
