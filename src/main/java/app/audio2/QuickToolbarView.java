/*
 * A floating toolbar built entirely in code, with an expanded panel and a collapsed pill as
 * sibling children of one FrameLayout. The panel stacks a header, a scrollable list of slot
 * buttons and two nav buttons. The saved collapsed preference decides which of the two is visible.
 * Sizes, colors, alpha, the slot list and the saved position all come from the DyQuickToolbarPrefs
 * singleton. When the view is attached it restores its position and rebuilds its buttons from the
 * preferences, while refreshTextColors restyles existing children without recreating them. Touches
 * on the header and the pill go to ToolbarDragListener, and button clicks go to listener objects
 * that receive this view.
 */
package app.audio2;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.common.text.IntParser;
import app.common.text.StringUtils;
import app.common.text.StringUtils;
import support.ExpandState;
import support.PointerTracker;
import util.ViewFactory;
import app.dialog.action.ClickActionListener;
import app.hook5.ClickHandler;
import app.hook6.DelayedRunnable;
import app.hook6.UiHelpers;
import app.imagesave.ClickAction;
import app.net.ToolbarActions;
import app.ui.theme.ThemeColors;

import cn.valsaria.tools.app.code.dy.tools.DyQuickToolbarPrefs;
import cn.valsaria.tools.app.code.soul.ErrorLogger;

import java.util.List;

public final class QuickToolbarView extends FrameLayout {

    public final LinearLayout panelContainer;
    public final TextView headerView;
    public final LinearLayout buttonContainer;
    public final LinearLayout navRow;

    public final float dragThresholdPx;
    /**
     * Takes the panel's place while collapsed; it stays GONE until updateCollapsedState shows it.
     */
    public final TextView collapsedPill;
    public final ToolbarActions actions;

