package app.home;

import android.app.Activity;
import app.cache.SystemConfigHolder;
import app.cache.SystemConfigStore;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.dialog.type.UpdateNotificationDialog;
import cn.valsaria.tools.json.home.JsonHomeCheckUpdate;
import java.util.concurrent.ConcurrentHashMap;

public final class UpdateNotifier extends U2.h implements b3.p_2 {
    public final JsonHomeCheckUpdate.UpdateBean bean;

    public UpdateNotifier(JsonHomeCheckUpdate.UpdateBean updateBean, S2.d_2 continuation) {
        super(2, continuation);
        this.bean = updateBean;
    }

    @Override
    public final S2.d_2 create(Object obj, S2.d_2 continuation) {
        return new UpdateNotifier(this.bean, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((UpdateNotifier) create((l3.s_2) obj, (S2.d_2) continuation)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        T2.a_2 coroutineSingletons = T2.a_2.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        N2.m_2 unit = null;
        Activity activity = AppResources.getCurrentActivity();
        if (activity != null) {
            if (!activity.isFinishing()) {
                ConcurrentHashMap concurrentHashMap = SystemConfigHolder.systemConfigMap;
                SystemConfigStore.putSystemConfig(new Integer(this.bean.getVersion_code()), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                UpdateNotificationDialog.Companion.getClass();
                new UpdateNotificationDialog(activity, this.bean).show();
            }
            unit = N2.m_2.a;
        }
        return unit;
    }
}
