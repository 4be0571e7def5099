/*
 * Builds the body of a dialog about invite codes: an overview card with counts and cost text, a
 * generate button or a reason panel, a list of codes with copy and status actions, an optional
 * inviter section, and a history list. Data comes in through setData and setRule and is read only
 * when createContent runs. Wherever JsonInviteRule supplies a value (can generate, reason, cost
 * text, cost points, status rules), that value wins over the one in JsonInviteInfo. User actions
 * leave through two callbacks: onGenerateClick, reached via confirmGenerateIfNeeded, which asks
 * first only when generating costs points, and onStatusClick, which gets a code and the status it
 * should take. Every view is a plain LinearLayout or TextView, styled with drawables from
 * roundedBgColor and surfaceBg and colours read through color().
 */
package cn.valsaria.tools.dialog.type

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.hook5.ClickHandler
import app.home.AppContext2
import cn.valsaria.tools.app.code.soul.ErrorLogger
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.json.home.InviteCodeItem
import cn.valsaria.tools.json.home.InviteHistoryItem
import cn.valsaria.tools.json.home.JsonInviteInfo
import cn.valsaria.tools.json.home.JsonInviteRule
import app.ui.theme.TipView

class InviteCodeDialog(context: Context) :
BaseUniversalDialog<InviteCodeDialog>(context) {

    /**
     * Read when createContent runs. A null value is replaced by an empty JsonInviteInfo(), so the
     * dialog still builds, showing empty code and history panels.
     */
    private var inviteInfo: JsonInviteInfo? = null
    /**
     * Optional overrides. When null, every resolver in this class falls back to the matching value
     * in the info, and canChangeStatus lets any unused code with a positive id be switched.
     */
    private var inviteRule: JsonInviteRule? = null

    /**
     * Invoked with this dialog, either at once when generating costs no points or after the user
     * confirms in confirmGenerateIfNeeded. When null and points are due, the confirmation still
     * shows but confirming does nothing.
     */
    private var onGenerateClick: ((InviteCodeDialog) -> Unit)? = null
    /**
     * Receives the dialog, the code and the status it should move to, which createCodeItemView
     * computes as 0 or 1. It is invoked from onStatusButtonClick.
     */
    private var onStatusClick: ((InviteCodeDialog, InviteCodeItem, Int) -> Unit)? = null

    /**
     * Base-class setup done once at construction: title, width ratio 0.92, maximum height ratio
     * 0.84, surface colour and negative button text. None of it depends on the invite data, so it
     * can run before setData.
     */
    init {
        setTitle(
            com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        )
        setWidthRatio(0.92f)
        setMaxHeightRatio(0.84f)
        setSurfaceColorRes(
            2063990816
        )
        setNegativeButton(
            com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        )
    }

    /**
     * Only stores the value and returns this for chaining. Nothing is rebuilt here, so setters
     * must run before the base class asks for createContent.
     */
    fun setData(inviteInfo: JsonInviteInfo?): InviteCodeDialog {
        this.inviteInfo = inviteInfo
        return this
    }

    /**
     * Stores the generate callback for confirmGenerateIfNeeded. It returns this so it can be
     * chained with the other setters.
     */
    fun setOnGenerateClickListener(onGenerateClick: ((InviteCodeDialog) -> Unit)?): InviteCodeDialog {
        this.onGenerateClick = onGenerateClick
        return this
    }

    /**
     * Stores the status callback that onStatusButtonClick reads at click time, so a later call
     * here still takes effect for views already built.
     */
    fun setOnStatusClickListener(onStatusClick: ((InviteCodeDialog, InviteCodeItem, Int) -> Unit)?): InviteCodeDialog {
        this.onStatusClick = onStatusClick
        return this
    }

    /**
     * Stores the rule whose non-null values override the info in every resolver below. It returns
     * this for chaining.
     */
    fun setRule(inviteRule: JsonInviteRule?): InviteCodeDialog {
        this.inviteRule = inviteRule
        return this
    }

    /**
     * Stacks the sections in a fixed order: overview card, generate control, codes header and
     * list, optional inviter section, then history header and list. Each helper returns a view
     * that this vertical layout appends, so the order of the addView calls is the on-screen order.
     */
    override fun createContent(
        context: Context,
        parent: ViewGroup?
    ): View {
        val info = inviteInfo ?: JsonInviteInfo()
        val codes = info.codes ?: emptyList()
        val historyList = info.history ?: emptyList()
        // Used codes are the fallback source for the history section when the info's own history
        // list is empty.
        val usedCodes = codes.filter { it.isUsed }

        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(getDp(14), getDp(4), getDp(14), getDp(16))

            addView(createOverviewPanel(context, info))
            addView(createGenerateView(context, info))

            // The count is the size of all codes, used ones included. For example, 3 codes of
            // which 1 is used gives "3".
            addSectionHeader(
                this,
                context,
                com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
                codes.size.formatCount()
            )

            if (codes.isEmpty()) {
                addView(
                    createEmptyPanel(
                        context,
                        com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                    )
                )
            } else {
                codes.forEach { item ->
                    addView(createCodeItemView(context, item))
                }
            }

            // This section appears only when myInviter is non-null. Unlike the other sections it
            // has no empty panel.
            info.myInviter?.let { myInviter ->
                addSectionHeader(
                    this,
                    context,
                    com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
                    null
                )

                addView(
                    createInfoPanel(
                        context,
                        buildString {
                            // The inviter text concatenates the code (or the c.t fallback when
                            // invitedByCode is null), then invitedAt when not blank, then
                            // inviterUserId when non-null. No separators are added here.
                            append(
                                "" + (myInviter.invitedByCode
                                    ?: com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
                            )
                            myInviter.invitedAt
                                ?.takeIf { !it.isBlank() }
                                ?.let {
                                    append("" + it)
                                }
                            myInviter.inviterUserId
                                ?.let {
                                    append("" + it)
                                }
                        }
                    )
                )
            }
            // The header count comes from the same source the rows below use: the history list if
            // it has items, otherwise the used codes, otherwise no right text. For example, an
            // empty history with 2 used codes shows "2".
            addSectionHeader(
                this,
                context,
                com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
                if (historyList.isNotEmpty()) {
                    historyList.size.formatCount()
                } else if (usedCodes.isNotEmpty()) {
                    usedCodes.size.formatCount()
                } else {
                    null
                }
            )

            // The test order must match the header above, or the count and the rows would come
            // from different lists.
            if (historyList.isNotEmpty()) {
                historyList.forEach { item ->
                    addView(createHistoryItemView(context, item))
                }
            } else if (usedCodes.isNotEmpty()) {
                usedCodes.forEach { item ->
                    addView(createUsedCodeHistoryItemView(context, item))
                }
            } else {
                addView(
                    createEmptyPanel(
                        context,
                        com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                    )
                )
            }
        }
    }

    /**
     * Builds the gradient card: a title with a badge, the cost text, the rule text, and a row of
     * four metrics from resolveSummary.
     */
    private fun createOverviewPanel(
        context: Context,
        info: JsonInviteInfo
    ): View {
        val summary = resolveSummary(info)
        // A non-null rule value wins even when it is false. Only a null canGenerate falls back to
        // the info.
        val canGenerate = inviteRule?.canGenerate
            ?: info.canGenerate

        // Computed once, because it is both shown below and used to decide whether the rule text
        // would repeat it.
        val costText = info.resolveCostText()

        // The rule text is only shown when the cost text does not already contain it
        val ruleText = inviteRule
            ?.ruleText
            ?.takeIf { !it.isBlank() }
            ?.takeUnless { costText.contains(it, ignoreCase = false) }
            ?: com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())

        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // A two-colour diagonal gradient from top-left to bottom-right, using two colour
            // resources.
            background = GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                intArrayOf(
                    color(2063991569),
                    color(2063990813)
                )
            ).apply {
                cornerRadius =
                    getDp(18).toFloat()
            }

            setPadding(getDp(16), getDp(14), getDp(16), getDp(14))
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the card spans the parent's width
            // and wraps its height.
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                bottomMargin = getDp(10)
            }
            elevation = getDp(2).toFloat()

            addView(
                LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    setGravity(Gravity.CENTER_VERTICAL)

                    addView(
                        TextView(context).apply {
                            text = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                            textSize = 13f
                            typeface = Typeface.DEFAULT_BOLD
                            setTextColor(
                                Color.argb(
                                    220,
                                    255,
                                    255,
                                    255
                                )
                            )
                            // Zero width with weight 1 makes the title take all remaining width,
                            // which pushes the badge to the end of the row.
                            layoutParams = LinearLayout.LayoutParams(0, -2, 1f)
                        }
                    )

                    // The badge text is chosen by the same canGenerate that createGenerateView
                    // computes, so the badge and the generate control agree.
                    addView(
                        createLightBadge(
                            context = context,
                            text = if (canGenerate) {
                                com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                            } else {
                                com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                            }
                        )
                    )
                }
            )

            addView(
                TextView(context).apply {
                    text = costText
                    textSize = 20f
                    typeface = Typeface.DEFAULT_BOLD
                    setTextColor(Color.WHITE)
                    includeFontPadding = false
                    setPadding(0, getDp(10), 0, 0)
                }
            )

            addView(
                TextView(context).apply {
                    text = ruleText
                    textSize = 12f
                    setTextColor(
                        Color.argb(
                            210,
                            255,
                            255,
                            255
                        )
                    )
                    setPadding(0, getDp(6), 0, 0)
                }
            )

            // Four metrics with three dividers between them. Each metric has weight 1 and so gets
            // an equal share of the width, while the dividers keep a fixed size.
            addView(
                LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    setGravity(Gravity.CENTER)
                    setPadding(
                        0,
                        getDp(14),
                        0,
                        0
                    )

                    addView(
                        createOverviewMetric(
                            context = context,
                            label = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
                            value = summary.total.toString()
                        )
                    )

                    addMetricDivider(
                        context,
                        this
                    )

                    addView(
                        createOverviewMetric(
                            context = context,
                            label = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
                            value = summary.available.toString()
                        )
                    )

                    addMetricDivider(
                        context,
                        this
                    )

                    addView(
                        createOverviewMetric(
                            context = context,
                            label = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
                            value = summary.disabled.toString()
                        )
                    )

                    addMetricDivider(
                        context,
                        this
                    )

                    addView(
                        createOverviewMetric(
                            context = context,
                            label = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
                            value = summary.used.toString()
                        )
                    )
                }
            )
        }
    }

    /**
     * Puts a value over a label, both centred. Zero width with weight 1 gives each metric an equal
     * slice of the row.
     */
    private fun createOverviewMetric(
        context: Context,
        label: String,
        value: String
    ): View {
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setGravity(Gravity.CENTER)
            layoutParams = LinearLayout.LayoutParams(0, -2, 1f)

            addView(
                TextView(context).apply {
                    text = value
                    textSize = 18f
                    typeface = Typeface.DEFAULT_BOLD
                    setTextColor(Color.WHITE)
                    includeFontPadding = false
                    gravity = Gravity.CENTER
                }
            )

            addView(
                TextView(context).apply {
                    text = label
                    textSize = 11f
                    setTextColor(
                        Color.argb(
                            190,
                            255,
                            255,
                            255
                        )
                    )
                    gravity = Gravity.CENTER
                    setPadding(0, getDp(3), 0, 0)
                }
            )
        }
    }

    /**
     * The divider gets explicit LayoutParams of getDp(1) by getDp(28), so it does not stretch like
     * the weighted metrics beside it.
     */
    private fun addMetricDivider(
        context: Context,
        parent: LinearLayout
    ) {
        parent.addView(
            View(context).apply {
                setBackgroundColor(
                    Color.argb(
                        70,
                        255,
                        255,
                        255
                    )
                )
            },
            LinearLayout.LayoutParams(
                getDp(1),
                getDp(28)
            )
        )
    }

    /**
     * A white-text pill. The radius of getDp(99) is far above the chip's height, so its ends are
     * fully rounded.
     */
    private fun createLightBadge(
        context: Context,
        text: String
    ): TextView {
        return TextView(context).apply {
            this.text = text
            textSize = 12f
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setPadding(getDp(9), getDp(4), getDp(9), getDp(4))
            background = roundedBgColor(
                Color.argb(
                    40,
                    255,
                    255,
                    255
                ),
                getDp(99).toFloat()
            )
        }
    }

    /**
     * Returns either a tappable generate button or, when generation is not allowed, an info panel
     * with the reason.
     */
    private fun createGenerateView(
        context: Context,
        info: JsonInviteInfo
    ): View {
        val canGenerate = inviteRule?.canGenerate
            ?: info.canGenerate

        // A non-null rule reason wins even if blank. The blank check further down then swaps in
        // the fallback text, so a blank rule reason hides a non-blank info.reason.
        val reason = inviteRule
            ?.reason
            ?: info.reason

        return if (canGenerate) {
            TextView(context).apply {
                text = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                textSize = 16f
                typeface = Typeface.DEFAULT_BOLD
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                // StateListDrawable uses the first entry whose states match. The pressed entry
                // must come before the empty-state default, which matches everything.
                background = StateListDrawable().apply {
                    addState(
                        intArrayOf(android.R.attr.state_pressed),
                        roundedBgColor(colorWithAlpha(2063991569, 170), getDp(14).toFloat())
                    )
                    addState(
                        intArrayOf(),
                        roundedBgColor(color(2063991569), getDp(14).toFloat())
                    )
                }
                isClickable = true
                isFocusable = true
                layoutParams = LinearLayout.LayoutParams(-1, getDp(48)).apply {
                    bottomMargin = getDp(4)
                }
                // The listener captures this info object, so a later setData does not change what
                // this button passes on.
                setOnClickListener(ClickHandler(this@InviteCodeDialog, context, info, 9))
            }
        } else {
            createInfoPanel(
                context = context,
                text = reason?.takeIf { !it.isBlank() }
                    ?: com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
            )
        }
    }

    /**
     * Sends the generate request, asking for confirmation only when generating costs points.
     */
    private fun confirmGenerateIfNeeded(
        context: Context,
        info: JsonInviteInfo
    ) {
        // A null cost counts as 0, so with no cost data at all the callback fires directly,
        // without a dialog.
        val costPoints = info.resolveGenerateCostPoints() ?: 0

        if (costPoints <= 0) {
            onGenerateClick?.invoke(this)
            return
        }

        // The message suffix is the first non-blank of the rule's and the info's costText. Failing
        // that, it is built from the points; for example, 5 points gives the fixed prefix followed
        // by "5".
        val costText = inviteRule
            ?.costText
            ?.takeUnless { it.isBlank() }
            ?: info.costText
                ?.takeUnless { it.isBlank() }
            ?: ("\u672c\u6b21\u751f\u6210\u5c06\u6263\u9664" + costPoints + "")

        // Only the positive button's action calls onGenerateClick.
        MessageDialog(context)
            .setTitle(
                com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
            )
            .setMessage(
                "\u786e\u8ba4\u751f\u6210\u65b0\u7684\u9080\u8bf7\u7801\uff1f\n" +
                        costText
            )
            .setNegativeButton(
                com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
            )
            .setPositiveButton(
                com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
            ) {
                onGenerateClick?.invoke(this@InviteCodeDialog)
            }
            .show()
    }

    /**
     * A full-width surface panel with a bottom margin. It is used for the generate reason and for
     * the inviter text.
     */
    private fun createInfoPanel(
        context: Context,
        text: String
    ): View {
        return TextView(context).apply {
            this.text = text
            textSize = 13f
            setTextColor(color(2063991606))
            background = surfaceBg(
                radius = getDp(13).toFloat()
            )
            setPadding(getDp(14), getDp(11), getDp(14), getDp(11))
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                bottomMargin = getDp(8)
            }
        }
    }

    /**
     * Centred placeholder text on a fill at alpha 210. It uses roundedBgColor with no stroke,
     * unlike the surfaceBg cards.
     */
    private fun createEmptyPanel(
        context: Context,
        text: String
    ): TextView {
        return TextView(context).apply {
            this.text = text
            textSize = 13f
            gravity = Gravity.CENTER
            setTextColor(color(2063991607))
            background = roundedBgColor(
                colorWithAlpha(2063991592, 210),
                getDp(13).toFloat()
            )
            setPadding(0, getDp(20), 0, getDp(20))
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                bottomMargin = getDp(8)
            }
        }
    }

    /**
     * A code card: the code with a status chip, an optional invitee line, date meta, and an
     * actions row with copy and status buttons.
     */
    private fun createCodeItemView(
        context: Context,
        item: InviteCodeItem
    ): View {
        // Evaluated once, before any views are built. It combines the item's state with the rule
        // switches in canChangeStatus.
        val canChange = item.canChangeStatus()

        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            background = surfaceBg(
                radius = getDp(14).toFloat()
            )
            setPadding(getDp(14), getDp(12), getDp(14), getDp(12))
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                bottomMargin = getDp(8)
            }
            elevation = getDp(1).toFloat()

            addView(
                LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    setGravity(Gravity.CENTER_VERTICAL)

                    addView(
                        TextView(context).apply {
                            // Monospace, one line, with a middle ellipsis, so both the start and
                            // the end of a long code stay visible.
                            text = item.inviteCode
                                ?: com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                            textSize = 18f
                            typeface = Typeface.MONOSPACE
                            maxLines = 1
                            ellipsize = TextUtils.TruncateAt.MIDDLE
                            setTextColor(color(2063991605))
                            includeFontPadding = false
                            layoutParams = LinearLayout.LayoutParams(0, -2, 1f)
                        }
                    )

                    addView(
                        createStatusChip(
                            context = context,
                            item = item
                        )
                    )
                }
            )

            // Added only when getInviteeName returns non-null.
            item.getInviteeName()?.let { inviteeName ->
                addView(
                    createInviteeLine(
                        context = context,
                        item = item,
                        inviteeName = inviteeName
                    )
                )
            }

            addView(
                TextView(context).apply {
                    text = item.buildCodeMeta()
                    textSize = 12f
                    setTextColor(color(2063991606))
                    setPadding(0, getDp(9), 0, 0)
                    setLineSpacing(getDp(2).toFloat(), 1f)
                }
            )

            val actions = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                setGravity(Gravity.END)
                setPadding(0, getDp(12), 0, 0)
            }

            // The copy button appears only for a non-blank code, and its listener is given that
            // exact string.
            item.inviteCode
                ?.takeUnless { it.isBlank() }
                ?.let { inviteCode ->
                    actions.addView(
                        createSmallButton(
                            context,
                            com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
                            2063991569
                        ).apply {
                            setOnClickListener(ActionClickListener(context, 7, inviteCode))
                        }
                    )
                }

            if (canChange) {
                // A status of 1 moves to 0; any other value, 0 included, moves to 1. The label and
                // colour use the same test, so they always match the target.
                val nextStatus = if (item.codeStatus == 1) 0 else 1
                val text = if (item.codeStatus == 1) {
                    com.bumptech.glide.c.t(byteArrayOf(110, -37, 25, 27, -64, 59), byteArrayOf())
                } else {
                    com.bumptech.glide.c.t(byteArrayOf(-53, -33, 34, -85, -3, -63), byteArrayOf())
                }

                actions.addView(
                    createSmallButton(
                        context,
                        text,
                        if (item.codeStatus == 1) {
                            2063990896
                        } else {
                            2063991590
                        }
                    ).apply {
                        // The listener is given this dialog, the item and the precomputed
                        // nextStatus, so nextStatus is fixed when the view is built.
                        setOnClickListener(ClickRouter(this@InviteCodeDialog, item, nextStatus, 0))
                    }
                )
            }

            // The row is added only when at least one button exists, which avoids an empty padded
            // strip under used or unsaved codes.
            if (actions.childCount > 0) {
                addView(actions)
            }
        }
    }

    /**
     * A tinted strip with a small avatar and the invitee's details, placed under the code row.
     */
    private fun createInviteeLine(
        context: Context,
        item: InviteCodeItem,
        inviteeName: String
    ): View {
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setGravity(Gravity.CENTER_VERTICAL)
            background = roundedBgColor(
                colorWithAlpha(2063991569, 18),
                getDp(10).toFloat()
            )
            setPadding(getDp(10), getDp(8), getDp(10), getDp(8))
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                topMargin = getDp(10)
            }

            addView(
                createAvatar(
                    context = context,
                    name = inviteeName,
                    accentColorRes = 2063991569,
                    sizePx = getDp(28)
                )
            )

            addView(
                TextView(context).apply {
                    // Name, then the invitee id when non-null, then the QQ value when not blank.
                    // They are concatenated with no separators added here.
                    text = buildString {
                        append("" + inviteeName)
                        item.getInviteeId()?.let { append("" + it) }
                        item.inviteeQq
                            ?.takeIf { !it.isBlank() }
                            ?.let { append("" + it) }
                    }
                    textSize = 12f
                    setTextColor(color(2063991605))
                    setPadding(getDp(8), 0, 0, 0)
                    layoutParams = LinearLayout.LayoutParams(0, -2, 1f)
                }
            )
        }
    }

    /**
     * Colour priority is used first, then status 1, then the rest, so a used code whose status is
     * 1 still gets the used colour. The chip's fill is the same colour at alpha 28.
     */
    private fun createStatusChip(
        context: Context,
        item: InviteCodeItem
    ): View {
        val colorRes = when {
            item.isUsed -> 2063991614
            item.codeStatus == 1 -> 2063991590
            else -> 2063991607
        }

        return TextView(context).apply {
            text = item.getDisplayStatus()
            textSize = 12f
            setTextColor(color(colorRes))
            gravity = Gravity.CENTER
            setPadding(getDp(9), getDp(4), getDp(9), getDp(4))
            background = roundedBgColor(
                colorWithAlpha(colorRes, 28),
                getDp(99).toFloat()
            )
            layoutParams = LinearLayout.LayoutParams(-2, -2).apply {
                marginStart = getDp(10)
            }
        }
    }

    /**
     * One row per history entry, using the shared person layout with the accent colour of status 1
     * codes.
     */
    private fun createHistoryItemView(
        context: Context,
        item: InviteHistoryItem
    ): View {
        val title = item.getDisplayName()

        // Level name (or fallback), then user id, then the inviting code. invitedAt goes on a new
        // line so the time sits under the rest.
        val subtitle = buildString {
            append(item.levelName ?: com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            item.getDisplayUserId()?.let { append("" + it) }
            item.invitedByCode
                ?.takeIf { !it.isBlank() }
                ?.let { append("" + it) }
            item.invitedAt
                ?.takeIf { !it.isBlank() }
                ?.let { append("\n" + it) }
        }

        return createPersonHistoryView(
            context = context,
            name = title,
            accentColorRes = 2063991590,
            subtitle = subtitle
        )
    }

    /**
     * Builds history rows from used codes when the info has no history list. The title falls back
     * to c.t text when there is no invitee name.
     */
    private fun createUsedCodeHistoryItemView(
        context: Context,
        item: InviteCodeItem
    ): View {
        val title = item.getInviteeName()
            ?: com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())

        // The same shape as the history subtitle, with the code in place of the level name and the
        // QQ value in place of the inviting code.
        val subtitle = buildString {
            append(item.inviteCode ?: com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            item.getInviteeId()?.let { append("" + it) }
            item.inviteeQq
                ?.takeIf { !it.isBlank() }
                ?.let { append("" + it) }
            item.invitedAt
                ?.takeIf { !it.isBlank() }
                ?.let { append("\n" + it) }
        }

        return createPersonHistoryView(
            context = context,
            name = title,
            accentColorRes = 2063991614,
            subtitle = subtitle
        )
    }

    /**
     * The shared row: an avatar at getDp(34), then a bold name limited to one line with an end
     * ellipsis, then a multi-line subtitle.
     */
    private fun createPersonHistoryView(
        context: Context,
        name: String,
        accentColorRes: Int,
        subtitle: String
    ): View {
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setGravity(Gravity.CENTER_VERTICAL)
            background = surfaceBg(
                radius = getDp(13).toFloat()
            )
            setPadding(getDp(12), getDp(10), getDp(12), getDp(10))
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                bottomMargin = getDp(8)
            }

            addView(
                createAvatar(
                    context = context,
                    name = name,
                    accentColorRes = accentColorRes,
                    sizePx = getDp(34)
                )
            )

            addView(
                LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(getDp(10), 0, 0, 0)
                    layoutParams = LinearLayout.LayoutParams(0, -2, 1f)

                    addView(
                        TextView(context).apply {
                            text = name
                            textSize = 15f
                            typeface = Typeface.DEFAULT_BOLD
                            setTextColor(color(2063991605))
                            maxLines = 1
                            ellipsize = TextUtils.TruncateAt.END
                        }
                    )

                    addView(
                        TextView(context).apply {
                            text = subtitle
                            textSize = 12f
                            setTextColor(color(2063991606))
                            setPadding(0, getDp(3), 0, 0)
                            setLineSpacing(getDp(2).toFloat(), 1f)
                        }
                    )
                }
            )
        }
    }

    private fun createAvatar(
        context: Context,
        name: String,
        accentColorRes: Int,
        sizePx: Int
    ): TextView {
        // The first character of the trimmed name; for example, "  k2" gives "k". An empty or
        // blank name gets the c.t fallback instead.
        val initial = name.trim().take(1)

        return TextView(context).apply {
            text = if (initial.isBlank()) {
                com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
            } else {
                initial
            }
            // In this file, history rows pass getDp(34) and the invitee line passes getDp(28),
            // compared against a threshold of getDp(30).
            textSize = if (sizePx > getDp(30)) 14f else 12f
            typeface = Typeface.DEFAULT_BOLD
            gravity = Gravity.CENTER
            setTextColor(color(accentColorRes))
            background = roundedBgColor(
                colorWithAlpha(accentColorRes, 26),
                getDp(99).toFloat()
            )
            layoutParams = LinearLayout.LayoutParams(
                sizePx,
                sizePx
            )
        }
    }

    /**
     * A tinted button whose text and tint share one colour resource. Its fill is alpha 20, rising
     * to 42 while pressed, and it is getDp(34) tall with width fitted to the text.
     */
    private fun createSmallButton(
        context: Context,
        text: String,
        colorRes: Int
    ): TextView {
        return TextView(context).apply {
            this.text = text
            textSize = 13f
            typeface = Typeface.DEFAULT_BOLD
            gravity = Gravity.CENTER
            setTextColor(color(colorRes))
            background = StateListDrawable().apply {
                addState(
                    intArrayOf(android.R.attr.state_pressed),
                    ColorDrawable(colorWithAlpha(colorRes, 42))
                )
                addState(
                    intArrayOf(),
                    roundedBgColor(colorWithAlpha(colorRes, 20), getDp(11).toFloat())
                )
            }
            isClickable = true
            isFocusable = true
            setPadding(getDp(14), 0, getDp(14), 0)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                getDp(34)
            ).apply {
                marginStart = getDp(8)
            }
        }
    }

    /**
     * Appends a bold title row with an optional count on the right. A null rightText leaves the
     * title alone to fill the row.
     */
    private fun addSectionHeader(
        parent: LinearLayout,
        context: Context,
        title: String,
        rightText: String?
    ) {
        val header = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setGravity(Gravity.CENTER_VERTICAL)
            setPadding(0, getDp(16), 0, getDp(8))

            addView(
                TextView(context).apply {
                    text = title
                    textSize = 15f
                    typeface = Typeface.DEFAULT_BOLD
                    setTextColor(color(2063991605))
                    layoutParams = LinearLayout.LayoutParams(0, -2, 1f)
                }
            )

            rightText?.let { text ->
                addView(
                    TextView(context).apply {
                        this.text = text
                        textSize = 12f
                        setTextColor(color(2063991606))
                        gravity = Gravity.CENTER
                    }
                )
            }
        }

        parent.addView(header)
    }

    /**
     * A summary present in the info is used as a whole. Only when it is null are the four numbers
     * counted from the codes.
     */
    private fun resolveSummary(
        info: JsonInviteInfo
    ): JsonInviteInfo.Summary {
        val codes = info.codes ?: emptyList()

        return info.summary
            ?: JsonInviteInfo.Summary(
                codes.size,
                codes.count { it.isAvailable },
                codes.count {
                    // "Disabled" counts unused codes with status 0. For example, codes with status
                    // and use (1, unused), (0, unused) and (0, used) give 1 here and 1 used.
                    !it.isUsed && it.codeStatus == 0
                },
                codes.count { it.isUsed }
            )
    }

    // Rule values take precedence over the values of the invite info
    private fun JsonInviteInfo.resolveGenerateCostPoints(): Int? {
        // The first non-null value wins, and 0 counts. For example, a rule costPointsPerGenerate
        // of 0 beats an info generateCostPoints of 5, so confirmGenerateIfNeeded skips the
        // confirmation.
        return inviteRule?.generateCostPoints
            ?: inviteRule?.costPointsPerGenerate
            ?: inviteRule?.rules?.costPointsPerGenerate
            ?: generateCostPoints
            ?: costPointsPerGenerate
            ?: rules?.costPointsPerGenerate
    }

    /**
     * Order: rule costText if not blank, then the info's costText if not blank, then a text built
     * from positive cost points, then the c.t fallback. Zero or null points skip the built text.
     */
    private fun JsonInviteInfo.resolveCostText(): String {
        return inviteRule
            ?.costText
            ?.takeUnless { it.isBlank() }
            ?: costText
                ?.takeUnless { it.isBlank() }
            ?: resolveGenerateCostPoints()
                ?.takeIf { it > 0 }
                ?.let {
                    "\u6bcf\u6b21\u751f\u6210\u6263\u9664" + it + ""
                }
            ?: com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
    }

    /**
     * Used codes and codes with an id of 0 or below can never be switched.
     */
    private fun InviteCodeItem.canChangeStatus(): Boolean {
        if (isUsed || id <= 0) {
            return false
        }

        // Without rules, every unused code may be switched
        val rules = inviteRule?.rules ?: return true

        // The test is != false, so a null switch in the rules counts as allowed; only an explicit
        // false blocks the button.
        return if (codeStatus == 1) {
            rules.canDisableUnusedCode != false
        } else {
            rules.canEnableUnusedCode != false
        }
    }

    /**
     * Creation time or a fallback, then updatedAt and invitedAt when not blank, concatenated
     * without separators added here.
     */
    private fun InviteCodeItem.buildCodeMeta(): String {
        return buildString {
            append(
                "" + (createdAt
                    ?: com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            )

            updatedAt
                ?.takeIf { !it.isBlank() }
                ?.let { append("" + it) }

            invitedAt
                ?.takeIf { !it.isBlank() }
                ?.let { append("" + it) }
        }
    }

    /**
     * Plain decimal text of the count; 0 gives "0".
     */
    private fun Int.formatCount(): String {
        return "" + this
    }

    /**
     * Resolves a colour resource through the context from AppContext2.getContext(), not the
     * context passed to the builders.
     */
    private fun color(colorRes: Int): Int {
        return AppContext2.getContext().getColor(colorRes)
    }

    /**
     * Keeps the resource's red, green and blue and replaces its alpha with the given value,
     * bounded by 0 and 255. For example, 28 gives about 11% opacity.
     */
    private fun colorWithAlpha(colorRes: Int, alpha: Int): Int {
        val color = color(colorRes)
        return Color.argb(
            ErrorLogger.clamp(alpha, 0, 255),
            Color.red(color),
            Color.green(color),
            Color.blue(color)
        )
    }

    /**
     * The standard card background: a surface fill with a 1-pixel stroke at alpha 90.
     */
    private fun surfaceBg(radius: Float): GradientDrawable {
        return roundedBgColor(
            color(2063991592),
            radius,
            colorWithAlpha(
                2063990894,
                90
            ),
            1
        )
    }

    /**
     * A stroke is drawn only when both a colour and a positive width are given. The defaults give
     * a plain rounded fill.
     */
    private fun roundedBgColor(
        color: Int,
        radius: Float,
        strokeColor: Int? = null,
        strokeWidth: Int = 0
    ): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.cornerRadius = radius
        drawable.setColor(color)
        if (strokeColor != null && strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor)
        }
        return drawable
    }

    /**
     * Static entry points that take the dialog explicitly, which lets them reach the private
     * confirmGenerateIfNeeded and the private onStatusClick field.
     */
    companion object {
        /** A code's status button: asks the caller to give the code its next status. */
        @JvmStatic fun onStatusButtonClick(dialog: InviteCodeDialog, item: InviteCodeItem, nextStatus: Int, view: View) =
            dialog.onStatusClick?.invoke(dialog, item, nextStatus)

        /** The generate button: asks first when generating costs points. */
        @JvmStatic fun onGenerateViewClick(dialog: InviteCodeDialog, context: Context, info: JsonInviteInfo, view: View) =
            dialog.confirmGenerateIfNeeded(context, info)

        /** A code's copy button (ActionClickListener 7). */
        @JvmStatic fun onCopyClick(
            context: Context,
            code: String,
            view: View
        ) {
            com.bumptech.glide.c.r(context, code)
            TipView.holder.show(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        }
    }
}