    public QuickToolbarView(
            final Context context,
            final ToolbarActions actions
    ) {
        super(context);
        this.actions = actions;
        dragThresholdPx = 100f * getResources().getDisplayMetrics().density
                * getResources().getDisplayMetrics().density;

        // --- panel container ---
        panelContainer = ViewFactory.createLinearLayout(context, LinearLayout.VERTICAL);

        // --- header (drag handle) ---
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setText(com.bumptech.glide.c.t(new byte[]{},
                new byte[]{}));
        headerView.setTextSize(12);
        headerView.setPadding(
                com.bumptech.glide.c.B(6), com.bumptech.glide.c.B(6),
                com.bumptech.glide.c.B(6), com.bumptech.glide.c.B(2)
        );

        // --- scrollable button list ---
        final ScrollView scrollView = new ScrollView(context);
        scrollView.setFillViewport(true);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        buttonContainer = ViewFactory.createLinearLayout(context, LinearLayout.VERTICAL);
        final int btnPad = com.bumptech.glide.c.B(3);
        buttonContainer.setPadding(btnPad, 0, btnPad, com.bumptech.glide.c.B(2));

        // --- nav row ---
        navRow = UiHelpers.createLinearLayout(context, LinearLayout.VERTICAL, 1);
        navRow.setPadding(
                com.bumptech.glide.c.B(3), com.bumptech.glide.c.B(2),
                com.bumptech.glide.c.B(3), com.bumptech.glide.c.B(5)
        );

        // --- collapsed pill ---
        collapsedPill = new TextView(context);
        collapsedPill.setGravity(Gravity.CENTER);
        collapsedPill.setText(com.bumptech.glide.c.t(new byte[]{},
                new byte[]{}));
        collapsedPill.setTextSize(16);
        collapsedPill.setPadding(
                com.bumptech.glide.c.B(8), com.bumptech.glide.c.B(10),
                com.bumptech.glide.c.B(8), com.bumptech.glide.c.B(10)
        );
        collapsedPill.setMinHeight(com.bumptech.glide.c.B(40));
        // Starts hidden; the real visibility is set when updateCollapsedState runs from
        // onAttachedToWindow.
        collapsedPill.setVisibility(View.GONE);
        collapsedPill.setClickable(true);

        // Children may draw beyond this layout's bounds and padding instead of being clipped.
        setClipChildren(false);
        setClipToPadding(false);

        // --- assemble panel ---
        applyPanelBackground(panelContainer);
        panelContainer.addView(headerView);
        // Wrapping the button list in the ScrollView lets a long slot list scroll inside the
        // panel.
        scrollView.addView(buttonContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        panelContainer.addView(
                scrollView,
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );

        // --- nav buttons ---
        final LinearLayout.LayoutParams navLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        final TextView firstNavButton = new TextView(getContext());
        firstNavButton.setText(com.bumptech.glide.c.t(new byte[]{},
                new byte[]{}));
        firstNavButton.setTextSize(10);
        firstNavButton.setGravity(Gravity.CENTER);
        firstNavButton.setPadding(
                com.bumptech.glide.c.B(2), com.bumptech.glide.c.B(4),
                com.bumptech.glide.c.B(2), com.bumptech.glide.c.B(2)
        );
        // Both nav buttons share the ToolbarClickListener class and this view; only the integer
        // differs, 0 here and 1 below.
        firstNavButton.setOnClickListener(new ToolbarClickListener(0, this));

        final TextView secondNavButton = new TextView(getContext());
        secondNavButton.setText(com.bumptech.glide.c.t(new byte[]{},
                new byte[]{}));
        secondNavButton.setTextSize(10);
        secondNavButton.setGravity(Gravity.CENTER);
        secondNavButton.setPadding(
                com.bumptech.glide.c.B(2), com.bumptech.glide.c.B(2),
                com.bumptech.glide.c.B(2), com.bumptech.glide.c.B(4)
        );
        secondNavButton.setOnClickListener(new ToolbarClickListener(1, this));

        navRow.addView(firstNavButton, navLp);
        navRow.addView(secondNavButton, navLp);
        panelContainer.addView(navRow);

        // --- add to FrameLayout ---
        final LayoutParams panelLp = new LayoutParams(
                com.bumptech.glide.c.B(DyQuickToolbarPrefs.INSTANCE.getPanelWidthDp()),
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        addView(panelContainer, panelLp);

        final LayoutParams pillLp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Added after the panel, so the pill is later in the FrameLayout's drawing order.
        addView(collapsedPill, pillLp);

        // The header passes null as its click action and the pill passes a ClickAction, so only
        // the pill's listener has a click action to run.
        attachTouchListener(headerView, null);
        attachTouchListener(collapsedPill, new ClickAction(14, this));

        // --- initial theme ---
        refreshTextColors();
    }

    /**
     * Builds a rounded rectangle filled with the secondary color and a 1px stroke in the surface
     * color. The panel alpha percent is applied to both colors before they are used.
     */
    public final void applyPanelBackground(final LinearLayout container) {
        final int alpha = DyQuickToolbarPrefs.INSTANCE.getPanelAlphaPercent();
        final int surfaceColor = ThemeColors.colorSurface;
        final int baseBg = DyQuickToolbarPrefs.INSTANCE.applyAlphaToColor(
                ThemeColors.secondaryColor(getContext()), alpha);
        final int strokeColor = DyQuickToolbarPrefs.INSTANCE.applyAlphaToColor(
                ThemeColors.surfaceColor(getContext()), alpha);

        final GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(com.bumptech.glide.c.B(10));
        bg.setColor(baseBg);
        bg.setStroke(1, strokeColor);
        container.setBackground(bg);
    }

    /**
     * Switches between the panel and the pill according to the collapsed preference. When
     * collapsed, the pill's background, radius, minimum size and padding are restyled from the
     * saved pill size. Both branches post a DelayedRunnable on this view, so it runs on the UI
     * queue after this call returns.
     */
    public final void updateCollapsedState() {
        final boolean collapsed = DyQuickToolbarPrefs.INSTANCE.getCollapsed();

        if (collapsed) {
            panelContainer.setVisibility(View.GONE);
            collapsedPill.setVisibility(View.VISIBLE);

            final int alpha = DyQuickToolbarPrefs.INSTANCE.getPanelAlphaPercent();
            final int baseBg = DyQuickToolbarPrefs.INSTANCE.applyAlphaToColor(
                    ThemeColors.secondaryColor(getContext()), alpha);
            final int strokeColor = DyQuickToolbarPrefs.INSTANCE.applyAlphaToColor(
                    ThemeColors.surfaceColor(getContext()), alpha);
            // The radius is the pill size times 0.22, clamped to 8..20 before it goes to c.A. For
            // example, size 48 gives 10.56, and size 100 gives 22, which is clamped to 20.
            final float pillRadius = com.bumptech.glide.c.A(
                    ErrorLogger.clampFloat(DyQuickToolbarPrefs.INSTANCE.getCollapsedPillSizeDp() * 0.22f, 8.0f, 20.0f));

            final GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(pillRadius);
            bg.setColor(baseBg);
            bg.setStroke(1, strokeColor);
            collapsedPill.setBackground(bg);

            collapsedPill.setTextColor(ThemeColors.hintColor(getContext()));

            final int minDp = DyQuickToolbarPrefs.INSTANCE.getCollapsedPillSizeDp();
            final int minPx = com.bumptech.glide.c.B(minDp);
            // Both minimums use the same pixel value, so the pill is never smaller than a square
            // of the saved size.
            collapsedPill.setMinWidth(minPx);
            collapsedPill.setMinimumHeight(minPx);
            // Pill size 48 gives (int)4.8 = 4 horizontally and (int)5.76 = 5 vertically. Size 200
            // gives 20 and 24, which are clamped to 14 and 16.
            final int padH = com.bumptech.glide.c.B(ErrorLogger.clampInt((int) (minDp * 0.10f), 4, 14));
            final int padV = com.bumptech.glide.c.B(ErrorLogger.clampInt((int) (minDp * 0.12f), 4, 16));
            collapsedPill.setPadding(padH, padV, padH, padV);

            // Keeps the pill drawn above the panel while it is the visible child.
            collapsedPill.bringToFront();
        } else {
            panelContainer.setVisibility(View.VISIBLE);
            collapsedPill.setVisibility(View.GONE);
        }
        post(new DelayedRunnable(1, this));
    }

    /**
     * Restyles the children that already exist, without creating or removing any. Only TextView
     * children of navRow and buttonContainer are touched; other views are skipped.
     */
    public final void refreshTextColors() {
        final int textColor = ThemeColors.colorSurface;
        final int hintColor = ThemeColors.hintColor(getContext());
        final int accentColor = ThemeColors.iconColor(getContext());
        final float textSizeSp = DyQuickToolbarPrefs.INSTANCE.getButtonTextSizeSp();

        headerView.setTextColor(hintColor);
        // The header stays one step above the button size, capped at 14: 12 gives 13, while 15
        // gives 14.
        headerView.setTextSize(Math.min(textSizeSp + 1, 14));

        collapsedPill.setTextColor(hintColor);
        // Pill text is the pill size times 0.42, clamped to 14..28; size 48 gives 20.16.
        collapsedPill.setTextSize(ErrorLogger.clampFloat(DyQuickToolbarPrefs.INSTANCE.getCollapsedPillSizeDp() * 0.42f, 14.0f, 28.0f));


        for (int i = 0, c = navRow.getChildCount(); i < c; i++) {
            final TextView nav = navRow.getChildAt(i) instanceof TextView ? (TextView) navRow.getChildAt(i) : null;
            if (nav != null) {
                nav.setTextColor(accentColor);
                // Nav text is one step below the button size, floored at 8: 12 gives 11, while 8
                // gives 8.
                nav.setTextSize(Math.max(8, textSizeSp - 1));
            }
        }

        applyPanelBackground(panelContainer);

        for (int i = 0, c = buttonContainer.getChildCount(); i < c; i++) {
            final TextView btn = buttonContainer.getChildAt(i) instanceof TextView
                    ? (TextView) buttonContainer.getChildAt(i) : null;
            if (btn != null) {
                btn.setTextColor(hintColor);
                btn.setTextSize(textSizeSp);
            }
        }
    }

    /**
     * Recreates every slot button from the saved slot list, after first applying the current panel
     * width. It then re-runs updateCollapsedState and refreshTextColors so the new buttons and the
     * pill pick up the current settings.
     */
    public final void rebuildButtons() {
        final int widthPx = com.bumptech.glide.c.B(DyQuickToolbarPrefs.INSTANCE.getPanelWidthDp());
        final ViewGroup.LayoutParams lp = panelContainer.getLayoutParams();
        // The width is changed in place only when the params are the FrameLayout type set in the
        // constructor, and requestLayout makes the new width take effect.
        if (lp instanceof LayoutParams) {
            ((LayoutParams) lp).width = widthPx;
        }
        panelContainer.requestLayout();

        final List<String> slots = DyQuickToolbarPrefs.INSTANCE.getToolbarSlots();
        final float textSizeSp = DyQuickToolbarPrefs.INSTANCE.getButtonTextSizeSp();
        // The vertical padding scales with the text size, then is clamped to 4..12. Size 11 gives
        // 5, size 13 gives (int)5.9 = 5, and size 30 gives 13, which is clamped to 12.
        final int btnVPad = com.bumptech.glide.c.B(ErrorLogger.clampInt((int) (textSizeSp / 11.0f * 5), 4, 12));

        // Clearing first means a rebuild replaces the buttons instead of appending duplicates.
        buttonContainer.removeAllViews();

        // Tokens that match neither prefix produce no button.
        for (final String token : slots) {
            if (StringUtils.startsWith(token, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
                final Integer idx = IntParser.toIntOrNull(StringUtils.substringAfter(token, com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
                // A token whose suffix is not an integer is skipped instead of failing the whole
                // rebuild.
                if (idx == null) continue;

                final String title = DyQuickToolbarPrefs.INSTANCE.defaultTitleForIndex(idx);
                final TextView btn = new TextView(getContext());
                btn.setText(title);
                btn.setTextSize(textSizeSp);
                btn.setMaxLines(1);
                btn.setEllipsize(TextUtils.TruncateAt.END);
                btn.setGravity(Gravity.CENTER);
                btn.setPadding(com.bumptech.glide.c.B(4), btnVPad, com.bumptech.glide.c.B(4), btnVPad);
                btn.setTextColor(ThemeColors.hintColor(btn.getContext()));
                btn.setBackground(createButtonBackground());
                btn.setOnClickListener(new ClickActionListener(idx, this));

                final LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                btnLp.bottomMargin = com.bumptech.glide.c.B(2);
                buttonContainer.addView(btn, btnLp);
            } else if (StringUtils.startsWith(token, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
                final String key = StringUtils.substringAfter(token, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                // Toggle keys outside the allowlist are dropped even when they are in the saved
                // slots.
                if (!DyQuickToolbarPrefs.INSTANCE.getTOGGLE_ALLOWLIST().contains(key)) continue;

                final String title = DyQuickToolbarPrefs.INSTANCE.titleForToggleKey(key);
                final boolean enabled = DyQuickToolbarPrefs.INSTANCE.getToggleState(key);
                // The suffix reflects the toggle state read at rebuild time; the label changes
                // only when the buttons are rebuilt.
                final String label = title + ""
                        + (enabled ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));

                final TextView btn = new TextView(getContext());
                btn.setText(label);
                btn.setTextSize(textSizeSp);
                btn.setMaxLines(1);
                btn.setEllipsize(TextUtils.TruncateAt.END);
                btn.setGravity(Gravity.CENTER);
                btn.setPadding(com.bumptech.glide.c.B(4), btnVPad, com.bumptech.glide.c.B(4), btnVPad);
                btn.setTextColor(ThemeColors.hintColor(btn.getContext()));
                btn.setBackground(createButtonBackground());
                btn.setOnClickListener(new ClickHandler(key, title, this));

                final LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                btnLp.bottomMargin = com.bumptech.glide.c.B(2);
                buttonContainer.addView(btn, btnLp);
            }
        }

        // Runs after the loop so the collapsed state and the restyling both see the new buttons.
        updateCollapsedState();
        refreshTextColors();
    }

    /**
     * Returns a new drawable on each call, so every button gets its own background instance.
     */
    public final GradientDrawable createButtonBackground() {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(com.bumptech.glide.c.B(5));
        bg.setColor(DyQuickToolbarPrefs.INSTANCE.applyAlphaToColor(
                ThemeColors.dividerColor(getContext()), DyQuickToolbarPrefs.INSTANCE.getPanelAlphaPercent()));
        return bg;
    }

    public final void attachTouchListener(
            final TextView view,
            final ClickAction clickAction
    ) {
        // Each call creates fresh tracking objects, so the header and the pill never share drag
        // state.
        final ExpandState expandState = new ExpandState(0);
        final PointerTracker startPtr = new PointerTracker();
        final PointerTracker selfPtr = new PointerTracker();
        final PointerTracker dirPtr = new PointerTracker();
        final PointerTracker axisPtr = new PointerTracker();
        view.setOnTouchListener(new ToolbarDragListener(expandState, startPtr, selfPtr, dirPtr, this, axisPtr, clickAction));
    }

    /**
     * Restores the saved translation before the buttons are built, then re-runs the
     * collapsed-state update and the rebuild.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        setTranslationX(DyQuickToolbarPrefs.INSTANCE.getSavedTranslationX());
        setTranslationY(DyQuickToolbarPrefs.INSTANCE.getSavedTranslationY());
        updateCollapsedState();
        rebuildButtons();
    }
}
