/*
 * Coroutine body that shows a message dialog on AppContext2.getActivity, with four strings from
 * c.t and a TaskDispatcher built with 14, unless that activity is finishing.
 */
package app.home;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.app.code.wechat.TaskDispatcher;
import cn.valsaria.tools.dialog.type.MessageDialog;
import cn.valsaria.tools.dialog.type.MessageDialogHelper;

public final class ShowMessageCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Copied by create into each new instance; the body reads the activity through AppContext2's
     * static getter, not through this field.
     */
    public final AppContext2 owner;

    public ShowMessageCoroutine(AppContext2 appResources, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = appResources;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ShowMessageCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ShowMessageCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        this.owner.getClass();
        // Unlike ShowCurrentActivityMessage there is no null check, so getActivity must return an
        // activity here; it is called again for the dialog.
        if (!AppContext2.getActivity().isFinishing()) {
            MessageDialogHelper.showMessageDialogWithDefaults(MessageDialog.Companion, AppContext2.getActivity(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, new TaskDispatcher(14), null, null, 416);
        }
        // Returns Unit whether or not the dialog was shown.
        return kotlin.Unit.INSTANCE;
    }
}
