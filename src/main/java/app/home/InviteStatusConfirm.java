package app.home;

import androidx.lifecycle.LifecycleOwnerKt;
import cn.valsaria.tools.MainActivity;
import cn.valsaria.tools.dialog.type.InviteCodeDialog;
import cn.valsaria.tools.dialog.type.LoadingDialog;
import cn.valsaria.tools.dialog.type.MessageDialog;
import cn.valsaria.tools.json.home.InviteCodeItem;
import coroutines.CoroutineLauncher;
import coroutines.Dispatchers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Kind 1 of SoulActionCallback (the invite-code status confirm), whose other kinds wait on the Soul/Douyin parts.
public final class InviteStatusConfirm implements Function1<MessageDialog, Unit> {
    public final InviteCodeDialog dialog;
    public final MainActivity activity;
    public final String inviteCode;
    public final InviteCodeItem item;
    public final int mode;

    public InviteStatusConfirm(InviteCodeDialog dialog, MainActivity activity, String inviteCode, InviteCodeItem item, int mode) {
        this.dialog = dialog;
        this.activity = activity;
        this.inviteCode = inviteCode;
        this.item = item;
        this.mode = mode;
    }

    @Override
    public final Unit invoke(MessageDialog dialogResult) {
        InviteCodeDialog inviteCodeDialog = this.dialog;
        inviteCodeDialog.dismiss();
        int id = item.getId();
        MainActivity fragment = this.activity;
        LoadingDialog.Companion.show(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));

        InviteCodeStatusCoroutine inviteCodeStatusCoroutine = new InviteCodeStatusCoroutine(inviteCode, id, mode, fragment, null);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(fragment), Dispatchers.background, inviteCodeStatusCoroutine, 2);
        return Unit.INSTANCE;
    }
}
