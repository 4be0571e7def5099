package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.common.http.api.SharedUploadListData;
import cn.valsaria.tools.common.http.data.JsonLoginInfo;
import cn.valsaria.tools.system.UploadHelper;
import app.home.AppContext2;

public final class LoadBackupListCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final CloudBackupListDialog $this_createListeners;

    public LoadBackupListCoroutine(CloudBackupListDialog cloudBackupListDialog, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$this_createListeners = cloudBackupListDialog;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new LoadBackupListCoroutine(this.$this_createListeners, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadBackupListCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object list;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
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
                        list = kotlin.collections.EmptyList.INSTANCE;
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
        return new core.ResultUtils(list);
    }
}
