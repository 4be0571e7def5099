package cn.valsaria.tools.dialog.type;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.common.text.StringUtils;
import app.home.AppContext2;
import app.hook3.TaskRunnable;
import app.hook6.UiHelpers;

import runtime.Checks;
import support.ExpandState;
import support.PointerTracker;
import util.ViewFactory;

import cn.valsaria.tools.dialog.BaseUniversalDialog;

import view.ProgressUpdateListener;

public final class IosNotifyBar extends BaseUniversalDialog<IosNotifyBar> {
    @SuppressLint("StaticFieldLeak")
    public static volatile IosNotifyBar currentNotify;
    private final Handler mainHandler;
    private TextView titleTv;
    private TextView messageTv;
    private ProgressBar circularProgress;
    private LinearLayout contentRow;

    private Runnable dismissRunnable;
    private ValueAnimator progressAnimator;
    public static final ToastUtils Companion = new ToastUtils();

    public IosNotifyBar(Context context) {
        super(context);
        this.mainHandler = new Handler(Looper.getMainLooper());
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        setYOffset(getDp(12));
        setWidthRatio(0.95f);
        setDimAmount(0f);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setSurfaceColorRes(2063991592);
        setUseStackManager(false);
    }

    public static void dismissCurrent() {
        AppContext2.currentActivity().runOnUiThread(new TaskRunnable(11));
    }

    public static void show(CharSequence title, CharSequence message, int iconRes, long timeout, int progress) {
        ToastUtils.showNotify(title, message, iconRes, timeout, progress);
    }

    public static void showToastOnUiThread(CharSequence title, CharSequence message, int iconRes, long timeout, int progress) {
        ToastUtils.showNotify(title, message, iconRes, timeout, progress);
    }

    public static void show(CharSequence title, CharSequence message, long timeout) {
        ToastUtils.showNotify(title, message, 2064122129, timeout, -1);
    }

    final void initAndShow(CharSequence title, CharSequence message, int iconRes, long timeout, int progress) {
        show();
        update(title, message, iconRes, timeout, progress);
    }

    // Swiping upwards beyond the touch slop dismisses the bar.
    public static boolean onRootTouch(PointerTracker downY, ExpandState dragState, int touchSlop, IosNotifyBar this$0, View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN -> {
                downY.value = event.getRawY();
                dragState.dragged = false;
                return true;
            }
            case MotionEvent.ACTION_MOVE -> {
                float delta = downY.value - event.getRawY();
                if (delta > touchSlop) {
                    dragState.dragged = true;
                    this$0.dismiss();
                    return true;
                }
                return false;
            }
            default -> {
                return dragState.dragged;
            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View buildRootView(Context context) {
        boolean isDark = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        int backgroundColor = isDark ? Color.parseColor(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})) : Color.WHITE;
        LinearLayout root = ViewFactory.createRootLayout(context, LinearLayout.VERTICAL);

        int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        PointerTracker downY = new PointerTracker();
        ExpandState dragState = new ExpandState(0);
        root.setOnTouchListener(new DialogTouchListener(downY, dragState, touchSlop, this, 0));

        android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
        bg.setCornerRadius(getDp(18));
        bg.setColor(backgroundColor);
        bg.setStroke(1, Color.parseColor(isDark
                ? com.bumptech.glide.c.t(new byte[]{-107, -71, -28, 47, 57, -45, -17, -21, -16}, new byte[]{})
                : com.bumptech.glide.c.t(new byte[]{-34, -126, -110, -57, 54, 49, -51, 55, -51}, new byte[]{})
        ));
        root.setBackground(bg);

        root.setClipToOutline(true);

        root.setElevation(getDp(8));

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(createContent(context, column));

        root.addView(column, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        return root;
    }

    @Override
    public View createContent(Context context, ViewGroup parent) {
        boolean isDark = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;

        contentRow = new LinearLayout(context);
        contentRow.setOrientation(LinearLayout.HORIZONTAL);
        contentRow.setGravity(Gravity.CENTER_VERTICAL);
        contentRow.setPadding(getDp(14), getDp(12), getDp(14), getDp(12));

        View accentView = new View(context);
        LinearLayout.LayoutParams accentParams = new LinearLayout.LayoutParams(getDp(3), getDp(18));
        accentParams.setMarginEnd(getDp(12));
        accentView.setLayoutParams(accentParams);
        android.graphics.drawable.GradientDrawable accentDrawable = new android.graphics.drawable.GradientDrawable();
        accentDrawable.setCornerRadius(getDp(2));
        accentDrawable.setColor(isDark ? Color.WHITE : Color.parseColor(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
        accentView.setBackground(accentDrawable);
        contentRow.addView(accentView);

        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        textContainer.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f
        ));

        titleTv = new TextView(context);
        titleTv.setTextSize(14f);
        UiHelpers.setTextColorRes(2063991605, titleTv);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        titleTv.setIncludeFontPadding(false);
        titleTv.setMaxLines(2);
        titleTv.setEllipsize(android.text.TextUtils.TruncateAt.END);
        textContainer.addView(titleTv);

        messageTv = new TextView(context);
        messageTv.setTextSize(12f);
        messageTv.setTextColor(AppContext2.appContext().getColor(2063991606));
        messageTv.setIncludeFontPadding(false);
        messageTv.setMaxLines(3);
        messageTv.setEllipsize(android.text.TextUtils.TruncateAt.END);
        messageTv.setLineSpacing(0, 1.08f);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        messageParams.topMargin = getDp(4);
        messageTv.setLayoutParams(messageParams);
        textContainer.addView(messageTv);

        contentRow.addView(textContainer);

        int progressSize = getDp(26);
        circularProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(progressSize, progressSize);
        progressParams.setMarginStart(getDp(8));
        circularProgress.setLayoutParams(progressParams);
        circularProgress.setMax(100);
        circularProgress.setProgress(0);

        boolean isDarkMode = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        int progressColor = isDarkMode ? Color.WHITE : Color.BLACK;

        // Ring drawables turn the horizontal progress bar into a circular countdown.
        android.graphics.drawable.GradientDrawable progressDrawable = new android.graphics.drawable.GradientDrawable();
        progressDrawable.setShape(android.graphics.drawable.GradientDrawable.RING);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            progressDrawable.setThickness(getDp(2));
        }
        progressDrawable.setUseLevel(true);
        progressDrawable.setColor(progressColor);
        circularProgress.setProgressDrawable(progressDrawable);

        android.graphics.drawable.GradientDrawable backgroundRing = new android.graphics.drawable.GradientDrawable();
        backgroundRing.setShape(android.graphics.drawable.GradientDrawable.RING);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            backgroundRing.setThickness(getDp(2));
        }
        backgroundRing.setColor(Color.parseColor(isDarkMode ? com.bumptech.glide.c.t(new byte[]{113, -32, -118, 104, -109, 9, -104, -58, 20}, new byte[]{}) : com.bumptech.glide.c.t(new byte[]{103, -116, 104, 19, -73, -120, -53, 117, 116}, new byte[]{})));
        circularProgress.setBackground(backgroundRing);

