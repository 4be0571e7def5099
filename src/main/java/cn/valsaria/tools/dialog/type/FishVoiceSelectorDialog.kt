/*
 * A dialog for choosing a voice from a recommended list, a recent list or search results, with a
 * short audio preview for each voice or manual entry of an ID. createContent builds the whole
 * layout once and starts the recommended load. Clicks reach the companion methods through listener
 * objects, and those methods route to switchTab, performSearch, selectVoice or togglePreview.
 * Network work runs as coroutines on a main-thread scope and fills voiceListContainer through
 * showVoiceList, while loadingIndicator, emptyHint and retryBtn are shown or hidden around each
 * load. Preview state is kept in mediaPlayer, currentPlayingId and currentPlayBtn, and dismiss
 * stops playback and cancels the scope before closing.
 */
package cn.valsaria.tools.dialog.type

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.media.MediaPlayer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import app.cache.CacheStore
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.json.speak.FishVoiceInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.speak.ApiBaseStore
import app.ui.theme.ThemeColors
import app.ui.theme.TipView
import app.hook6.UiHelpers
import app.hook5.ClickHandler

/**
 * 声音选择器
 */
class FishVoiceSelectorDialog(context: Context) : BaseUniversalDialog<FishVoiceSelectorDialog>(context) {

    /**
     * The index order matches the tab array in updateTabStyle. onRetryClick also reads this value,
     * and it only reloads for tabs 0 and 2.
     */
    private var activeTab = 0 // 0=推荐, 1=最近, 2=搜索
    /**
     * Holds at most one player. playAudio releases the old one before it creates another, and
     * stopPreview releases it and sets this to null.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Set as soon as a preview is requested, before its audio arrives. togglePreview compares a
     * tapped ID against it, so a second tap on the same voice stops the preview instead of
     * restarting it.
     */
    @JvmField var currentPlayingId: String? = null
    /**
     * The preview button whose label is changed while a preview loads or plays. stopPreview and
     * onPlaybackCompleted restore its label and colour and then clear this field.
     */
    @JvmField var currentPlayBtn: TextView? = null
    /**
     * Set through setOnVoiceSelected and may stay null. It is called only from selectVoice, after
     * the choice has been saved.
     */
    private var onVoiceSelected: ((FishVoiceInfo) -> Unit)? = null
    /**
     * Uses the main dispatcher so coroutine bodies can update views directly. Uses SupervisorJob
     * so one failed launch does not cancel the others. Once dismiss cancels the scope, any
     * coroutine launched on it later is cancelled at once.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * These lateinit views are assigned only in createContent. Any method that touches them before
     * createContent runs throws UninitializedPropertyAccessException.
     */
    internal lateinit var loadingIndicator: ProgressBar
    internal lateinit var emptyHint: TextView
    internal lateinit var retryBtn: TextView
    private lateinit var tabRecommend: TextView
    private lateinit var tabRecent: TextView
    private lateinit var tabSearch: TextView
    private lateinit var searchInput: EditText
    /**
     * Nothing in this class assigns it. switchTab(2) redisplays it without a new request, and
     * shows the empty hint while it is empty.
     */
    @JvmField var searchResults: List<FishVoiceInfo> = emptyList()
    private lateinit var voiceListContainer: LinearLayout

