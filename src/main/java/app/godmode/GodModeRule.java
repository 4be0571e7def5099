package app.godmode;

import com.google.gson.Gson;

import kotlin.Lazy;
import kotlin.LazyKt;

/** A god-mode rule (stored as Gson JSON): hide the view with resource name viewId, else the one at viewPath. */
public final class GodModeRule {
    public static final Lazy<Gson> gsonHolder = LazyKt.lazy(Gson::new);

    public boolean enabled = true;
    public String packageName;
    public String activityName;
    public String viewId;
    public String viewPath;
    public int hostVersionCode;
    public String hostVersionName;

    /** Identifies the rule within its activity: its record key and the key of the view it hid. */
    public String key() {
        return packageName + "|" + activityName + "|" + (viewId != null ? viewId : viewPath);
    }
}
