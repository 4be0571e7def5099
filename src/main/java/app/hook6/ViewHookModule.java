package app.hook6;

import android.app.Activity;
import android.view.View;

import app.audio2.IdRegistry;
import app.home.AppContext2;

import java.util.Map;

/**
 * What the Douyin view hooks hold for the tools: the player (hostObject, whose speed and brightness setters the tools
 * call) and the name of the view holder's view field (fieldName). The hook that sets them is lost from the first
 * commit, so both stay null. scanAndHookViews applies the feed components' setting (FeedComponentSizeHook.classify)
 * anew to the registered component views of the activity in front, after clean mode is switched.
 */
public final class ViewHookModule {
    public static Object hostObject;
    public static String fieldName;

    private ViewHookModule() {
    }

    public static void scanAndHookViews() {
        Activity activity = AppContext2.currentActivity();
        if (activity == null) return;
        View root = activity.getWindow().getDecorView();
        for (Map.Entry<String, Integer> entry : IdRegistry.codes.entrySet()) {
            View view = root.findViewById(entry.getValue());
            if (view != null) view.post(new ViewVisibilityTask(view, FeedComponentSizeHook.classify(entry.getKey())));
        }
    }
}
