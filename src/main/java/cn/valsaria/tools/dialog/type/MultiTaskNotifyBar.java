/*
 * Builds and drives a notification card near the top of the screen that shows one task at a time
 * from a static, shared task queue. NotifyTaskManager is reached through the static helpers at the
 * bottom and edits that queue. refreshUI reads the first queued task under the queue's lock and
 * shows its title, a (1/N) count, its message and a status area. A running task shows an
 * indeterminate spinner, while a completing task swaps in a ring that counts down from 100 to 0
 * over its display duration. The card is built in code, follows the system night mode, and an
 * upward swipe clears every task.
 */
package cn.valsaria.tools.dialog.type;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import runtime.Checks;
import support.ExpandState;
import support.PointerTracker;
import util.ViewFactory;

import cn.valsaria.tools.dialog.BaseUniversalDialog;

import app.home.AppContext2;
import app.hook6.UiHelpers;
import collections.CollectionUtils;
import view.CountdownEndListener;
import view.ProgressUpdateListener;

import java.util.HashMap;

/**
 * 通用异步多任务通知条 (纯代码构建版)
 * 特性：
 * 1. 支持多任务队列排队显示
 * 2. 任务加载中支持圆形进度转完成状态离开
 * 3. 拥有左侧竖线标识
 * 4. 支持上滑清空所有任务
 * 5. 自动适配深色/浅色主题
 */
public final class MultiTaskNotifyBar extends BaseUniversalDialog<MultiTaskNotifyBar> {
    public static final NotifyTaskManager Companion = new NotifyTaskManager();
    /**
     * Shared by every instance; refreshUI reads it only inside synchronized(taskQueue), and the
     * first key is treated as the task on screen.
     */
    public static final EvictingLinkedMap taskQueue = new EvictingLinkedMap(50, 0.75f, true);
    public static final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    public static final HashMap<String, Runnable> timeoutTasks = new HashMap<>();
    @SuppressLint({"StaticFieldLeak"})
    public static volatile MultiTaskNotifyBar currentNotify = null;
    private final Handler mainHandler;
    private Runnable dismissRunnable;
    private TextView titleTv;
    private TextView messageTv;
    private ProgressBar loadingView;
    private ProgressBar circularProgress;
    private View indicatorView;
    private ValueAnimator progressAnimator;
    /**
     * Id of the task whose countdown was last started, used to keep a repeated refresh from
     * restarting that countdown.
     */
    public String currentCountdownId;

    public MultiTaskNotifyBar(Context context) {
        super(context);
        this.mainHandler = new Handler(Looper.getMainLooper());
        // 49 is Gravity.TOP | Gravity.CENTER_HORIZONTAL, so the card hangs 12dp below the top
        // edge, centred at 95% width with nothing dimmed behind it.
        this.setGravity(49);
        this.setYOffset(this.getDp(12));
        this.setWidthRatio(0.95f);
        this.setDimAmount(0.0f);
        // The back key can close it, but a touch outside cannot.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        this.setSurfaceColorRes(2063991592);
        this.setUseStackManager(false);
    }

