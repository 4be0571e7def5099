package app.home;

import android.os.Build;
import app.ui.theme.AppUtils;
import app.ui.theme.EnvInfo;
import cn.valsaria.tools.MainActivity;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

/** Reads the environment once and keeps it on the launcher for the environment entry. */
public final class LoadStatusCoroutine extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MainActivity activity;

    public LoadStatusCoroutine(MainActivity activity, Continuation $completion) {
        super(2, $completion);
        this.activity = activity;
    }

    public final Continuation create(Object value, Continuation $completion) {
        return new LoadStatusCoroutine(this.activity, $completion);
    }

    public final Object invoke(Object p1, Object p2) {
        return ((LoadStatusCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        ErrorLogger.throwOnFailure(obj);
        activity.callbackRegistry = new EnvInfo(AppUtils.checkClassLoaded(), AppUtils.isRootAvailable(),
                Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")", Build.MANUFACTURER + " " + Build.MODEL);
        return Unit.INSTANCE;
    }
}
