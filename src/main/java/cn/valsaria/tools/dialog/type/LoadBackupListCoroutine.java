package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.common.http.api.SharedUploadListData;
import cn.valsaria.tools.common.http.data.JsonLoginInfo;
import cn.valsaria.tools.system.UploadHelper;
import app.home.AppContext2;

public final class LoadBackupListCoroutine extends U2.h implements b3.p_2 {
    public final CloudBackupListDialog $this_createListeners;

    public LoadBackupListCoroutine(CloudBackupListDialog cloudBackupListDialog, S2.d_2 continuation) {
        super(2, continuation);
        this.$this_createListeners = cloudBackupListDialog;
    }

    @Override
    public final S2.d_2 create(Object obj, S2.d_2 continuation) {
        return new LoadBackupListCoroutine(this.$this_createListeners, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadBackupListCoroutine) create((l3.s_2) obj, (S2.d_2) obj2)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object list;
        T2.a_2 coroutineSingletons = T2.a_2.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        if (this.$this_createListeners.isSharedMode) {
            UploadHelper uploadHelper = UploadHelper.INSTANCE;
            JsonLoginInfo loginInfo = AppContext2.INSTANCE.getLoginInfo();
            String token;
            if (loginInfo != null && (token = loginInfo.getToken()) != null) {
                try {
                    ApiResp<SharedUploadListData> sharedUploadList = UploadHelper.getApiService().getSharedUploadList(token, 1);
                    if (sharedUploadList == null || sharedUploadList.getCode() != 0) {
                        String msg;
                        if (sharedUploadList == null || (msg = sharedUploadList.getMsg()) == null) {
                            msg = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                        }
                        throw new Exception(msg);
                    }
                    SharedUploadListData data = sharedUploadList.getData();
                    if (data == null || (list = data.getList()) == null) {
                        list = O2.r_2.a;
                    }
                } catch (Throwable th) {
                    list = ErrorLogger.createFailure(th);
                }
            } else {
                list = ErrorLogger.createFailure(new Exception(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
            }
        } else {
            list = UploadHelper.INSTANCE.fetchUploadList();
        }
        return new N2.g(list);
    }
}
