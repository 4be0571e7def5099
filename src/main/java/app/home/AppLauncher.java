/*
 * Coroutine body that relaunches an installed app by package name through shell commands, then
 * runs AppNameLogger on the main dispatcher with the final command result. It returns at once if
 * the name fails the character check. Otherwise it force-stops the package, asks the package
 * manager for its launcher activity, and starts that component, or falls back to starting by
 * package. The state field is 0 on the first run and 1 when resuming after withContext; any other
 * value throws IllegalStateException.
 */
package app.home;

import app.ui.theme.AppUtils;
import app.ui.theme.CommandResult;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.data.JsonHomeAnnouncement;
import java.util.Iterator;

public final class AppLauncher extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final JsonHomeAnnouncement.AppItem item;
    public final String packageName;
    public int state;

    public AppLauncher(String str, JsonHomeAnnouncement.AppItem appItem, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.packageName = str;
        this.item = appItem;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new AppLauncher(this.packageName, this.item, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((AppLauncher) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CommandResult runShellCommand;
        String str;
        String pkg = this.packageName;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        if (i == 0) {
            ErrorLogger.throwOnFailure(obj);
            // 包名会拼进 shell 命令，只接受合法的包名字符
            if (!pkg.matches("[A-Za-z0-9_.]+")) {
                return kotlin.Unit.INSTANCE;
            }
            // Force-stopping first means the following am start launches a new process instead of
            // resuming a running one.
            AppUtils.runShellCommand("am force-stop ".concat(pkg));
            // The grep keeps only output lines containing a slash, which is the package/activity
            // form, for example com.example/.MainActivity, that am start -n accepts.
            CommandResult runShellCommand2 = AppUtils.runShellCommand("pm query-activities -c android.intent.category.LAUNCHER -a android.intent.action.MAIN --brief " + pkg + " | grep /");
            // A failed or empty query leaves str null, which selects the package-only start below.
            if (runShellCommand2.isSuccess() && runShellCommand2.successMsg.length() > 0) {
                Iterator it = kotlin.text.StringsKt.lines(runShellCommand2.successMsg).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        str = null;
                        break;
                    }
                    Object next = it.next();
                    // Takes the first line that passes this contains check; if no line does, str
                    // stays null.
                    if (app.common.text.StringUtils.contains((String) next, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
                        str = (String) next;
                        break;
                    }
                }
                if (str != null) {
                    // Surrounding whitespace is removed before the component goes into am start
                    // -n.
                    str = kotlin.text.StringsKt.trim(str).toString();
                }
            } else {
                str = null;
            }
            if (str != null) {
                runShellCommand = AppUtils.runShellCommand("am start -n ".concat(str));
            } else {
                // 如果没有找到具体Activity，使用默认启动
                runShellCommand = AppUtils.runShellCommand("am start --user 0 -p ".concat(pkg));
            }
            kotlinx.coroutines.CoroutineDispatcher coroutineContext = coroutines.Dispatchers.a;
            kotlinx.coroutines.MainCoroutineDispatcher dispatcher = loader.MainDispatcherLoader.a;
            AppNameLogger appNameLogger = new AppNameLogger(runShellCommand, this.item, null);
            // State is set before withContext so that, if it suspends, the resumed call takes the
            // state 1 branch and only checks the result.
            this.state = 1;
            if (kotlinx.coroutines.BuildersKt.withContext(dispatcher, appNameLogger, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else if (i != 1) {
            throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        } else {
            // Resumed after AppNameLogger ran; a failure carried in obj is rethrown, otherwise the
            // body ends with Unit.
            ErrorLogger.throwOnFailure(obj);
        }
        return kotlin.Unit.INSTANCE;
    }
}
