package app.home;

import android.view.View;

import app.audio2.IdRegistry;
import app.hook6.FeedComponentSizeHook;
import app.hook6.ViewVisibilityTask;

import de.robv.android.xposed.XC_MethodHook;

import java.util.Map;

/**
 * Kind 10: after the View method FeedComponentSizeHook hooks (its name is hidden), a view whose id a feed component
 * registered (IdRegistry) gets that component's setting again (FeedComponentSizeHook.classify, ViewVisibilityTask).
 */
public final class ViewMethodHook extends XC_MethodHook {
    private final int kind;

    public ViewMethodHook(int kind) {
        this.kind = kind;
    }

    @Override
    public void afterHookedMethod(MethodHookParam param) {
        if (kind != 10) throw new IllegalStateException("ViewMethodHook kind " + kind);
        View view = (View) param.thisObject;
        if (!IdRegistry.codeSet.contains(view.getId())) return;
        for (Map.Entry<String, Integer> entry : IdRegistry.codes.entrySet()) {
            if (entry.getValue() == view.getId()) {
                view.post(new ViewVisibilityTask(view, FeedComponentSizeHook.classify(entry.getKey())));
                return;
            }
        }
    }
}