    private void startCompletionCountdown(NotifyTask task) {
        // Without this guard, each refreshUI for the same completing task would restart the ring
        // at 100, so a running countdown for the same id is left alone.
        if (Checks.isSame(this.currentCountdownId, task.id) && this.progressAnimator != null && this.progressAnimator.isRunning()) {
            return;
        }
        this.stopCountdown();
        this.currentCountdownId = task.id;
        // Counts down linearly from 100 to 0 over displayDurationMs; with a 3000 ms duration the
        // ring loses about one unit every 30 ms.
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{100, 0});
        animator.setDuration(task.displayDurationMs);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ProgressUpdateListener(2, this));
        animator.addListener(new CountdownEndListener(this, 1, task));
        animator.start();
        this.progressAnimator = animator;
    }

    private void stopCountdown() {
        if (this.progressAnimator != null) {
            this.progressAnimator.cancel();
        }
        // Clearing the id lets the next completing task, even one with the same id, start a fresh
        // countdown.
        this.currentCountdownId = null;
    }

    @Override
    public View buildRootView(Context context) {
        // Masks uiMode with UI_MODE_NIGHT_MASK (48) and compares it to UI_MODE_NIGHT_YES (32); in
        // light mode the card is plain white (-1).
        boolean isDark = (context.getResources().getConfiguration().uiMode & 48) == 32;
        int cardBgColor = isDark ? Color.parseColor(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})) : -1;
        LinearLayout root = ViewFactory.createLayout(context, 1);
        int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        PointerTracker state = new PointerTracker();
        ExpandState s = new ExpandState(0);
        // 上滑超过触摸阈值时清空全部任务
        root.setOnTouchListener((view, event) -> {
            boolean handled;
            switch (event.getAction()) {
                case 0:
                    // Raw screen coordinates are used so the measured distance does not depend on
                    // the view's own position.
                    state.downY = event.getRawY();
                    s.moved = false;
                    // Returning true for ACTION_DOWN is what lets the listener receive the MOVE
                    // events that follow.
                    handled = true;
                    break;
                case 1:
                case 3:
                default:
                    // On UP, CANCEL or any other action, the gesture is consumed only if it became
                    // a swipe.
                    handled = s.moved;
                    break;
                case 2:
                    // Positive when the finger moves up: a touch down at 500 that is now at 480
                    // gives 20, which clears the queue when the slop is 16; each further MOVE
                    // beyond the slop calls clearTasks again.
                    float deltaY = state.downY - event.getRawY();
                    if (deltaY > (float) touchSlop) {
                        s.moved = true;
                        NotifyTaskManager.clearTasks();
                        handled = true;
                    } else {
                        handled = false;
                    }
                    break;
            }

            return handled;
        });
        GradientDrawable cardBg = new GradientDrawable();
        cardBg.setCornerRadius((float) this.getDp(18));
        cardBg.setColor(cardBgColor);
        // The stroke width is 1 pixel, not 1dp, because the raw value is passed.
        cardBg.setStroke(1, Color.parseColor(isDark ? com.bumptech.glide.c.t(new byte[]{122, 39, -2, 34, -96, 104, 104, 126, 31}, new byte[]{}) : com.bumptech.glide.c.t(new byte[]{-52, -79, 59, 59, -77, -101, -52, -55, -33}, new byte[]{})));
        root.setBackground(cardBg);
        // Clips children to the rounded 18dp outline so content cannot draw over the corners, and
        // the 8dp elevation gives the card its shadow.
        root.setClipToOutline(true);
        root.setElevation((float) this.getDp(8));
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(1);
        container.addView(this.createContent(context, container));
        root.addView(container, new LinearLayout.LayoutParams(-1, -2));
        return root;
    }

    @Override
    public View createContent(Context context, ViewGroup container) {
        boolean isDark = (context.getResources().getConfiguration().uiMode & 48) == 32;
        LinearLayout contentContainer = UiHelpers.createLinearLayout(context, 0, 16);
        int padH = this.getDp(14);
        int padV = this.getDp(12);
        contentContainer.setPadding(padH, padV, padH, padV);
        View indicator = new View(context);
        // The left vertical mark is 3dp wide and 18dp tall, with a 12dp gap before the text.
        ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(this.getDp(3), this.getDp(18));
        lp.setMarginEnd(this.getDp(12));
        indicator.setLayoutParams(lp);
        GradientDrawable indicatorBg = new GradientDrawable();
        indicatorBg.setCornerRadius((float) this.getDp(2));
        // White in dark mode; otherwise a parsed colour.
        indicatorBg.setColor(isDark ? -1 : Color.parseColor(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
        indicator.setBackground(indicatorBg);
        this.indicatorView = indicator;
        contentContainer.addView(indicator);
        LinearLayout textColumn = new LinearLayout(context);
        textColumn.setOrientation(1);
        this.titleTv = ViewFactory.createTextViewIn(0, -2, 1.0f, textColumn, context);
        this.titleTv.setTextSize(14.0f);
        this.titleTv.setTextColor(AppContext2.getHostResources().getColor(2063991605));
        this.titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        // The title stays on one line, while the message wraps to at most four lines and ends with
        // an ellipsis.
        this.titleTv.setMaxLines(1);
        textColumn.addView(this.titleTv);
        this.messageTv = new TextView(context);
        this.messageTv.setTextSize(12.0F);
        this.messageTv.setTextColor(AppContext2.getHostResources().getColor(2063991606));
        this.messageTv.setMaxLines(4);
        this.messageTv.setEllipsize(TextUtils.TruncateAt.END);
        textColumn.addView(this.messageTv);
        contentContainer.addView(textColumn);
        int statusSize = this.getDp(24);
        // The spinner and the ring are stacked in one 24dp FrameLayout, and refreshUI shows only
        // one of them by switching between VISIBLE (0) and GONE (8).
        FrameLayout statusContainer = new FrameLayout(context);
        ViewGroup.MarginLayoutParams statusLp = new LinearLayout.LayoutParams(statusSize, statusSize);
        statusLp.setMarginStart(this.getDp(8));
        statusContainer.setLayoutParams(statusLp);
        ProgressBar loadingSpinner = new ProgressBar(context);
        loadingSpinner.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        loadingSpinner.setIndeterminate(true);
        // -7829368 is Color.GRAY, used for the spinner in light mode.
        loadingSpinner.setIndeterminateTintList(ColorStateList.valueOf((context.getResources().getConfiguration().uiMode & 48) == 32 ? -1 : -7829368));
        this.loadingView = loadingSpinner;
        statusContainer.addView(loadingSpinner);
        // The horizontal style gives a determinate 0..100 bar, whose drawable is replaced with a
        // ring below.
        ProgressBar circularBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        circularBar.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        circularBar.setMax(100);
        circularBar.setProgress(0);
        boolean darkRing = (context.getResources().getConfiguration().uiMode & 48) == 32;
        GradientDrawable progressRing = new GradientDrawable();
        // Shape 3 is GradientDrawable.RING, and setUseLevel makes the drawn sweep follow the
        // progress level, so a progress of 50 draws half a ring.
        progressRing.setShape(3);
        // setThickness exists only from API 29; older versions keep the default ring thickness.
        if (Build.VERSION.SDK_INT >= 29) {
            progressRing.setThickness(this.getDp(2));
        }

        progressRing.setUseLevel(true);
        progressRing.setColor(darkRing ? -1 : -16777216);
        circularBar.setProgressDrawable(progressRing);
        GradientDrawable trackRing = new GradientDrawable();
        trackRing.setShape(3);
        if (Build.VERSION.SDK_INT >= 29) {
            trackRing.setThickness(this.getDp(2));
        }

        trackRing.setColor(Color.parseColor(darkRing ? com.bumptech.glide.c.t(new byte[]{-7, -17, 78, 103, 97, 49, -109, 55, -100}, new byte[]{}) : com.bumptech.glide.c.t(new byte[]{12, -45, -94, 5, 59, 87, -26, -109, 31}, new byte[]{})));
        circularBar.setBackground(trackRing);
        // Rotated -90 degrees so the sweep starts at the top instead of at the right.
        circularBar.setRotation(-90.0F);
        // Hidden until a task is completing.
        circularBar.setVisibility(8);
        this.circularProgress = circularBar;
        statusContainer.addView(circularBar);
        contentContainer.addView(statusContainer);
        return contentContainer;
    }

    public void initAndShow() {
        // refreshUI does nothing while titleTv is still null, so it is called after show.
        this.show();
        this.refreshUI();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears the shared reference only if it still names this bar, so dismissing an older bar
        // cannot detach a newer one.
        if (Checks.isSame(currentNotify, this)) {
            currentNotify = null;
        }

        // Removing pending callbacks and cancelling the animator keeps them from touching the
        // views of a dismissed dialog.
        if (this.dismissRunnable != null) {
            this.mainHandler.removeCallbacks(this.dismissRunnable);
        }

        if (this.progressAnimator != null) {
            this.progressAnimator.cancel();
        }

    }

    public void refreshUI() {
        if (this.titleTv == null) {
            return;
        }
        NotifyTask currentTask;
        int totalTasks;
        synchronized (taskQueue) {
            // An empty queue closes the bar instead of leaving stale text on screen.
            if (taskQueue.isEmpty()) {
                this.dismiss();
                return;
            }

            // The task and the count are copied out under the lock, and the views are updated
            // after the lock is released.
            String firstKey = (String) CollectionUtils.first(taskQueue.keySet());
            currentTask = (NotifyTask) taskQueue.get(firstKey);
            Checks.checkPresent(currentTask);
            totalTasks = taskQueue.size();
        }

        if (this.dismissRunnable != null) {
            this.mainHandler.removeCallbacks(this.dismissRunnable);
        }

        // With three queued tasks and Upload first, the title reads Upload (1/3); a single task
        // shows its title alone.
        this.titleTv.setText(totalTasks > 1 ? currentTask.title + " (1/" + totalTasks + ')' : currentTask.title);
        this.messageTv.setText(currentTask.message);
        // A completing task swaps the spinner for the countdown ring; otherwise any countdown is
        // stopped and the spinner returns.
        if (currentTask.isCompleting) {
            this.loadingView.setVisibility(8);
            this.circularProgress.setVisibility(0);
            this.startCompletionCountdown(currentTask);
        } else {
            this.stopCountdown();
            this.loadingView.setVisibility(0);
            this.circularProgress.setVisibility(8);
        }
    }

    @Override
    public void show() {
        super.show();
        Dialog d = this.getDialog();
        if (d != null) {
            Window w = d.getWindow();
            if (w != null) {
                // 40 is FLAG_NOT_FOCUSABLE (8) plus FLAG_NOT_TOUCH_MODAL (32), so the bar takes no
                // focus and touches outside it reach the window beneath.
                w.addFlags(40);
            }
        }

    }

    /**
     * Each of these static entry points forwards to NotifyTaskManager, which makes the actual
     * queue changes.
     */
    public static final String addTask(CharSequence title, CharSequence message, int iconRes, long durationMs, String extraData) {
        return NotifyTaskManager.enqueueTask(title, message, iconRes, durationMs, extraData);
    }

    public static final void dismissAll() {
        NotifyTaskManager.clearTasks();
    }

    public static final void updateTask(String taskId, CharSequence title, CharSequence message) {
        NotifyTaskManager.updateTask(taskId, title, message);
    }

    /**
     * Completing a task removes it from the queue through removeTask.
     */
    public static final void complete(String taskId) {
        NotifyTaskManager.removeTask(taskId);
    }

    public static final void reattachToActivity(Activity newActivity) {
        NotifyTaskManager.showPendingTasks(newActivity);
    }

    public static final void onCountdownTick(MultiTaskNotifyBar bar, ValueAnimator animator) {
        int progress = (Integer) animator.getAnimatedValue();
        // Sets the ring to the animator's current integer between 100 and 0; passing false skips
        // the ProgressBar's own animation, so the ring follows the countdown frame by frame.
        bar.circularProgress.setProgress(progress, false);
    }
}
