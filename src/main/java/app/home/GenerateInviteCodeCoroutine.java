package app.home;

import app.ui.theme.TipView;
import cn.valsaria.tools.MainActivity;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.common.http.api.HHome;
import cn.valsaria.tools.dialog.type.LoadingDialogManager;
import cn.valsaria.tools.json.home.InviteCodeItem;
import java.lang.reflect.Proxy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import net.norroro.RequestHandler;
import util.ViewFactory;

/** A new invite code: asks the server, closes the loading dialog and tells the outcome. */
public final class GenerateInviteCodeCoroutine extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String userId;
    public final MainActivity activity;

    public GenerateInviteCodeCoroutine(String userId, MainActivity activity, Continuation $completion) {
        super(2, $completion);
        this.userId = userId;
        this.activity = activity;
    }

    public final Continuation create(Object value, Continuation $completion) {
        return new GenerateInviteCodeCoroutine(this.userId, this.activity, $completion);
    }

    public final Object invoke(Object p1, Object p2) {
        return ((GenerateInviteCodeCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        ErrorLogger.throwOnFailure(obj);
        try {
            HHome api = (HHome) Proxy.newProxyInstance(HHome.class.getClassLoader(), new Class[]{HHome.class}, new RequestHandler(0));
            ApiResp<InviteCodeItem> resp = api.generateInviteCode(userId);
            activity.runOnUiThread(() -> {
                LoadingDialogManager.dismiss();
                if (resp.getCode() == 0) {
                    TipView.holder.showSuccess(resp.getMsg());
                } else {
                    ViewFactory.showTip("", resp.getMsg(), TipView.holder);
                }
            });
        } catch (Exception e) {
            activity.runOnUiThread(() -> {
                LoadingDialogManager.dismiss();
                ViewFactory.showTip("", e.getMessage(), TipView.holder);
            });
        }
        return Unit.INSTANCE;
    }
}
