/*
 * Runs on the main dispatcher after AppLauncher's shell commands and shows a highlighted tip with
 * the app item's name when the final start command succeeded; on failure it returns Unit without
 * showing anything.
 */
package app.home;

import app.ui.theme.CommandResult;
import app.ui.theme.TipView;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.data.JsonHomeAnnouncement;

public final class AppNameLogger extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final JsonHomeAnnouncement.AppItem item;
    public final CommandResult result;

    public AppNameLogger(CommandResult commandResult, JsonHomeAnnouncement.AppItem appItem, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.result = commandResult;
        this.item = appItem;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new AppNameLogger(this.result, this.item, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((AppNameLogger) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        // Only the am start result is judged here; the force-stop and activity query results are
        // not passed in.
        if (this.result.isSuccess()) {
            // Appending an empty string turns a null name into the text null rather than throwing.
            TipView.holder.showHighlight(this.item.getName() + "");
        }
        return kotlin.Unit.INSTANCE;
    }
}
