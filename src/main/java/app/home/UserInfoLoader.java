package app.home;

import app.ui.theme.ManagerInfo;
import app.ui.theme.TipView;
import cn.valsaria.tools.MainActivity;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.dialog.type.UserInfoDialog;
import cn.valsaria.tools.json.home.JsonUserInfoQuery;

public final class UserInfoLoader extends U2.h implements b3.p_2 {
    public final MainActivity activity;
    public final String userId;
    public final ApiResp response;

    public UserInfoLoader(ApiResp response, MainActivity mainActivity, String str, S2.d_2 continuation) {
        super(2, continuation);
        this.response = response;
        this.activity = mainActivity;
        this.userId = str;
    }

    @Override
    public final S2.d_2 create(Object obj, S2.d_2 continuation) {
        return new UserInfoLoader(this.response, this.activity, this.userId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((UserInfoLoader) create((l3.s_2) obj, (S2.d_2) continuation)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        T2.a_2 coroutineSingletons = T2.a_2.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        if (this.response.getCode() != 0 || this.response.getData() == null) {
            ManagerInfo holder = TipView.holder;
            return c3.h.f("", this.response.getMsg(), holder);
        }
        new UserInfoDialog(this.activity).setData(((JsonUserInfoQuery) this.response.getData()).getData()).setOnUpdateActionListener(new InviteCodeHandler(this.activity, this.userId, 1)).show();
        return N2.m_2.a;
    }
}