    init {
        setTitle_2(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        setCancelable_2(true)
        setCanceledOnTouchOutside_2(true)
        setWidthRatio_2(0.92f)
        setMaxHeightRatio_2(0.8f)
        setSoftInputMode_2(16)
    }

    /**
     * The content puts only the voice list in its own ScrollView. The search bar, tab bar and
     * manual-input row therefore stay fixed while the cards scroll.
     */
    override fun isWrapInScrollView(): Boolean = false

    /**
     * Builds the vertical root in this order: search bar, tab bar, loading indicator, empty hint,
     * retry button, scrolling list, manual-input row. The first load starts only after every
     * lateinit view above has been assigned.
     */
    @SuppressLint("")
    override fun createContent(context: Context, contentArea: ViewGroup): View {
        val root = c3.h.i(context, LinearLayout.VERTICAL)
        root.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // 搜索框
        root.addView(createSearchBar(context))
        // 标签栏
        root.addView(createTabBar(context))

        // 加载指示器
        loadingIndicator = ProgressBar(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = getDp(20)
                bottomMargin = getDp(20)
            }
            // Starts hidden. loadRecommendList and performSearch show it, and showVoiceList hides
            // it again.
            visibility = View.GONE
        }
        root.addView(loadingIndicator)

        emptyHint = TextView(context).apply {
            UiHelpers.setDecodedTextSizeAndColor(byteArrayOf(), byteArrayOf(), this, 14f, context)
            gravity = Gravity.CENTER
            setPadding(0, getDp(24), 0, getDp(4))
            visibility = View.GONE
        }.also { root.addView(it) }

        // Each control in this dialog gives FishVoiceSelectorClickListener its own selector number
        // (0 to 5), and this button uses 0.
        retryBtn = UiHelpers.createTextView(context, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), 14f).apply {
            setTextColor(ThemeColors.colorSurface)
            typeface = Typeface.DEFAULT_BOLD
            gravity = Gravity.CENTER
            setPadding(0, getDp(4), 0, getDp(16))
            // Starts hidden. Every load path in this class hides it again before it begins.
            visibility = View.GONE
            setOnClickListener(FishVoiceSelectorClickListener(this@FishVoiceSelectorDialog, 0))
        }.also { root.addView(it) }

