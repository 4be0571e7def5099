/*
 * Main-thread step after a user info request. On a code 0 response with data, it opens a
 * UserInfoDialog filled with the inner data and sets an InviteCodeHandler for the user id.
 * Otherwise it passes an empty string, the response message and TipView.holder to c3.h.f and
 * returns that call's result.
 */
package app.home;

import app.ui.theme.TipView;
import app.ui.theme.TipView;
import cn.valsaria.tools.MainActivity;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.dialog.type.UserInfoDialog;
import cn.valsaria.tools.json.home.JsonUserInfoQuery;

public final class UserInfoLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final String userId;
    public final ApiResp response;

    public UserInfoLoader(ApiResp response, MainActivity mainActivity, String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.response = response;
        this.activity = mainActivity;
        this.userId = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new UserInfoLoader(this.response, this.activity, this.userId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((UserInfoLoader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        // Both conditions must hold: code 0 alone is not enough, because the data object is cast
        // and read below.
        if (this.response.getCode() != 0 || this.response.getData() == null) {
            TipView holder = TipView.holder;
            return c3.h.f("", this.response.getMsg(), holder);
        }
        // The handler gets the same activity and user id this step was built with, so an update
        // from the dialog refers to the queried user.
        new UserInfoDialog(this.activity).setData(((JsonUserInfoQuery) this.response.getData()).getData()).setOnUpdateActionListener(new InviteCodeHandler(this.activity, this.userId, 1)).show();
        return kotlin.Unit.INSTANCE;
    }
}
