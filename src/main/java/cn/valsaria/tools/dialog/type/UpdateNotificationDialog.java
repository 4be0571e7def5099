/*
 * Shows a floating update banner for one UpdateBean at the top of the window, with the version
 * name, a subtitle, an update button and a round dismiss button. The constructor sets up the base
 * dialog as an undimmed, top-centred banner. buildRootView wraps createContent's row in a rounded
 * card whose colours follow the system night mode. A touch listener on the card feeds onTouchDrag,
 * which dismisses the banner once the finger moves up past the system touch slop. Button taps
 * arrive through UpdateNotificationClickListener, and show() changes the window flags after the
 * base dialog is shown.
 */
package cn.valsaria.tools.dialog.type;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import callbacks.LambdaDispatcher;

import cn.valsaria.tools.dialog.BaseUniversalDialog;
import cn.valsaria.tools.json.home.JsonHomeCheckUpdate;

import app.ui.theme.TipView;

import app.home.AppContext2;

import app.hook6.UiHelpers;

import unnamed.FragmentEffects;

/**
 * 更新通知悬浮提示弹窗（显示在顶部）
 */
public final class UpdateNotificationDialog extends BaseUniversalDialog<UpdateNotificationDialog> {

    /**
     * 更新通知伴生常量
     */
    public static final UpdateNotificationDialogCompanion Companion = new UpdateNotificationDialogCompanion();
    /**
     * Read by the title, the detail dialog and the download action, and held for the dialog's
     * lifetime.
     */
    private final JsonHomeCheckUpdate.UpdateBean updateInfo;

    public UpdateNotificationDialog(Context context, JsonHomeCheckUpdate.UpdateBean updateInfo) {
        super(context);
        this.updateInfo = updateInfo;
        // Pinned to the top centre, pushed 12dp down by the y offset, and sized at a 0.95 width
        // ratio.
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        setYOffset(getDp(12));

        setWidthRatio(0.95f);

        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setDimAmount(0f); // 不显示背景遮罩
        setTopPadding(0);
        setUseStackManager(false);
    }