        // 声音列表容器
        val scrollView = ScrollView(context).apply {
            // Height 0 with weight 1 lets the scroll view take only the space left after the fixed
            // rows. This keeps the manual-input row visible below it.
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0
            ).apply { weight = 1f }
            // Stretches the card container to the viewport height even when the list has only a
            // few cards.
            isFillViewport = true
        }
        voiceListContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(getDp(16), 0, getDp(16), getDp(8))
        }
        scrollView.addView(voiceListContainer)
        root.addView(scrollView)

        // 底部手动输入
        root.addView(createManualInputRow(context))

        // activeTab is already 0 here, and createTabBar has styled the recommend tab as active, so
        // the first list matches the highlighted tab.
        loadRecommendList()

        return root
    }

    /**
     * stopPreview runs first so the player is released and the button label restored. Cancelling
     * the scope then stops pending list, search and preview coroutines from touching views of a
     * closed dialog.
     */
    override fun dismiss() {
        stopPreview()
        scope.cancel()
        super.dismiss()
    }

    // ==================== UI 创建 ====================

    private fun createSearchBar(context: Context): View {
        // A horizontal row with a weighted EditText and a bold search button (selector 2) beside
        // it. The search starts only from that button, because no editor-action listener is set on
        // the field.
        return UiHelpers.createLinearLayout(context, LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL).apply {
            setPadding(getDp(16), getDp(8), getDp(16), getDp(4))

            searchInput = EditText(context).apply {
                hint = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                textSize = 14f
                setTextColor(ThemeColors.hintColor(context))
                setHintTextColor(ThemeColors.iconColor(context))
                // A single-line text field, so the bar keeps a one-row height.
                inputType = EditorInfo.TYPE_CLASS_TEXT
                maxLines = 1
                setPadding(getDp(12), getDp(8), getDp(12), getDp(8))
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    weight = 1f
                }
                background = GradientDrawable().apply {
                    setColor(ThemeColors.dividerColor(context))
                    cornerRadius = getDp(8).toFloat()
                }
            }
            addView(searchInput)

            addView(UiHelpers.createTextView(context, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), 14f).apply {
                setTextColor(ThemeColors.colorSurface)
                typeface = Typeface.DEFAULT_BOLD
                setPadding(getDp(12), getDp(8), getDp(4), getDp(8))
                setOnClickListener(FishVoiceSelectorClickListener(this@FishVoiceSelectorDialog, 2))
            })
        }
    }

    private fun createTabBar(context: Context): View {
        // A rounded bar in the divider colour that holds three equal tabs. The active tab's own
        // rounded background sits inside it.
        return c3.h.i(context, LinearLayout.HORIZONTAL).apply {
            setPadding(getDp(16), getDp(8), getDp(16), getDp(8))
            gravity = Gravity.CENTER_VERTICAL
            background = GradientDrawable().apply {
                setColor(ThemeColors.dividerColor(context))
                cornerRadius = getDp(8).toFloat()
            }
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = getDp(16)
                marginEnd = getDp(16)
            }
            setPadding(getDp(2), getDp(2), getDp(2), getDp(2))

            // The tabs are created in the same order as the array in updateTabStyle. Each tab's
            // position in that array is the activeTab value it stands for, and it is wired to its
            // own selector (3, 4, 5).
            tabRecommend = createTab(context, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            tabRecent = createTab(context, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            tabSearch = createTab(context, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))

            tabRecommend.setOnClickListener(FishVoiceSelectorClickListener(this@FishVoiceSelectorDialog, 3))
            tabRecent.setOnClickListener(FishVoiceSelectorClickListener(this@FishVoiceSelectorDialog, 4))
            tabSearch.setOnClickListener(FishVoiceSelectorClickListener(this@FishVoiceSelectorDialog, 5))

            addView(tabRecommend)
            addView(tabRecent)
            addView(tabSearch)

            // Must run after all three tab fields are assigned, because updateTabStyle reads every
            // one of them.
            updateTabStyle()
        }
    }

    /**
     * Width 0 with weight 1 on each tab splits the bar into three equal columns, whatever the
     * label length.
     */
    private fun createTab(context: Context, text: String): TextView {
        return TextView(context).apply {
            this.text = text
            textSize = 13f
            gravity = Gravity.CENTER
            setPadding(getDp(8), getDp(8), getDp(8), getDp(8))
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                weight = 1f
            }
        }
    }

    private fun createManualInputRow(context: Context): View {
        // A centred row holding one text button that opens manual ID entry through selector 1.
        return UiHelpers.createLinearLayout(context, LinearLayout.HORIZONTAL, Gravity.CENTER).apply {
            setPadding(getDp(16), getDp(8), getDp(16), getDp(12))
            addView(UiHelpers.createTextView(
                context,
                com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
                14f
            ).apply {
                setTextColor(ThemeColors.colorSurface)
                setPadding(0, getDp(8), 0, getDp(8))
                setOnClickListener(FishVoiceSelectorClickListener(this@FishVoiceSelectorDialog, 1))
            })
        }
    }

    /**
     * Builds one card: an info column with weight 1, a preview button and a select button. The
     * selected card gets a 2px stroke in colorSurface, and the others get 1px. These stroke widths
     * are raw pixels, unlike the dp-based padding.
     */
    @SuppressLint("")
    private fun createVoiceCard(context: Context, voice: FishVoiceInfo, selected: Boolean): View {
        return UiHelpers.createLinearLayout(context, LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = getDp(6) }

            background = GradientDrawable().apply {
                setColor(ThemeColors.secondaryColor(context))
                cornerRadius = getDp(10).toFloat()
                if (selected) {
                    val strokeColor = ThemeColors.colorSurface
                    setStroke(2, strokeColor)
                } else {
                    setStroke(1, ThemeColors.surfaceColor(context))
                }
            }
            setPadding(getDp(14), getDp(12), getDp(10), getDp(12))

            // 信息区
            val infoArea = c3.h.i(context, LinearLayout.VERTICAL).apply {
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    weight = 1f
                }
                // 名称 + 标签
                val nameRow = LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    addView(TextView(context).apply {
                        text = voice.title
                        textSize = 15f
                        setTextColor(ThemeColors.hintColor(context))
                        typeface = Typeface.DEFAULT_BOLD
                        maxLines = 1
                    })
                    // The extra label after the name is added only on the card for the current
                    // voice.
                    if (selected) {
                        addView(UiHelpers.createTextView(context, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), 11f).apply {
                            setTextColor(ThemeColors.colorSurface)
                            setPadding(getDp(6), 0, 0, 0)
                        })
                    }
                }
                addView(nameRow)
                // 统计信息
                val stats = StringBuilder()
                if (voice.languages.isNotEmpty()) {
                    stats.append(voice.languageText())
                }
                if (voice.likeCount > 0) {
                    if (stats.isNotEmpty()) stats.append(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
                    // Like counts are shortened by integer division and truncated, not rounded.
                    // For example, 12345 gives 12345/10000 = 1 and 2345/1000 = 2, so "1.2". 4567
                    // gives "4.5", 19999 gives "1.9", and anything below 1000 shows its full
                    // digits.
                    stats.append(
                        "" + (if (voice.likeCount >= 10000) "${voice.likeCount / 10000}.${(voice.likeCount % 10000) / 1000}"
                        else if (voice.likeCount >= 1000) "${voice.likeCount / 1000}.${(voice.likeCount % 1000) / 100}"
                        else voice.likeCount.toString())
                    )
                }
                if (voice.taskCount > 0) {
                    if (stats.isNotEmpty()) stats.append(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
                    // For 10000 or more, the quotient taskCount / 10000 goes to c3.h.l (25000
                    // gives 2). For 1000 or more it is taskCount / 1000 (3500 gives 3). Smaller
                    // counts are used as they are.
                    stats.append(
                        (if (voice.taskCount >= 10000) c3.h.l(
                            voice.taskCount / 10000,
                            ""
                        )
                        else if (voice.taskCount >= 1000) c3.h.l(
                            voice.taskCount / 1000,
                            ""
                        )
                        else voice.taskCount.toString()) + ""
                    )
                }
                val statsText = stats.toString()
                // The stats row is added only when at least one part produced text. A voice with
                // no languages and zero counts gets no empty row.
                if (statsText.isNotEmpty()) {
                    addView(UiHelpers.createTextView(context, statsText, 12f).apply {
                        setTextColor(ThemeColors.iconColor(context))
                        setPadding(0, getDp(3), 0, 0)
                        maxLines = 1
                    })
                }
                // 描述
                if (!voice.description.isBlank() && voice.description.length <= 50) {
                    addView(TextView(context).apply {
                        text = voice.description
                        textSize = 11f
                        setTextColor(ThemeColors.rippleColor(context))
                        setPadding(0, getDp(2), 0, 0)
                        maxLines = 1
                    })
                }
            }
            addView(infoArea)

            // 试听按钮
            val playBtn = TextView(context).apply {
                text = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                textSize = 12f
                setTextColor(ThemeColors.colorSurface)
                gravity = Gravity.CENTER
                setPadding(getDp(10), getDp(6), getDp(10), getDp(6))
                background = GradientDrawable().apply {
                    // Fill colour 0 is transparent, so only the 1px stroke outlines the button.
                    setColor(0)
                    cornerRadius = getDp(14).toFloat()
                    setStroke(1, ThemeColors.colorSurface)
                }
                setOnClickListener(ClickHandler(this@FishVoiceSelectorDialog, voice, this, 8))
            }
            addView(playBtn)

            // 选择按钮
            val selectText = if (selected) {
                com.bumptech.glide.c.t(byteArrayOf(126, 27, -17, 3, 7, 46), byteArrayOf())
            } else {
                com.bumptech.glide.c.t(byteArrayOf(68, 6, 59, -32, 83, -38), byteArrayOf())
            }
            val selectBtn = TextView(context).apply {
                text = selectText
                textSize = 12f
                setTextColor(if (selected) Color.WHITE else ThemeColors.colorSurface)
                gravity = Gravity.CENTER
                setPadding(getDp(10), getDp(6), getDp(10), getDp(6))
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginStart = getDp(6)
                }
                background = GradientDrawable().apply {
                    cornerRadius = getDp(14).toFloat()
                    if (selected) {
                        setColor(ThemeColors.colorSurface)
                    } else {
                        setColor(0)
                        setStroke(1, ThemeColors.colorSurface)
                    }
                }
                // Only unselected cards get a select-button listener, so the filled button on the
                // current voice does nothing when tapped. The whole card below is still clickable
                // with selector 1.
                if (!selected) {
                    setOnClickListener(FishVoiceItemClickListener(this@FishVoiceSelectorDialog, voice, 0))
                }
            }
            addView(selectBtn)

            // 卡片点击 = 选择
            setOnClickListener(FishVoiceItemClickListener(this@FishVoiceSelectorDialog, voice, 1))
        }
    }

    // ==================== 数据加载 ====================

    private fun loadRecentList() {
        // The recent list is read locally and shown at once, without the loading indicator. An
        // empty list clears the cards and shows the hint instead.
        val recent = ApiBaseStore.getReferences()
        retryBtn.visibility = View.GONE
        if (recent.isEmpty()) {
            voiceListContainer.removeAllViews()
            emptyHint.text = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
            emptyHint.visibility = View.VISIBLE
        } else {
            showVoiceList(recent)
        }
    }

    private fun loadRecommendList() {
        // When ApiBaseStore.getVoiceId() is blank, no request is launched. The list is cleared,
        // the hint is shown and the retry button stays hidden.
        if (ApiBaseStore.getVoiceId().isBlank()) {
            voiceListContainer.removeAllViews()
            emptyHint.text = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
            emptyHint.visibility = View.VISIBLE
            retryBtn.visibility = View.GONE
            return
        }
        // Clears the old cards and status views before the indicator appears. showVoiceList is the
        // public method that later replaces them with cards and hides the indicator again.
        voiceListContainer.removeAllViews()
        emptyHint.visibility = View.GONE
        retryBtn.visibility = View.GONE
        loadingIndicator.visibility = View.VISIBLE
        // VoiceListLoader receives this dialog. The cast adapts it to the block type that launch
        // expects.
        scope.launch(block = VoiceListLoader(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Stops any preview, then saves the voice ID under referenceKey and its title under
     * lastFetchKey. It then updates the recent list, calls the callback, shows a success tip and
     * dismisses the dialog, in that order.
     */
    private fun selectVoice(voice: FishVoiceInfo) {
        stopPreview()
        val id = voice.id
        CacheStore.putConfig(id, ApiBaseStore.referenceKey)
        CacheStore.putConfig(voice.title, ApiBaseStore.lastFetchKey)

        // Removes any entry with the same ID and then puts this voice first. For example, in a
        // full list of 10 where the voice sits at position 5, removal leaves 9 and the insert
        // makes 10 again. A new voice makes 11, and the trim drops the oldest entry.
        val recent = ApiBaseStore.getReferences().toMutableList()
        recent.removeAll { it.id == voice.id }
        recent.add(0, voice)
        if (recent.size > 10) {
            // subList is a view of the list, so clearing it removes everything from position 10
            // onward in the list itself.
            recent.subList(10, recent.size).clear()
        }
        CacheStore.putConfig(ApiBaseStore.gson.toJson(recent), ApiBaseStore.referencesKey)

        // The callback runs after the new ID and recent list are stored. dismiss comes afterwards,
        // which also cancels the scope.
        onVoiceSelected?.invoke(voice)
        TipView.holder.showSuccess("" + voice.title)
        dismiss()
    }

    // ==================== UI 辅助 ====================

    private fun updateTabStyle() {
        // The array order must match activeTab values 0, 1 and 2. The active tab gets a rounded
        // secondary-colour background and bold text, and the others lose their background and use
        // normal text.
        val tabs = arrayOf(tabRecommend, tabRecent, tabSearch)
        tabs.forEachIndexed { index, tab ->
            if (index == activeTab) {
                val bgColor = ThemeColors.secondaryColor(getContext())
                tab.background = GradientDrawable().apply {
                    setColor(bgColor)
                    cornerRadius = getDp(6).toFloat()
                }
                tab.setTextColor(ThemeColors.hintColor(getContext()))
                tab.typeface = Typeface.DEFAULT_BOLD
            } else {
                tab.background = null
                tab.setTextColor(ThemeColors.iconColor(getContext()))
                tab.typeface = Typeface.DEFAULT
            }
        }
    }

    // ==================== 声音列表 ====================

    @SuppressLint("")
    fun showVoiceList(list: List<FishVoiceInfo>) {
        // Rebuilds the cards from scratch on every call and hides all three status views. It is
        // public so the loading coroutines can hand their results here.
        voiceListContainer.removeAllViews()
        emptyHint.visibility = View.GONE
        retryBtn.visibility = View.GONE
        loadingIndicator.visibility = View.GONE
        val context = getContext()
        // The current ID is read once before the loop. Every card whose ID equals it is drawn as
        // selected.
        val currentVoiceId = ApiBaseStore.getReferenceId()
        list.forEach { voice ->
            val selected = voice.id == currentVoiceId
            voiceListContainer.addView(createVoiceCard(context, voice, selected))
        }
    }

    private fun performSearch() {
        // A null or whitespace-only query becomes empty. The error tip then appears, and the tab
        // and list stay as they were.
        val query = searchInput.text?.toString()?.trim() ?: ""
        if (query.isEmpty()) {
            TipView.holder.showError(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            return
        }
        if (ApiBaseStore.getVoiceId().isBlank()) {
            TipView.holder.showError(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            return
        }
        // Sets the search tab directly rather than through switchTab, so no stopPreview is called
        // at this point.
        activeTab = 2
        updateTabStyle()
        voiceListContainer.removeAllViews()
        emptyHint.visibility = View.GONE
        retryBtn.visibility = View.GONE
        loadingIndicator.visibility = View.VISIBLE
        // SearchVoicesCoroutine receives the trimmed query and this dialog.
        scope.launch(block = SearchVoicesCoroutine(query, this, null) as suspend CoroutineScope.() -> Unit)
    }

    private fun switchTab(tab: Int) {
        // stopPreview runs before any list is rebuilt, because the rebuild removes the playing
        // card's button from the layout.
        activeTab = tab
        updateTabStyle()
        stopPreview()
        when (tab) {
            0 -> loadRecommendList()
            1 -> loadRecentList()
            2 -> {
                // The search tab shows the cached results from the last search without requesting
                // again. A new request happens only through performSearch.
                if (searchResults.isNotEmpty()) {
                    showVoiceList(searchResults)
                } else {
                    voiceListContainer.removeAllViews()
                    emptyHint.text = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                    emptyHint.visibility = View.VISIBLE
                    retryBtn.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Tapping the voice that is loading or playing only stops it. Any other voice first stops the
     * current preview, so at most one preview is active at a time.
     */
    private fun togglePreview(voiceId: String, btn: TextView) {
        if (currentPlayingId == voiceId) {
            stopPreview()
            return
        }
        stopPreview()
        if (ApiBaseStore.getVoiceId().isBlank()) {
            TipView.holder.showError(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            return
        }
        // The state is marked before the fetch coroutine starts, so a second tap on the same voice
        // during the fetch already counts as a stop.
        currentPlayingId = voiceId
        currentPlayBtn = btn
        btn.text = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        btn.setTextColor(ThemeColors.colorDivider)
        // PlayVoiceCoroutine receives the voice ID, this dialog and the button, so it can pass the
        // button on to playAudio.
        scope.launch(block = PlayVoiceCoroutine(voiceId, this, btn, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Public entry for the preview coroutine. It releases the previous player, then sets the URL,
     * prepares, starts and attaches the completion listener. Any Throwable along the way restores
     * the button and clears the preview state.
     */
    fun playAudio(url: String, btn: TextView) {
        try {
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer().apply {
                setDataSource(url)
                prepare()
                start()
                setOnCompletionListener(VoiceSelectorCompletionListener(this@FishVoiceSelectorDialog, btn))
            }
            btn.text = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
            btn.setTextColor(ThemeColors.colorOutline)
        } catch (e: Throwable) {
            btn.text = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
            btn.setTextColor(ThemeColors.colorSurface)
            currentPlayingId = null
            currentPlayBtn = null
        }
    }

    private fun stopPreview() {
        // runCatching absorbs exceptions from stop or release, so the fields below are always
        // reset. With nothing playing, this only clears fields that are already null.
        runCatching {
            mediaPlayer?.let {
                if (it.isPlaying) it.stop()
                it.release()
            }
        }
        mediaPlayer = null
        currentPlayBtn?.let {
            it.text = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
            it.setTextColor(ThemeColors.colorSurface)
        }
        currentPlayingId = null
        currentPlayBtn = null
    }

    /** 手动输入音色ID */
    private fun showManualIdInput() {
        // The field is prefilled with the current reference ID. The positive button does nothing
        // when the text is empty. Otherwise it selects a new FishVoiceInfo built from the typed
        // text, with a second argument also made from that text.
        InputDialog(getContext())
            .setTitle_2(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            .setHint(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            .setInitialText(ApiBaseStore.getReferenceId())
            .setPositiveButton(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) { inputDialog ->
                val inputText = inputDialog.getInputText()
                if (inputText.isNotEmpty()) {
                    selectVoice(FishVoiceInfo(inputText, "" + inputText + ")"))
                }
            }
            .show()
    }

    /**
     * Replaces any earlier listener and returns this dialog, so the call can be chained before
     * show().
     */
    fun setOnVoiceSelected(listener: (FishVoiceInfo) -> Unit): FishVoiceSelectorDialog {
        onVoiceSelected = listener
        return this
    }

    /** What the dialog's listener classes call. */
    companion object {
        /**
         * Clears the in-memory voice cache and fetch time, and writes 0L under lastFetchKey. It
         * then reloads the recommend tab or reruns the search. On the recent tab nothing is
         * reloaded.
         */
        @JvmStatic fun onRetryClick(dialog: FishVoiceSelectorDialog, view: View) = with(dialog) {
            // 清除缓存后重新加载当前标签
            ApiBaseStore.cachedVoices = null
            ApiBaseStore.lastFetchTime = 0L
            CacheStore.putConfig(0L, ApiBaseStore.lastFetchKey)
            when (activeTab) {
                0 -> loadRecommendList()
                2 -> performSearch()
            }
        }

        @JvmStatic fun onManualInputClick(dialog: FishVoiceSelectorDialog, view: View) = dialog.showManualIdInput()

        @JvmStatic fun onSearchButtonClick(dialog: FishVoiceSelectorDialog, view: View) = dialog.performSearch()

        @JvmStatic fun onRecommendTabClick(dialog: FishVoiceSelectorDialog, view: View) = dialog.switchTab(0)

        @JvmStatic fun onRecentTabClick(dialog: FishVoiceSelectorDialog, view: View) = dialog.switchTab(1)

        @JvmStatic fun onSearchTabClick(dialog: FishVoiceSelectorDialog, view: View) = dialog.switchTab(2)

        /**
         * The select button and the card both lead to selectVoice. On the current voice only the
         * card path is wired.
         */
        @JvmStatic fun onVoiceSelectButtonClick(dialog: FishVoiceSelectorDialog, voice: FishVoiceInfo, view: View) = dialog.selectVoice(voice)

        @JvmStatic fun onPreviewButtonClick(dialog: FishVoiceSelectorDialog, voice: FishVoiceInfo, btn: TextView, view: View) = dialog.togglePreview(voice.id, btn)

        @JvmStatic fun onVoiceCardClick(dialog: FishVoiceSelectorDialog, voice: FishVoiceInfo, view: View) = dialog.selectVoice(voice)

        /**
         * Restores the button and clears the preview state but keeps the player object. The next
         * playAudio or stopPreview releases it.
         */
        @JvmStatic fun onPlaybackCompleted(btn: TextView, dialog: FishVoiceSelectorDialog, player: MediaPlayer) = with(dialog) {
            btn.text = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
            btn.setTextColor(ThemeColors.colorSurface)
            currentPlayingId = null
            currentPlayBtn = null
        }
    }
}
