package cn.valsaria.tools.app.code.soul;

import cn.valsaria.tools.MainActivity;
import cn.valsaria.tools.dialog.type.InputDialog;
import cn.valsaria.tools.dialog.type.InviteCodeDialog;
import cn.valsaria.tools.dialog.type.LoadingDialog;
import cn.valsaria.tools.dialog.type.MessageDialog;
import cn.valsaria.tools.json.home.InviteCodeItem;

import app.audio2.ImageCache;
import app.audio2.TextBatchSender;
import app.dialog.ui.DialogCallback;
import app.home.InviteCodeStatusCoroutine;

import kotlin.jvm.functions.Function1;

import coroutines.CoroutineLauncher;
import coroutines.Dispatchers;

import de.robv.android.xposed.XposedHelpers;

import hook.HookParam;

import core.ResultUtils;
import kotlin.Unit;

import app.ui.theme.TipView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SoulActionCallback implements Function1 {
    public final int kind;
    public final Object first;
    public final int index;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public SoulActionCallback(HookParam hookParam, List list, int i, Object obj, Object obj2) {
        this.kind = 0;
        this.first = hookParam;
        this.second = list;
        this.index = i;
        this.third = obj;
        this.fourth = obj2;
    }

    public SoulActionCallback(InviteCodeDialog dialog, MainActivity inviteCodeFragment, String inviteCode, InviteCodeItem inviteCodePojo, int itemPosition) {
        this.kind = 1;
        this.first = dialog;
        this.second = inviteCodeFragment;
        this.third = inviteCode;
        this.fourth = inviteCodePojo;
        this.index = itemPosition;
    }

    public SoulActionCallback(int i, DialogCallback dialogCallback, ArrayList arrayList, ArrayList arrayList2, TextBatchSender textBatchSender) {
        this.kind = 2;
        this.first = arrayList;
        this.index = i;
        this.second = arrayList2;
        this.third = textBatchSender;
        this.fourth = dialogCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i2 = this.index;
        Object obj2 = this.second;
        Object obj3 = this.third;
        Object obj4 = this.fourth;
        switch (this.kind) {
            case 0:
                String inputText = ((InputDialog) obj).getInputText();
                Object result;
                try {
                    XposedHelpers.setObjectField(obj3, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), inputText);
                    result = unit;
                } catch (Throwable t) {
                    result = ErrorLogger.createFailure(t);
                }

                Throwable exception = ResultUtils.exceptionOrNull(result);
                if (exception != null) {
                    String msg = exception.getMessage();
                    if (msg != null) {
                        TipView.INSTANCE.showError(msg);
                    }
                }

                List list = (List) obj2;
                list.set(i2, obj3);
                XposedHelpers.setObjectField(obj4, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), list);

                HookParam hookParam = (HookParam) this.first;
                Object[] args = hookParam.param.args;
                hookParam.callOriginal(Arrays.copyOf(args, args.length));
                break;
            case 1:
                MessageDialog dialogResult = (MessageDialog) obj;
                boolean busy = MainActivity.busy;
                InviteCodeDialog inviteCodeDialog = (InviteCodeDialog) this.first;
                inviteCodeDialog.dismiss();
                int id = ((InviteCodeItem) obj4).getId();
                MainActivity fragment = (MainActivity) obj2;
                LoadingDialog.Companion.show(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));

                InviteCodeStatusCoroutine inviteCodeStatusCoroutine = new InviteCodeStatusCoroutine((String) obj3, id, i2, fragment, null);
                CoroutineLauncher.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(fragment), Dispatchers.background, inviteCodeStatusCoroutine, 2);
                break;
            default:
                String readText = (String) obj;
                ArrayList arrayList = (ArrayList) this.first;
                arrayList.add(readText);

                int i3 = i2 + 1;
                ArrayList arrayList2 = (ArrayList) obj2;
                TextBatchSender textBatchSender = (TextBatchSender) obj3;

                ImageCache.downloadAt(i3, (DialogCallback) obj4, arrayList2, arrayList, textBatchSender);
                break;
        }
        return unit;
    }
}