    /**
     * 上滑超过触摸阈值时关闭弹窗
     */
    private static final boolean handleTouchDrag(support.PointerTracker pointerTracker, support.ExpandState expandState, int touchSlop,
                                                 UpdateNotificationDialog dialog,
                                                 View v, MotionEvent event) {
        // Detects an upward swipe. On ACTION_DOWN it records the raw Y in pointerTracker.a and
        // clears expandState.a. Returning true there is what makes Android deliver the rest of the
        // gesture to this listener. Both holder objects keep their values across the events of one
        // gesture.
        int action = event.getAction();
        boolean handled = false;
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_MOVE) {
                // UP, CANCEL and other actions are reported as consumed only if this gesture has
                // already dismissed the banner.
                return expandState.a;
            }
            // The banner is dismissed only when start Y minus current Y is greater than the slop.
            // With a start of 500 and a slop of 24, Y 470 gives 30 and dismisses, while Y 480
            // gives 20 and the move is not consumed. A downward move gives a negative difference
            // and never dismisses.
            if (!(pointerTracker.a - event.getRawY() > touchSlop)) {
                return handled;
            }
            expandState.a = true;
            dialog.dismiss();
        } else {
            pointerTracker.a = event.getRawY();
            expandState.a = false;
        }
        return true;
    }

    /**
     * Dismisses the banner first, so it is gone when the detail message dialog opens.
     */
    private static final void handleDetailClick(UpdateNotificationDialog dialog, View v) {
        dialog.dismiss();
        dialog.showUpdateDetail();
    }

    private static final void handleDismissClick(UpdateNotificationDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * 主动触发：下载更新
     */
    public static kotlin.Unit startDownload(UpdateNotificationDialog dialog) {
        // Delegates to openDownloadUrl and returns its Unit result.
        return openDownloadUrl(dialog);
    }

    /**
     * These public static methods let listener objects outside this class reach the private click
     * and drag handlers.
     */
    public static void onDetailClick(UpdateNotificationDialog dialog, View v) {
        handleDetailClick(dialog, v);
    }

    public static void onDismissClick(UpdateNotificationDialog dialog, View v) {
        handleDismissClick(dialog, v);
    }

    public static boolean onTouchDrag(support.PointerTracker pointerTracker, support.ExpandState expandState, int touchSlop,
                                      UpdateNotificationDialog dialog,
                                      View v, MotionEvent event) {
        return UpdateNotificationDialog.handleTouchDrag(pointerTracker, expandState, touchSlop, dialog, v, event);
    }

    private final void showUpdateDetail() {
        MessageDialogHelper companion = MessageDialog.Companion;
        Context context = getContext();
        // The title is built from the version name. A null release-notes string is replaced by a
        // fallback string before the message dialog is shown.
        String title = FragmentEffects.concat("", updateInfo.getVersion_name(), ")");
        String releaseNotes = updateInfo.getRelease_notes();
        MessageDialogHelper.showMessageDialogWithDefaults(companion, context, title,
                releaseNotes == null
                        ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{})
                        : releaseNotes,
                com.bumptech.glide.c.t(new byte[]{},
                        new byte[]{}),
                com.bumptech.glide.c.t(new byte[]{},
                        new byte[]{}), null, new LambdaDispatcher(6, this), null, null, 416);
    }

    private static final kotlin.Unit openDownloadUrl(UpdateNotificationDialog dialog) {
        // Creates the shared TipView.instance on first use and reuses it on later calls.
        TipView managerInfo = TipView.instance;
        if (managerInfo == null) {
            managerInfo = new TipView();
            TipView.instance = managerInfo;
        }
        // Opens the bean's download URL using the dialog's context.
        TipView.openUrl(managerInfo, dialog.getContext(), dialog.updateInfo.getDownload_url());
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public boolean isWrapInScrollView() {
        // Tells the base dialog not to wrap the content in a scroll view; the banner's row wraps
        // its own height.
        return false;
    }

    @Override
    public View buildRootView(Context ctx) {
        // 兼容系统浅色/暗黑模式背景配色
        boolean isDark = (ctx.getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES;
        // Night mode is read from the uiMode night bits of the current configuration; light mode
        // uses a white card.
        int bgColor = isDark ? Color.parseColor(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})) : Color.WHITE;
        LinearLayout root = c3.h.i(ctx, 1);
        // The scaled touch slop is the device's minimum travel before a movement counts as a drag.
        int touchSlop = ViewConfiguration.get(ctx).getScaledTouchSlop();
        // Fresh holders are created for each root that is built, and only that root's touch
        // listener uses them.
        support.PointerTracker pointerTracker = new support.PointerTracker();
        support.ExpandState expandState = new support.ExpandState(0);
        root.setOnTouchListener(new DialogTouchListener(pointerTracker, expandState, touchSlop, this, 1));
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(getDp(18));
        bg.setColor(bgColor);
        // The stroke is 1 raw pixel wide, not 1dp, and its colour depends on the theme.
        bg.setStroke(1, Color.parseColor(isDark
                ? com.bumptech.glide.c.t(new byte[]{-16, -51, 110, 53, 4, 28, 22, 84, -107}, new byte[]{})
                : com.bumptech.glide.c.t(new byte[]{56, -62, 16, -63, 4, 108, -102, 12, 43}, new byte[]{})));
        root.setBackground(bg);
        // Clipping to the outline keeps children inside the 18dp rounded corners, and the
        // elevation casts an 8dp shadow.
        root.setClipToOutline(true);
        root.setElevation(getDp(8));
        LinearLayout contentContainer = new LinearLayout(ctx);
        // Orientation 1 is vertical. The content is added at full width with wrap-content height
        // (-1, -2).
        contentContainer.setOrientation(1);
        contentContainer.addView(createContent(ctx, contentContainer));
        root.addView(contentContainer, new LinearLayout.LayoutParams(-1, -2));
        return root;
    }

    @SuppressLint("")
    @Override
    public View createContent(Context ctx, ViewGroup root) {
        boolean isDark = (ctx.getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES;

        // ---------- 容器 ----------
        LinearLayout container = UiHelpers.createLinearLayout(ctx, 0, 16);
        // 14dp of horizontal padding and 12dp of vertical padding around the row.
        container.setPadding(getDp(14), getDp(12), getDp(14), getDp(12));

        // ---------- 左侧色条 ----------
        View colorBar = new View(ctx);
        // An accent bar 3dp wide and 18dp tall, with 2dp rounded corners and a 12dp gap before the
        // text column.
        LinearLayout.LayoutParams barLp = new LinearLayout.LayoutParams(getDp(3), getDp(18));
        barLp.setMarginEnd(getDp(12));
        colorBar.setLayoutParams(barLp);
        GradientDrawable barBg = new GradientDrawable();
        barBg.setCornerRadius(getDp(2));
        barBg.setColor(isDark ? Color.WHITE : Color.parseColor(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
        colorBar.setBackground(barBg);
        container.addView(colorBar);

        // ---------- 文字信息 ----------
        LinearLayout textCol = new LinearLayout(ctx);
        textCol.setOrientation(1);
        // Width 0 with weight 1 lets the text column take all the space the action row leaves
        // free.
        textCol.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1f));

        TextView title = new TextView(ctx);
        title.setText("" + this.updateInfo.getVersion_name());
        title.setTextSize(14f);
        int v = AppContext2.resources().getColor(2063991605);
        title.setTextColor(v);
        title.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        textCol.addView(title);

        TextView sub = new TextView(ctx);
        sub.setText(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        sub.setTextSize(12f);
        v = AppContext2.resources().getColor(2063991606);
        sub.setTextColor(v);
        // Kept to one line, so a longer subtitle ends with an ellipsis.
        sub.setMaxLines(1);
        sub.setEllipsize(TextUtils.TruncateAt.END);
        textCol.addView(sub);

        container.addView(textCol);

        // ---------- 右侧操作区 ----------
        LinearLayout actionRow = new LinearLayout(ctx);
        actionRow.setOrientation(0);
        // Orientation 0 is horizontal, and gravity 16 is CENTER_VERTICAL.
        actionRow.setGravity(16);

        // 按钮：关闭通知并查看更新详情
        TextView updateBtn = new TextView(ctx);
        updateBtn.setText(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        updateBtn.setTextSize(13f);
        updateBtn.setTextColor(Color.WHITE);
        updateBtn.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        // Gravity 17 is CENTER. The padding and the 15dp radius shape the button into a pill
        // filled with a resource colour.
        updateBtn.setGravity(17);
        updateBtn.setPadding(getDp(14), getDp(5), getDp(14), getDp(5));
        GradientDrawable btnBg = new GradientDrawable();
        btnBg.setCornerRadius(getDp(15));
        int v1 = AppContext2.resources().getColor(2063991569);
        btnBg.setColor(v1);
        updateBtn.setBackground(btnBg);
        // This listener is tagged 0 and the dot button's listener 1, which tells the two taps
        // apart.
        updateBtn.setOnClickListener(new UpdateNotificationClickListener(this, 0));
        actionRow.addView(updateBtn);

        // 圆点按钮：圆点 + 文字，点击关闭通知
        FrameLayout dismissBtn = new FrameLayout(ctx);
        // The 12dp start padding separates the dot from the update button.
        dismissBtn.setPadding(getDp(12), 0, 0, 0);

        // 圆点背景
        View dot = new View(ctx);
        // A 22dp square view; shape 1 is OVAL, so it is drawn as a circle.
        int dotSize = getDp(22);
        FrameLayout.LayoutParams dotLp = new FrameLayout.LayoutParams(dotSize, dotSize);
        dotLp.gravity = 17;
        dot.setLayoutParams(dotLp);
        GradientDrawable dotBg = new GradientDrawable();
        dotBg.setShape(1);
        dotBg.setColor(Color.parseColor(isDark
                ? com.bumptech.glide.c.t(new byte[]{-25, 80, 54, 16, -2, 88, -15, -75, -126}, new byte[]{})
                : com.bumptech.glide.c.t(new byte[]{75, 9, 27, -111, -118, -99, -61, -53, 88}, new byte[]{})));
        dot.setBackground(dotBg);
        dismissBtn.addView(dot);

        // 圆点内文字
        TextView dotText = new TextView(ctx);
        UiHelpers.setDecodedTextAndSize(new byte[]{}, new byte[]{}, dotText, 10.0f);
        dotText.setTextColor(isDark ? Color.WHITE : Color.parseColor(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
        dotText.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        dotText.setGravity(17);
        // FrameLayout stacks its children, so this centred wrap-content text is drawn on top of
        // the dot added before it.
        FrameLayout.LayoutParams dotTextLp = new FrameLayout.LayoutParams(-2, -2);
        dotTextLp.gravity = 17;
        dotText.setLayoutParams(dotTextLp);
        dismissBtn.addView(dotText);

        dismissBtn.setOnClickListener(new UpdateNotificationClickListener(this, 1));
        actionRow.addView(dismissBtn);

        container.addView(actionRow);

        return container;
    }

    @Override
    public void show() {
        // The flags are added after super.show(), and the null checks skip them when there is no
        // dialog or window.
        super.show();
        // 窗口不获取焦点，也不拦截窗口外的触摸
        android.app.Dialog dialog = getDialog();
        if (dialog != null) {
            android.view.Window window = dialog.getWindow();
            if (window != null)
                window.addFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
    }
}
