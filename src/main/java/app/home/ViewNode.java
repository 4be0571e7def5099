package app.home;

import androidx.lifecycle.LifecycleOwnerKt;
import app.ui.theme.StorageHelper;
import cn.valsaria.tools.MainActivity;
import cn.valsaria.tools.common.http.data.JsonHomeAnnouncement;
import cn.valsaria.tools.dialog.type.MessageDialog;
import coroutines.CoroutineLauncher;
import coroutines.Dispatchers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Restart confirmation of a home app: kind 0 restarts it by root shell (AppLauncher), kind 1 the plain way. */
public final class ViewNode implements Function1<MessageDialog, Unit> {
    public final MainActivity activity;
    public final JsonHomeAnnouncement.AppItem item;
    public final int kind;

    public ViewNode(MainActivity activity, JsonHomeAnnouncement.AppItem item, int kind) {
        this.activity = activity;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public Unit invoke(MessageDialog dialog) {
        if (kind == 0) {
            StorageHelper entry = StorageHelper.getEntryF(item.getPre());
            String pkg = entry != null ? entry.packageName : "";
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.io, new AppLauncher(pkg, item, null), 2);
        } else {
            activity.openApp(item, false);
        }
        return Unit.INSTANCE;
    }
}
