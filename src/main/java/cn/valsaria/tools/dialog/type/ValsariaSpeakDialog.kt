package cn.valsaria.tools.dialog.type

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import app.cache.CacheStore
import app.speak.ApiBaseStore
import app.speak.EngineType
import app.speak.LanguageRepository
import app.speak.SpeakEngine
import cn.valsaria.tools.app.code.soul.AudioPlayer
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.json.speak.FishVoiceInfo
import coroutines.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Speech settings: the engine (VoxEngine, Fish Audio, or Fish Audio first), VoxEngine's language and voice from the
 * service's voice table, the Fish Audio API key with its check, Fish Audio's voice and advanced settings (model, format,
 * latency, speed, volume, temperature, top-p, API address; emotion, style and tag markers and presets put into the
 * line), and a test line to synthesize and play. Its lambdas are [SpeakDialogAction]s.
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
    @JvmField var fishVoiceText: TextView? = null
    private var generateBtn: TextView? = null
    private var input: EditText? = null
    private val engineViews = ArrayList<TextView>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val basicSettingsGroup by lazy(SpeakDialogAction(this, 8) as () -> View)
    private val basicRoleGroup by lazy(SpeakDialogAction(this, 9) as () -> View)
    private val basicLanguageGroup by lazy(SpeakDialogAction(this, 10) as () -> View)
    private val fishAudioAdvancedGroup by lazy(SpeakDialogAction(this, 11) as () -> View)
    private val fishAudioAdvancedPanel by lazy(SpeakDialogAction(this, 0) as () -> View)
    private val fishAudioAdvancedSection by lazy(SpeakDialogAction(this, 2) as () -> View)
    private val advancedSectionGroup by lazy(SpeakDialogAction(this, 5) as () -> View)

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
        root.addView(basicSettingsGroup)
        root.addView(fishAudioAdvancedGroup)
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

    private fun group(): LinearLayout = c3.h.i(context, LinearLayout.VERTICAL)

    /** Lists the (label, value) pairs by label; the chosen value goes to the one-argument action [kind]. */
    private fun choose(pairs: List<*>, kind: Int) =
        pick(pairs.map { (it as Pair<*, *>).first }) { index, _ -> SpeakDialogAction(this, kind).invoke((pairs[index] as Pair<*, *>).second.toString()) }

    /** Asks for a text setting; the text goes to the one-argument action [kind]. */
    private fun edit(initial: String, kind: Int) {
        InputDialog(context).setInitialText(initial)
            .setPositiveButton("OK", null) { input -> SpeakDialogAction(this, kind).invoke(input.getInputText()) }.show()
    }

    private fun slider(root: LinearLayout, label: String, max: Int, progress: Int, kind: Int, format: (Int) -> String) {
        val value = row(root, label, null)
        value.text = format(progress)
        root.addView(SeekBar(context).apply {
            this.max = max
            this.progress = progress
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(bar: SeekBar, p: Int, fromUser: Boolean) {
                    value.text = format(p)
                    SpeakDialogAction(this@ValsariaSpeakDialog, kind).invoke(p)
                }

                override fun onStartTrackingTouch(bar: SeekBar) {}

                override fun onStopTrackingTouch(bar: SeekBar) {}
            })
        })
    }

    /** Puts an emotion, style or tag marker into the test line at the cursor. */
    private fun insertMarker(marker: String) {
        val line = input ?: return
        line.text.insert(line.selectionStart.coerceAtLeast(0), marker)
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
        basicSettingsGroup.visibility = if (type == EngineType.VOX) View.VISIBLE else View.GONE
        fishAudioAdvancedGroup.visibility = if (type == EngineType.VOX) View.GONE else View.VISIBLE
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

        /** VoxEngine's settings: its language and voice. */
        @JvmStatic fun provideBasicSettingsGroup(dialog: ValsariaSpeakDialog): Any = dialog.group().apply {
            addView(dialog.basicLanguageGroup)
            addView(dialog.basicRoleGroup)
        }

        @JvmStatic fun provideBasicLanguageGroup(dialog: ValsariaSpeakDialog): Any = dialog.group().apply {
            dialog.languageValueText = dialog.row(this, "语言") {
                dialog.pick(dialog.languageList) { _, language -> SpeakDialogAction(dialog, 5).invoke(language) }
            }
        }

        @JvmStatic fun provideBasicRoleGroup(dialog: ValsariaSpeakDialog): Any = dialog.group().apply {
            dialog.voiceValueText = dialog.row(this, "音色") {
                dialog.pick(dialog.voiceList.map { (it as Pair<*, *>).second }) { index, _ -> dialog.chooseVoice(index) }
            }
        }

        @JvmStatic fun onBasicSettingChosen(dialog: ValsariaSpeakDialog, language: String): Any = dialog.chooseLanguage(language)

        /** Fish Audio's settings: its voice, and the advanced panel behind a header that opens and closes it. */
        @JvmStatic fun provideFishAudioAdvancedGroup(dialog: ValsariaSpeakDialog): Any = dialog.group().apply {
            dialog.fishVoiceText = dialog.row(this, "Fish Audio 音色", SpeakDialogAction(dialog, 7) as () -> Unit)
            dialog.fishVoiceText!!.text = ApiBaseStore.getVoiceTitle()
            dialog.row(this, "高级设置", SpeakDialogAction(dialog, 1) as () -> Unit).text = advancedSectionChanged(false)
            addView(dialog.fishAudioAdvancedPanel)
        }

        @JvmStatic fun basicSettingsDialogAction(dialog: ValsariaSpeakDialog): Any =
            FishVoiceSelectorDialog(dialog.context).setOnVoiceSelected(SpeakDialogAction(dialog, 4) as (FishVoiceInfo) -> Unit).show()

        @JvmStatic fun selectFishVoice(dialog: ValsariaSpeakDialog, voice: FishVoiceInfo): Any {
            dialog.fishVoiceText?.text = voice.title
            return Unit
        }

        @JvmStatic fun fishAudioSettingsGroupAction(dialog: ValsariaSpeakDialog): Any {
            val panel = dialog.fishAudioAdvancedPanel
            val open = panel.visibility != View.VISIBLE
            panel.visibility = if (open) View.VISIBLE else View.GONE
            val header = (panel.parent as LinearLayout).getChildAt(1) as LinearLayout
            (header.getChildAt(1) as TextView).text = advancedSectionChanged(open)
            return Unit
        }

        @JvmStatic fun advancedSectionChanged(open: Boolean): String = if (open) "▲" else "▼"

        @JvmStatic fun provideFishAudioAdvancedPanel(dialog: ValsariaSpeakDialog): Any = dialog.group().apply {
            visibility = View.GONE
            addView(dialog.fishAudioAdvancedSection)
            dialog.slider(this, "语速", 15, Math.round((ApiBaseStore.getSpeed() - 0.5f) * 10), 2, ActionItemMapper(24) as (Int) -> String)
            dialog.slider(this, "音量", 20, ApiBaseStore.getVolumeChange() + 10, 3, ActionItemMapper(25) as (Int) -> String)
            dialog.slider(this, "温度", 10, Math.round(ApiBaseStore.getTemperature() * 10), 11) { "%.1f".format(it / 10f) }
            dialog.slider(this, "Top-p", 10, Math.round(ApiBaseStore.getTopP() * 10), 13) { "%.1f".format(it / 10f) }
            addView(dialog.advancedSectionGroup)
        }

        /** Speed from the slider: 0.5x to 2.0x in steps of 0.1. */
        @JvmStatic fun onFishAudioSettingIndex(dialog: ValsariaSpeakDialog, progress: Int): Any = CacheStore.putConfig(0.5f + progress / 10f, ApiBaseStore.speedKey)

        @JvmStatic fun basicSettingsChoiceAction(progress: Int): String = "%.1fx".format(0.5f + progress / 10f)

        /** Volume change from the slider: -10 to +10. */
        @JvmStatic fun onFishAudioGroupIndex(dialog: ValsariaSpeakDialog, progress: Int): Any = CacheStore.putConfig(progress - 10, ApiBaseStore.volumeKey)

        @JvmStatic fun basicSettingsIndexAction(progress: Int): String = if (progress >= 10) "+${progress - 10}" else "${progress - 10}"

        @JvmStatic fun fishAudioAdvancedChanged(dialog: ValsariaSpeakDialog, progress: Int): Any = CacheStore.putConfig(progress / 10f, ApiBaseStore.temperatureKey)

        @JvmStatic fun onFishAudioAdvancedIndex(dialog: ValsariaSpeakDialog, progress: Int): Any = CacheStore.putConfig(progress / 10f, ApiBaseStore.topPKey)

        /** The text settings: model, format, latency and the API address. */
        @JvmStatic fun provideFishAudioAdvancedSection(dialog: ValsariaSpeakDialog): Any = dialog.group().apply {
            dialog.row(this, "模型") { dialog.edit(ApiBaseStore.getModel(), 8) }
            dialog.row(this, "格式") { dialog.edit(ApiBaseStore.getFormat(), 9) }
            dialog.row(this, "延迟") { dialog.edit(ApiBaseStore.getLatency(), 12) }
            dialog.row(this, "API 地址") { dialog.edit(ApiBaseStore.getBaseUrl(), 1) }
        }

        @JvmStatic fun onFishAudioAdvancedStringChosen(dialog: ValsariaSpeakDialog, model: String): Any = CacheStore.putConfig(model.trim(), ApiBaseStore.modelKey)

        @JvmStatic fun onFishAudioAdvancedStringPicked(dialog: ValsariaSpeakDialog, format: String): Any = CacheStore.putConfig(format.trim(), ApiBaseStore.formatKey)

        @JvmStatic fun fishAudioAdvancedSectionAction(dialog: ValsariaSpeakDialog, latency: String): Any = CacheStore.putConfig(latency.trim(), ApiBaseStore.backendKey)

        @JvmStatic fun basicSettingsTextAction(dialog: ValsariaSpeakDialog, url: String): Any = ApiBaseStore.setBaseUrl(url)

        /** Markers and presets for the test line. */
        @JvmStatic fun provideAdvancedSectionGroup(dialog: ValsariaSpeakDialog): Any = dialog.group().apply {
            dialog.row(this, "情绪", SpeakDialogAction(dialog, 3) as () -> Unit)
            dialog.row(this, "风格", SpeakDialogAction(dialog, 4) as () -> Unit)
            dialog.row(this, "标签", SpeakDialogAction(dialog, 6) as () -> Unit)
            dialog.row(this, "预设") { dialog.choose(ApiBaseStore.presets, 10) }
        }

        @JvmStatic fun advancedSectionAction(dialog: ValsariaSpeakDialog): Any = dialog.choose(ApiBaseStore.emotions, 6)

        @JvmStatic fun advancedSectionAction2(dialog: ValsariaSpeakDialog): Any = dialog.choose(ApiBaseStore.styles, 0)

        @JvmStatic fun advancedSectionSecondAction(dialog: ValsariaSpeakDialog): Any = dialog.choose(ApiBaseStore.tags, 7)

        @JvmStatic fun advancedSectionSelect(dialog: ValsariaSpeakDialog, emotion: String): Any = dialog.insertMarker(emotion)

        @JvmStatic fun onAdvancedStyleStringChosen(dialog: ValsariaSpeakDialog, style: String): Any = dialog.insertMarker(style)

        @JvmStatic fun onAdvancedOptionPicked(dialog: ValsariaSpeakDialog, tag: String): Any = dialog.insertMarker(tag)

        @JvmStatic fun onEventSelected(dialog: ValsariaSpeakDialog, marker: String, view: View) = dialog.insertMarker(marker)

        /** The marker whose label was chosen from [pairs]. */
        @JvmStatic fun `fishAudioChoiceAction$lambda$24`(dialog: ValsariaSpeakDialog, pairs: List<*>, label: String): Any {
            pairs.firstOrNull { (it as Pair<*, *>).first == label }?.let { dialog.insertMarker((it as Pair<*, *>).second.toString()) }
            return Unit
        }

        @JvmStatic fun onAdvancedRowStringChosen(dialog: ValsariaSpeakDialog, preset: String): Any {
            dialog.input?.setText(preset)
            return Unit
        }

        /** Picks a Fish Audio voice for [label]. */
        @JvmStatic fun onSpeakerSelected(label: TextView, context: Context, view: View) {
            FishVoiceSelectorDialog(context).setOnVoiceSelected { label.text = it.title }.show()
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
