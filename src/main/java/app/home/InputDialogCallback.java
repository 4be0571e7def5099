/*
 * Routes the result of one of three dialog callbacks into background work, choosing the branch by
 * the action code fixed at construction. Action 0 checks a new password from an input dialog
 * against a pattern and either shows a tip or starts the password-update coroutine. Action 1
 * closes an invite-code dialog, shows a loading dialog and starts invite-code generation. Any
 * other code takes a device entry and starts loading that device's app list. Every branch passes
 * target to its coroutine and returns Unit.
 */
package app.home;

import cn.valsaria.tools.MainActivity;
import cn.valsaria.tools.dialog.BaseUniversalDialog;
import cn.valsaria.tools.dialog.type.InputDialog;
import cn.valsaria.tools.dialog.type.InviteCodeDialog;
import cn.valsaria.tools.dialog.type.LoadingDialog;
import cn.valsaria.tools.json.home.JsonUserInfoDevice;

import java.util.regex.Pattern;

import androidx.lifecycle.LifecycleOwnerKt;
import app.ui.theme.TipView;
import app.ui.theme.TipView;
import coroutines.Dispatchers;
import coroutines.CoroutineLauncher;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InputDialogCallback implements Function1 {
    /**
     * Selects the branch in invoke: 0, 1, or anything else. The same value also fixes the type
     * invoke casts its argument to, so pairing a code with the wrong argument fails with
     * ClassCastException.
     */
    public final int action;
    public final MainActivity activity;
    /**
     * Handed unchanged to whichever coroutine the chosen branch starts.
     */
    public final String target;

    public InputDialogCallback(MainActivity activity, String target, int action) {
        this.action = action;
        this.activity = activity;
        this.target = target;
    }

    @Override
    public final Object invoke(Object object) {
        Unit unit = Unit.INSTANCE;
        String target = this.target;
        MainActivity activity = this.activity;
        switch (this.action) {
            case 0:
                InputDialog dialog = (InputDialog) object;
                boolean z = MainActivity.busy;
                String newPassword = dialog.getInputText();
                // The pattern is compiled again on every call. Because matches() is used rather
                // than find(), the whole input must fit the pattern before the update coroutine
                // can start.
                Pattern compile = Pattern.compile(
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{})
                );
                TipView managerInfo = TipView.holder;
                // A rejected password only shows a tip dialog; no coroutine is launched and the
                // input dialog is not dismissed here.
                if (!compile.matcher(newPassword).matches()) {
                    managerInfo.showDialog(
                            com.bumptech.glide.c.t(new byte[]{}, new byte[]{})
                    );
                } else {
                    activity.getClass();
                    final UpdatePasswordCoroutine continuation = new UpdatePasswordCoroutine(target, newPassword, null);
                    // The update runs in the activity's lifecycle scope with the IO dispatcher,
                    // off the main thread.
                    CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.ioDispatcher, continuation, 2);
                }
                return unit;
            case 1:
                BaseUniversalDialog baseUniversalDialog = (InviteCodeDialog) object;
                boolean z2 = MainActivity.busy;
                // The invite dialog is closed before the loading dialog is shown, so the two do
                // not stack on screen.
                baseUniversalDialog.dismiss();
                activity.getClass();
                LoadingDialog.Companion.show(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                final GenerateInviteCodeCoroutine continuation2 = new GenerateInviteCodeCoroutine(target, activity, null);
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.ioDispatcher, continuation2, 2);
                return unit;
            default:
                // Any action other than 0 or 1 ends up here, so the argument must be a device
                // entry.
                JsonUserInfoDevice.DeviceBean bean = (JsonUserInfoDevice.DeviceBean) object;
                boolean z3 = MainActivity.busy;
                activity.getClass();
                final DeviceAppListCoroutine continuation3 = new DeviceAppListCoroutine(bean, target, activity, null);
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.ioDispatcher, continuation3, 2);
                return unit;
        }
    }
}