        circularProgress.setRotation(-90f);
        contentRow.addView(circularProgress);
        return contentRow;
    }

    @Override
    public void show() {
        super.show();
        android.app.Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().addFlags(32 | 8);
        }
    }

    public void update(CharSequence newTitle, CharSequence newMessage, int iconRes, long timeout, int progress) {
        if (titleTv == null) return;

        titleTv.setText(newTitle);
        messageTv.setText(newMessage);
        titleTv.setVisibility(StringUtils.isBlank(newTitle) ? View.GONE : View.VISIBLE);

        if (progressAnimator != null) {
            progressAnimator.cancel();
        }

        if (progress >= 0) {
            circularProgress.setVisibility(View.VISIBLE);
            circularProgress.setProgress(progress, false);
            startDismissTimer(timeout, false);
        } else if (timeout > 0) {
            circularProgress.setVisibility(View.VISIBLE);
            startDismissTimer(timeout, true);
        } else {
            circularProgress.setVisibility(View.GONE);
            startDismissTimer(0, false);
        }

        titleTv.post(new IosNotifyBarTask(this, 1));
    }

    private void startDismissTimer(long timeout, boolean animate) {
        if (dismissRunnable != null) {
            mainHandler.removeCallbacks(dismissRunnable);
        }

        if (animate && timeout > 0) {
            progressAnimator = ValueAnimator.ofInt(100, 0);
            progressAnimator.setDuration(timeout);
            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.addUpdateListener(new ProgressUpdateListener(1, this));
            progressAnimator.start();
        }

        if (timeout > 0) {
            dismissRunnable = new IosNotifyBarTask(this, 0);
            mainHandler.postDelayed(dismissRunnable, timeout);
        }
    }

    private void updateTextLayoutMode() {
        if (contentRow == null || titleTv == null || messageTv == null || circularProgress == null) return;
        boolean multiLine = titleTv.getLineCount() > 1 || messageTv.getLineCount() > 1;
        contentRow.setGravity(multiLine ? Gravity.TOP : Gravity.CENTER_VERTICAL);
        
        ViewGroup.LayoutParams messageLp = messageTv.getLayoutParams();
        if (messageLp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams messageParams = (LinearLayout.LayoutParams) messageLp;
            messageParams.topMargin = titleTv.getVisibility() == View.VISIBLE ? getDp(4) : 0;
            messageTv.setLayoutParams(messageParams);
        }
        
        ViewGroup.LayoutParams progressLp = circularProgress.getLayoutParams();
        if (progressLp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams progressParams = (LinearLayout.LayoutParams) progressLp;
            progressParams.gravity = multiLine ? Gravity.TOP : Gravity.CENTER_VERTICAL;
            progressParams.topMargin = multiLine ? getDp(2) : 0;
            circularProgress.setLayoutParams(progressParams);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (Checks.areEqual(currentNotify, this)) {
            currentNotify = null;
        }
        if (dismissRunnable != null) {
            mainHandler.removeCallbacks(dismissRunnable);
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }

    public static void refreshTextLayout(IosNotifyBar this$0) {
        this$0.updateTextLayoutMode();
    }

    public static void onTimerTick(IosNotifyBar this$0, ValueAnimator animation) {
        Object animatedValue = animation.getAnimatedValue();
        int value = (Integer) animatedValue;
        this$0.circularProgress.setProgress(value, false);
    }

    public static void onDismissTimeout(IosNotifyBar this$0) {
        this$0.dismiss();
    }
}
