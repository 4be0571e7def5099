/*
 * Coroutine body that, for the current activity, records the update's version code in the system
 * config store and then shows an UpdateNotificationDialog for that update bean. With no current
 * activity nothing happens and null is returned; a finishing activity is left alone and Unit is
 * returned.
 */
package app.home;

import android.app.Activity;
import app.cache.SystemConfigHolder;
import app.cache.SystemConfigStore;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.dialog.type.UpdateNotificationDialog;
import cn.valsaria.tools.json.home.JsonHomeCheckUpdate;
import java.util.concurrent.ConcurrentHashMap;

public final class UpdateNotifier extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final JsonHomeCheckUpdate.UpdateBean bean;

    public UpdateNotifier(JsonHomeCheckUpdate.UpdateBean updateBean, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.bean = updateBean;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new UpdateNotifier(this.bean, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((UpdateNotifier) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        kotlin.Unit unit = null;
        Activity activity = AppContext2.getCurrentActivity();
        if (activity != null) {
            if (!activity.isFinishing()) {
                ConcurrentHashMap concurrentHashMap = SystemConfigHolder.systemConfigMap;
                // The version code is boxed as an Integer and stored together with a string from
                // c.t before the dialog opens.
                SystemConfigStore.putSystemConfig(new Integer(this.bean.getVersion_code()), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                UpdateNotificationDialog.Companion.getClass();
                // The dialog gets the activity and the same bean, so it shows the update whose
                // version was just recorded.
                new UpdateNotificationDialog(activity, this.bean).show();
            }
            unit = kotlin.Unit.INSTANCE;
        }
        // null signals no current activity; Unit covers both the shown and the finishing cases.
        return unit;
    }
}
