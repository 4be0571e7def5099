/*
 * Builds the AI settings dialogs: a main list of stored model configurations with action rows and
 * a history-limit entry, plus nested dialogs to edit one model, pick one string from a list, and
 * type a number. Model and history values are read from and written to AiSettingsManager.
 * ModelEditDialog gets an onSaved callback that the main dialog points at refreshList, so saving
 * or deleting a model redraws the list in place. A new history limit instead closes the main
 * dialog and opens a fresh one, because that row's value is read only when content is built.
 * SelectionDialog and SimpleEditDialog hand their result to a callback and then dismiss
 * themselves.
 */
package cn.valsaria.tools.ai.ui.dialog

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import app.home.AppContext2
import app.ui.theme.ThemedSwitch
import repository.CandidateRepository
import cn.valsaria.tools.ai.AiModule.INSTANCE as AiModule
import cn.valsaria.tools.ai.data.settings.AiSettingsManager.INSTANCE as AiSettingsManager
import cn.valsaria.tools.ai.domain.model.AiModelConfig
import cn.valsaria.tools.ai.domain.model.AiModelType
import cn.valsaria.tools.ai.ui.AiUIHelper
import cn.valsaria.tools.dialog.BaseUniversalDialog
import com.bumptech.glide.c
import com.bumptech.glide.d_2
import java.util.UUID

/**
 * Top-level settings dialog; its content is built once in createContent, and only the model card
 * is rebuilt afterwards, through refreshList.
 */
class AiSettingsDialog(context: Context) : BaseUniversalDialog<AiSettingsDialog>(context) {

    /**
     * Assigned in createContent just before the first refreshList call; calling refreshList
     * earlier would throw UninitializedPropertyAccessException.
     */
    private lateinit var modelListContainer: LinearLayout

    init {
        setSurfaceColorRes(2063990816)
        setTitle(c.t(byteArrayOf(), byteArrayOf()))
    }

    override fun createContent(ctx: Context, container: ViewGroup): View {
        val root = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        val p = AiUIHelper.dp2px(ctx, 16f).toInt()
        root.setPadding(p, p, p, 0)

        val addBtn = AiUIHelper.createListItem(ctx, c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()), true)
        addBtn.setOnClickListener { showEditDialog(null) }

