/*
 * Two-argument callback that acts according to its action code. Action 0 opens a version list
 * dialog for an app item and its list. Any other code launches the login coroutine on the IO
 * dispatcher with a username and password. Both branches return Unit.
 */
package app.home;

import cn.valsaria.tools.MainActivity;
import cn.valsaria.tools.common.http.data.JsonHomeAnnouncement;
import cn.valsaria.tools.dialog.type.VersionListDialog;

import java.util.List;

import androidx.lifecycle.LifecycleOwnerKt;
import coroutines.Dispatchers;
import coroutines.CoroutineLauncher;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MainCallback implements Function2 {
    public final int action;
    public final MainActivity activity;

    public MainCallback(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Unit unit = Unit.INSTANCE;
        MainActivity activity = this.activity;
        // Action 0 expects an app item and a list. Every other code expects two strings, a
        // username and a password. A mismatch fails on the casts below.
        switch (this.action) {
            case 0:
                JsonHomeAnnouncement.AppItem data = (JsonHomeAnnouncement.AppItem) o1;
                List list = (List) o2;
                boolean z = MainActivity.busy;
                final VersionListDialog listDialog = new VersionListDialog(activity);
                listDialog.setData(data, list).show();
                return unit;
            default:
                String username = (String) o1;
                String password = (String) o2;
                boolean z2 = MainActivity.busy;
                activity.getClass();
                final LoginCoroutine continuation = new LoginCoroutine(username, password, activity, null);
                // Login runs in the activity's lifecycle scope on the IO dispatcher, so the click
                // handler returns at once.
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.ioDispatcher, continuation, 2);
                return unit;
        }
    }
}
