/*
 * Coroutine body that shows a message dialog on the current activity, with four strings from c.t
 * and a TaskDispatcher built with 15, when such an activity exists and is not finishing.
 */
package app.home;

import android.app.Activity;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.app.code.wechat.TaskDispatcher;
import cn.valsaria.tools.dialog.type.MessageDialog;
import cn.valsaria.tools.dialog.type.MessageDialogHelper;

public final class ShowCurrentActivityMessage extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Builds an instance with no completion continuation; create uses the two-argument constructor
     * instead.
     */
    public ShowCurrentActivityMessage() {
        super(2, null);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ShowCurrentActivityMessage(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ShowCurrentActivityMessage) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        // Stays null when there is no current activity, so the caller can tell nothing was
        // attempted; a finishing activity still yields Unit.
        kotlin.Unit unit = null;
        Activity activity = AppContext2.getCurrentActivity();
        if (activity != null) {
            // A finishing activity gets no dialog, because its window is being torn down.
            if (!activity.isFinishing()) {
                MessageDialogHelper.showMessageDialogWithDefaults(MessageDialog.Companion, activity, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, new TaskDispatcher(15), null, null, 416);
            }
            unit = kotlin.Unit.INSTANCE;
        }
        return unit;
    }

    /**
     * Used by create to attach the given continuation.
     */
    public ShowCurrentActivityMessage(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }
}