        val importBtn = AiUIHelper.createListItem(ctx, c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()), true)
        importBtn.setOnClickListener { AiModule.showChatDialog(ctx) }

        val exportBtn = AiUIHelper.createListItem(ctx, c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()), true)
        exportBtn.setOnClickListener { CandidateRepository.open(ctx, "", "") }

        // Groups the three action rows in one card, with separators indented 16dp so they start
        // past the rows' leading edge.
        val actionCard = AiUIHelper.createCard(ctx).apply {
            addView(addBtn)
            addView(AiUIHelper.createSeparator(ctx).apply {
                (layoutParams as? LinearLayout.LayoutParams)?.marginStart = AiUIHelper.dp2px(ctx, 16f).toInt()
            })
            addView(importBtn)
            addView(AiUIHelper.createSeparator(ctx).apply {
                (layoutParams as? LinearLayout.LayoutParams)?.marginStart = AiUIHelper.dp2px(ctx, 16f).toInt()
            })
            addView(exportBtn)
        }
        root.addView(actionCard)

        val historyTitle = TextView(ctx).apply {
            text = c.t(byteArrayOf(), byteArrayOf())
            setTextColor(AiUIHelper.getSecondaryTextColor(ctx))
            textSize = 13f
            setPadding(AiUIHelper.dp2px(ctx, 16f).toInt(), AiUIHelper.dp2px(ctx, 20f).toInt(), 0, AiUIHelper.dp2px(ctx, 8f).toInt())
        }
        root.addView(historyTitle)

        val historyCard = AiUIHelper.createCard(ctx)
        // maxHistory is turned into text once, here; a later change does not update this row,
        // which is why showMaxHistoryEditDialog reopens the whole dialog.
        val historyItem = AiUIHelper.createListItem(ctx, c.t(byteArrayOf(), byteArrayOf()), "${AiSettingsManager.maxHistory}")
        historyItem.setOnClickListener { showMaxHistoryEditDialog() }
        historyCard.addView(historyItem)
        root.addView(historyCard)

        val modelsTitle = TextView(ctx).apply {
            text = c.t(byteArrayOf(), byteArrayOf())
            setTextColor(AiUIHelper.getSecondaryTextColor(ctx))
            textSize = 13f
            setPadding(AiUIHelper.dp2px(ctx, 16f).toInt(), AiUIHelper.dp2px(ctx, 20f).toInt(), 0, AiUIHelper.dp2px(ctx, 8f).toInt())
        }
        root.addView(modelsTitle)

        // Kept in a field so refreshList can clear and refill this card after a model is saved or
        // deleted.
        modelListContainer = AiUIHelper.createCard(ctx)
        root.addView(modelListContainer)

        refreshList(ctx)

        val space = View(ctx).apply {
            layoutParams = LinearLayout.LayoutParams(1, AiUIHelper.dp2px(ctx, 24f).toInt())
        }
        root.addView(space)

        return root
    }

    private fun refreshList(context: Context) {
        // Clearing first lets refreshList run repeatedly without stacking duplicate rows.
        modelListContainer.removeAllViews()
        val models = AiSettingsManager.models

        // An empty model list shows a single centered placeholder with 30dp vertical padding and
        // skips the loop.
        if (models.isEmpty()) {
            val empty = TextView(context).apply {
                text = c.t(byteArrayOf(), byteArrayOf())
                gravity = Gravity.CENTER
                setPadding(0, AiUIHelper.dp2px(context, 30f).toInt(), 0, AiUIHelper.dp2px(context, 30f).toInt())
                setTextColor(AiUIHelper.getSecondaryTextColor(context))
            }
            modelListContainer.addView(empty)
            return
        }

        // Entries that are null or have a null type are skipped. Status priority is default, then
        // enabled, then the fallback, so a config that is default but disabled still shows the
        // default label.
        models.forEachIndexed { index, config ->
            val typeName = config?.type?.displayName ?: return@forEachIndexed
            val status = when {
                config.isDefault -> c.t(byteArrayOf(), byteArrayOf())
                config.isEnabled -> c.t(byteArrayOf(), byteArrayOf())
                else -> c.t(byteArrayOf(), byteArrayOf())
            }
            val desc = "$typeName - ${config.modelName} (${status})"

            val item = AiUIHelper.createListItem(context, config.name, desc)
            item.setOnClickListener { showEditDialog(config) }
            modelListContainer.addView(item)

            // Separators go only between rows: with 3 models, indices 0 and 1 get one each and
            // index 2 gets none.
            if (index < models.size - 1) {
                val sep = AiUIHelper.createSeparator(context).apply {
                    layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                        marginStart = AiUIHelper.dp2px(context, 16f).toInt()
                    }
                }
                modelListContainer.addView(sep)
            }
        }
    }

    private fun showEditDialog(config: AiModelConfig?) {
        // The callback rebuilds this dialog's model list with the current context once the editor
        // saves or deletes.
        ModelEditDialog(context, config) { refreshList(context) }.show()
    }

    private fun showMaxHistoryEditDialog() {
        SimpleEditDialog(
            context,
            c.t(byteArrayOf(), byteArrayOf()),
            "${AiSettingsManager.maxHistory}",
            { input ->
                val value = input.toIntOrNull() ?: 10
                AiSettingsManager.maxHistory = value
                // This dismiss belongs to the outer settings dialog; a new instance is opened next
                // so the history row shows the stored value.
                dismiss()
                AiSettingsDialog(context).show()
            }
        ).show()
    }

    /**
     * Editor for one model; a null modelConfig means a new model, and a non-null one pre-fills
     * every field and adds the chat and delete actions.
     */
    class ModelEditDialog(
        context: Context,
        private val modelConfig: AiModelConfig?,
        private val onSaved: () -> Unit
    ) : BaseUniversalDialog<ModelEditDialog>(context) {

        init {
            setSurfaceColorRes(2063990816)
            // The title depends only on whether an existing config was passed in.
            setTitle(
                if (modelConfig != null) c.t(byteArrayOf(15, -67, 40, -11, -41, -54, -70, 17, 73, -28, 32, -106), byteArrayOf())
                else c.t(byteArrayOf(-32, 77, -18, 115, -62, -93, 43, 16, -89, 31, -53, 29), byteArrayOf())
            )
        }

        // Hairline separator, at least one pixel high, indented from the start
        private fun createCardSeparator(context: Context): View {
            val view = AiUIHelper.createSeparator(context)
            // Density times 0.6 is truncated, then raised to at least 1: density 3.0 gives 1.8, so
            // 1px; density 1.0 gives 0.6, so 0 and then 1px.
            val height = (AppContext2.getResources().displayMetrics.density * 0.6f).toInt().coerceAtLeast(1)
            view.layoutParams = LinearLayout.LayoutParams(-1, height).apply {
                marginStart = AiUIHelper.dp2px(context, 16f).toInt()
            }
            return view
        }

        override fun createContent(ctx: Context, container: ViewGroup): View {
            // Decides whether the chat and delete card is added further down.
            val isEdit = modelConfig != null

            setNegativeButton(c.t(byteArrayOf(), byteArrayOf()))

            val root = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
            val p = AiUIHelper.dp2px(ctx, 16f).toInt()
            root.setPadding(p, p, p, 0)

            val coreCard = AiUIHelper.createCard(ctx)

            // Held in a local var that the nested functions capture: applyType changes it,
            // showSuggestions reads it when tapped, and the positive button saves whatever it
            // holds at that moment. New models start as DEEPSEEK.
            var selectedType: AiModelType = modelConfig?.type ?: AiModelType.DEEPSEEK

            val typeItem = AiUIHelper.createListItem(ctx, c.t(byteArrayOf(), byteArrayOf()), selectedType.displayName, true)

            val nameInput = AiUIHelper.createEditText(ctx, c.t(byteArrayOf(), byteArrayOf())).apply {
                // A new model's name starts as the type's display name, so applyType treats it as
                // untouched and replaces it when the type changes.
                setText(modelConfig?.name ?: selectedType.displayName)
            }

            val keyInput = AiUIHelper.createEditText(ctx, c.t(byteArrayOf(), byteArrayOf())).apply {
                setText(modelConfig?.apiKey ?: "")
            }

            val modelNameInput = AiUIHelper.createEditText(ctx, c.t(byteArrayOf(), byteArrayOf())).apply {
                setText(modelConfig?.modelName ?: selectedType.defaultModel)
            }

            // Reads selectedType at tap time, so the suggestions follow the type the user has
            // chosen most recently.
            fun showSuggestions() {
                val suggestions = selectedType.suggestedModels
                // The picked string replaces the model-name field's whole text.
                showSelectionDialog(
                    c.t(byteArrayOf(), byteArrayOf()),
                    suggestions,
                    { selectedModel -> modelNameInput.setText(selectedModel) }
                )
            }

            // A RelativeLayout lets the suggestions button sit over the right end of the
            // full-width model-name field, vertically centered.
            val modelNameContainer = RelativeLayout(ctx)
            modelNameContainer.addView(modelNameInput, RelativeLayout.LayoutParams(-1, -2))

            val modelNameGoBtn = TextView(ctx).apply {
                text = c.t(byteArrayOf(), byteArrayOf())
                setTextColor(AiUIHelper.getPrimaryColor(ctx))
                textSize = 12f
                setPadding(AiUIHelper.dp2px(ctx, 12f).toInt(), 0, AiUIHelper.dp2px(ctx, 12f).toInt(), 0)
                gravity = Gravity.CENTER
                background = AiUIHelper.getRippleDrawable(ctx, Color.TRANSPARENT)
                setOnClickListener { showSuggestions() }
            }
            val goParams = RelativeLayout.LayoutParams(-2, -2).apply {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                addRule(RelativeLayout.CENTER_VERTICAL)
                rightMargin = AiUIHelper.dp2px(ctx, 8f).toInt()
            }
            modelNameContainer.addView(modelNameGoBtn, goParams)

            val urlInput = AiUIHelper.createEditText(ctx, c.t(byteArrayOf(), byteArrayOf())).apply {
                setText(modelConfig?.baseUrl ?: selectedType.defaultBaseUrl)
            }

            val systemPromptInput = AiUIHelper.createEditText(ctx, c.t(byteArrayOf(), byteArrayOf())).apply {
                setText(modelConfig?.systemPrompt ?: "")
                hint = c.t(byteArrayOf(), byteArrayOf())
            }

            // Fields that are empty or still hold some type's default follow the new type
            fun applyType(typeStr: String) {
                // Matches on displayName; a string that matches no type returns early and leaves
                // every field unchanged.
                val t = AiModelType.values().find { it.displayName == typeStr } ?: return
                selectedType = t
                // The shown type name is a TextView found inside typeItem by its tag, then
                // updated.
                typeItem.findViewWithTag<TextView>(c.t(byteArrayOf(), byteArrayOf())).text = t.displayName
                if (nameInput.text.isNullOrEmpty() || AiModelType.values().any { it.displayName == nameInput.text.toString() }) {
                    nameInput.setText(t.displayName)
                }
                // Example: if the URL field holds one type's defaultBaseUrl and another type is
                // picked, it switches to the new type's default, while a hand-typed URL that
                // matches no type's default is kept.
                if (urlInput.text.isNullOrEmpty() || AiModelType.values().any { it.defaultBaseUrl == urlInput.text.toString() }) {
                    urlInput.setText(t.defaultBaseUrl)
                }
                if (modelNameInput.text.isNullOrEmpty() || AiModelType.values().any { it.defaultModel == modelNameInput.text.toString() }) {
                    modelNameInput.setText(t.defaultModel)
                }
            }

            fun showTypeSelection() {
                // Every type is offered, in enum declaration order, by display name.
                val typeNames = AiModelType.values().map { it.displayName }
                showSelectionDialog(c.t(byteArrayOf(), byteArrayOf()), typeNames) { newTypeName ->
                    applyType(newTypeName)
                }
            }
            typeItem.setOnClickListener { showTypeSelection() }

            // Field order in the card is name, type, key, model name, URL, then system prompt,
            // each pair divided by a hairline separator.
            coreCard.addView(nameInput)
            coreCard.addView(createCardSeparator(ctx))
            coreCard.addView(typeItem)
            coreCard.addView(createCardSeparator(ctx))
            coreCard.addView(keyInput)
            coreCard.addView(createCardSeparator(ctx))
            coreCard.addView(modelNameContainer)
            coreCard.addView(createCardSeparator(ctx))
            coreCard.addView(urlInput)
            coreCard.addView(createCardSeparator(ctx))
            coreCard.addView(systemPromptInput)
            root.addView(coreCard)

            // New models start at 1.0. This var changes only in the seek bar listener, so if the
            // bar is never moved, the original value is saved unchanged.
            var currentTemp = modelConfig?.temperature ?: 1.0f
            val tempCard = AiUIHelper.createCard(ctx).apply {
                layoutParams = LinearLayout.LayoutParams(-1, -2).apply { topMargin = AiUIHelper.dp2px(ctx, 20f).toInt() }
            }
            val tempValueTv = TextView(ctx).apply {
                text = String.format(c.t(byteArrayOf(), byteArrayOf()), currentTemp)
                setTextColor(AiUIHelper.getPrimaryColor(ctx))
                textSize = 15f
            }
            val tempHeader = AiUIHelper.createListItem(ctx, c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()), false).apply {
                val lp = RelativeLayout.LayoutParams(-2, -2).apply { addRule(RelativeLayout.ALIGN_PARENT_RIGHT); addRule(RelativeLayout.CENTER_VERTICAL); rightMargin = AiUIHelper.dp2px(ctx, 16f).toInt() }
                addView(tempValueTv, lp)
            }
            val tempSeekBar = SeekBar(ctx).apply {
                // A max of 20 gives steps of 0.1 from 0.0 to 2.0 once progress is divided by 10.
                max = 20; progress = d_2.M(currentTemp * 10)
                setPadding(AiUIHelper.dp2px(ctx, 16f).toInt(), AiUIHelper.dp2px(ctx, 4f).toInt(), AiUIHelper.dp2px(ctx, 16f).toInt(), AiUIHelper.dp2px(ctx, 12f).toInt())
                setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    // Progress maps back by dividing by 10: position 15 gives 1.5, and the label
                    // is reformatted on each change, whether or not the user made it.
                    override fun onProgressChanged(s: SeekBar?, p: Int, fromUser: Boolean) { currentTemp = p / 10f; tempValueTv.text = String.format(c.t(byteArrayOf(), byteArrayOf()), currentTemp) }
                    override fun onStartTrackingTouch(s: SeekBar?) {}
                    override fun onStopTrackingTouch(s: SeekBar?) {}
                })
            }
            tempCard.addView(tempHeader)
            tempCard.addView(createCardSeparator(ctx))
            tempCard.addView(tempSeekBar)
            root.addView(tempCard)

            // These vars only seed the switches; the saved values are read from the switches
            // themselves.
            var isEnabled = modelConfig?.isEnabled ?: true
            var isDefault = modelConfig?.isDefault ?: false
            val switchCard = AiUIHelper.createCard(ctx).apply {
                layoutParams = LinearLayout.LayoutParams(-1, -2).apply { topMargin = AiUIHelper.dp2px(ctx, 20f).toInt() }
            }
            // The switches ignore direct touches, so the rows' click handlers are the only way to
            // toggle them, which keeps the two rules below in force.
            val enableSwitch = ThemedSwitch(ctx).apply { isChecked = isEnabled; isClickable = false; isFocusable = false }
            val defaultSwitch = ThemedSwitch(ctx).apply { isChecked = isDefault; isClickable = false; isFocusable = false }

            val enableRow = AiUIHelper.createListItem(ctx, c.t(byteArrayOf(), byteArrayOf()), null, false).apply {
                addView(enableSwitch, RelativeLayout.LayoutParams(-2, -2).apply { addRule(RelativeLayout.ALIGN_PARENT_RIGHT); addRule(RelativeLayout.CENTER_VERTICAL) })
                // Turning enabled off also clears default.
                setOnClickListener { enableSwitch.isChecked = !enableSwitch.isChecked; if (!enableSwitch.isChecked && defaultSwitch.isChecked) defaultSwitch.isChecked = false }
            }
            val defaultRow = AiUIHelper.createListItem(ctx, c.t(byteArrayOf(), byteArrayOf()), null, false).apply {
                addView(defaultSwitch, RelativeLayout.LayoutParams(-2, -2).apply { addRule(RelativeLayout.ALIGN_PARENT_RIGHT); addRule(RelativeLayout.CENTER_VERTICAL) })
                // Turning default on also turns enabled on. Together with the enabled row, taps
                // never leave the switches both default and disabled.
                setOnClickListener { defaultSwitch.isChecked = !defaultSwitch.isChecked; if (defaultSwitch.isChecked) enableSwitch.isChecked = true }
            }
            switchCard.addView(enableRow)
            switchCard.addView(AiUIHelper.createSeparator(ctx).apply { (layoutParams as? LinearLayout.LayoutParams)?.marginStart = AiUIHelper.dp2px(ctx, 16f).toInt() })
            switchCard.addView(defaultRow)
            root.addView(switchCard)

            // Chat and delete are added only when editing an existing config, so the modelConfig!!
            // calls below run only when it is non-null.
            if (isEdit) {
                val deleteBtn = TextView(ctx).apply {
                    text = c.t(byteArrayOf(), byteArrayOf())
                    setTextColor(AiUIHelper.getErrorColor(ctx))
                    gravity = Gravity.CENTER
                    setPadding(AiUIHelper.dp2px(ctx, 16f).toInt(), AiUIHelper.dp2px(ctx, 16f).toInt(), AiUIHelper.dp2px(ctx, 16f).toInt(), AiUIHelper.dp2px(ctx, 16f).toInt())
                    background = AiUIHelper.getRippleDrawable(ctx, Color.TRANSPARENT)
                    isClickable = true
                    setOnClickListener {
                        // Deletes by id, closes the editor, then runs onSaved so the parent list
                        // drops the row.
                        AiSettingsManager.deleteModel(modelConfig!!.id)
                        dismiss()
                        onSaved()
                    }
                }

                val chatBtn = TextView(ctx).apply {
                    text = c.t(byteArrayOf(), byteArrayOf())
                    setTextColor(AiUIHelper.getPrimaryColor(ctx))
                    gravity = Gravity.CENTER
                    setPadding(AiUIHelper.dp2px(ctx, 16f).toInt(), AiUIHelper.dp2px(ctx, 16f).toInt(), AiUIHelper.dp2px(ctx, 16f).toInt(), AiUIHelper.dp2px(ctx, 16f).toInt())
                    background = AiUIHelper.getRippleDrawable(ctx, Color.TRANSPARENT)
                    isClickable = true
                    // Opens a chat dialog for this saved config's id; the editor stays open
                    // underneath.
                    setOnClickListener { AiChatDialog(context, modelConfig!!.id).show() }
                }

                val dangerCard = AiUIHelper.createCard(ctx).apply {
                    layoutParams = LinearLayout.LayoutParams(-1, -2).apply { topMargin = AiUIHelper.dp2px(ctx, 20f).toInt() }
                    setPadding(0, 0, 0, 0)
                    addView(chatBtn)
                    addView(AiUIHelper.createSeparator(ctx))
                    addView(deleteBtn)
                }
                root.addView(dangerCard)
            }

            val space = View(ctx).apply { layoutParams = LinearLayout.LayoutParams(1, AiUIHelper.dp2px(ctx, 24f).toInt()) }
            root.addView(space)

            // Builds the config from the current widget state when the positive button is pressed.
            setPositiveButton(c.t(byteArrayOf(), byteArrayOf())) {
                // Editing reuses the existing id, and a new model gets a random UUID string.
                val newId = modelConfig?.id ?: UUID.randomUUID().toString()
                // Empty URL and system prompt become null; empty name and model name get a fixed
                // fallback text; the type, temperature and switch states come from the live
                // selections.
                val newModel = AiModelConfig(
                    newId,
                    nameInput.text.toString().ifEmpty { c.t(byteArrayOf(), byteArrayOf()) },
                    selectedType,
                    keyInput.text.toString(),
                    urlInput.text.toString().ifEmpty { null },
                    modelNameInput.text.toString().ifEmpty { c.t(byteArrayOf(), byteArrayOf()) },
                    systemPromptInput.text.toString().ifEmpty { null },
                    currentTemp,
                    enableSwitch.isChecked,
                    defaultSwitch.isChecked
                )
                // Save first, then dismiss, then onSaved, so the refreshed parent list already
                // sees the stored model.
                AiSettingsManager.saveModel(newModel)
                dismiss()
                onSaved()
            }

            return root
        }

        /**
         * Opens a SelectionDialog on top of the editor; the editor stays open while it shows.
         */
        private fun showSelectionDialog(title: String, items: List<String>, onSelected: (String) -> Unit) {
            SelectionDialog(context, title, items, onSelected).show()
        }
    }

    /**
     * Shows one tappable row per string and reports the tapped string through onSelected.
     */
    class SelectionDialog(
        context: Context,
        private val titleStr: String,
        private val items: List<String>,
        private val onSelected: (String) -> Unit
    ) : BaseUniversalDialog<SelectionDialog>(context) {

        init {
            setSurfaceColorRes(2063990816)
            setTitle(titleStr)
        }

        override fun createContent(ctx: Context, container: ViewGroup): View {
            setNegativeButton(c.t(byteArrayOf(), byteArrayOf()))
            val root = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
            val p = AiUIHelper.dp2px(ctx, 16f).toInt()
            root.setPadding(p, p, p, 0)

            val card = AiUIHelper.createCard(ctx)
            // An empty list leaves an empty card, so the negative button is then the only way out.
            // Separators go only between rows, as in refreshList.
            items.forEachIndexed { index, item ->
                val row = AiUIHelper.createListItem(ctx, item, null, false)
                row.setOnClickListener {
                    // The callback runs before dismiss, so the caller updates its fields while
                    // this dialog is still showing.
                    onSelected(item)
                    dismiss()
                }
                card.addView(row)
                if (index < items.size - 1) {
                    val sep = AiUIHelper.createSeparator(ctx).apply {
                        layoutParams = LinearLayout.LayoutParams(-1, -2).apply { marginStart = AiUIHelper.dp2px(ctx, 16f).toInt() }
                    }
                    card.addView(sep)
                }
            }
            root.addView(card)

            val space = View(ctx).apply { layoutParams = LinearLayout.LayoutParams(1, AiUIHelper.dp2px(ctx, 24f).toInt()) }
            root.addView(space)
            return root
        }
    }

    /**
     * One-field editor that starts with defaultVal and hands the raw text to onSave; parsing and
     * fallbacks are left to the caller.
     */
    class SimpleEditDialog(
        context: Context,
        private val titleStr: String,
        private val defaultVal: String,
        private val onSave: (String) -> Unit
    ) : BaseUniversalDialog<SimpleEditDialog>(context) {

        init {
            setSurfaceColorRes(2063990816)
            setTitle(titleStr)
        }

        override fun createContent(ctx: Context, container: ViewGroup): View {
            setNegativeButton(c.t(byteArrayOf(), byteArrayOf()))
            val root = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
            val p = AiUIHelper.dp2px(ctx, 16f).toInt()
            root.setPadding(p, p, p, 0)

            val input = AiUIHelper.createEditText(ctx, c.t(byteArrayOf(), byteArrayOf())).apply {
                setText(defaultVal)
                // TYPE_CLASS_NUMBER brings up a numeric keyboard, but the text is still returned
                // as a String.
                inputType = InputType.TYPE_CLASS_NUMBER
            }
            val card = AiUIHelper.createCard(ctx)
            card.addView(input)
            root.addView(card)

            setPositiveButton(c.t(byteArrayOf(), byteArrayOf())) {
                // onSave runs before this dialog closes; the caller's callback may itself dismiss
                // other dialogs, as the history editor does.
                onSave(input.text.toString())
                dismiss()
            }

            val space = View(ctx).apply { layoutParams = LinearLayout.LayoutParams(1, AiUIHelper.dp2px(ctx, 24f).toInt()) }
            root.addView(space)
            return root
        }
    }
}
