package app.hook6;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.audio2.QuickToolbarView;
import app.audio2.ToolbarPositioner;

import cn.valsaria.tools.app.code.dy.tools.DyQuickToolbarPrefs;
import cn.valsaria.tools.dialog.type.DyQuickToolbarSettingsDialog;

import com.bumptech.glide.c;

import context.OperationDispatcher;

import kotlin.Unit;

/**
 * Runnables merged into one class: kind picks the body. Kind 0: a batch with nothing to send ends unsent. Kind 1: the
 * Douyin quick toolbar, after its collapsed state changed, goes back to its snapped edge, or is kept inside its
 * parent. Kind 9: an activity gets the quick toolbar (once), whose first nav button opens its settings; kind 8 (the
 * same step in DialogCallback 11's hook, ActivityHook's twin) does the same.
 */
public final class DelayedRunnable implements Runnable {
    private final int kind;
    private final Object target;

    public DelayedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** The activity kinds (ActivityHook's 9); their callers pass false as the third argument. */
    public DelayedRunnable(Object target, int kind, boolean unused) {
        this(kind, target);
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((OperationDispatcher) target).invoke(false, c.t(new byte[]{}, new byte[]{}));
                return;
            case 1: {
                QuickToolbarView toolbar = (QuickToolbarView) target;
                if (toolbar.getParent() instanceof View) {
                    int kind = DyQuickToolbarPrefs.INSTANCE.getShouldSnapToEdge() ? 2 : 0;
                    new ToolbarPositioner((View) toolbar.getParent(), toolbar, kind).run();
                }
                return;
            }
            case 8:
            case 9: {
                Activity activity = (Activity) target;
                ViewGroup content = activity.findViewById(android.R.id.content);
                for (int i = 0; i < content.getChildCount(); i++) {
                    if (content.getChildAt(i) instanceof QuickToolbarView) return;
                }
                QuickToolbarView[] toolbar = new QuickToolbarView[1];
                toolbar[0] = new QuickToolbarView(activity, () -> {
                    new DyQuickToolbarSettingsDialog(activity, () -> {
                        toolbar[0].rebuildButtons();
                        return Unit.INSTANCE;
                    }).show();
                    return Unit.INSTANCE;
                });
                content.addView(toolbar[0], new FrameLayout.LayoutParams(-2, -2));
                return;
            }
            default:
                throw new IllegalStateException("DelayedRunnable kind " + kind);
        }
    }
}
