package app.home;

import app.ui.theme.AppUtils;
import app.ui.theme.CommandResult;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.data.JsonHomeAnnouncement;
import java.util.Iterator;

public final class AppLauncher extends U2.h implements b3.p_2 {
    public final JsonHomeAnnouncement.AppItem item;
    public final String packageName;
    public int state;

    public AppLauncher(String str, JsonHomeAnnouncement.AppItem appItem, S2.d_2 continuation) {
        super(2, continuation);
        this.packageName = str;
        this.item = appItem;
    }

    @Override
    public final S2.d_2 create(Object obj, S2.d_2 continuation) {
        return new AppLauncher(this.packageName, this.item, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((AppLauncher) create((l3.s_2) obj, (S2.d_2) continuation)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CommandResult runShellCommand;
        String str;
        String pkg = this.packageName;
        T2.a_2 coroutineSingletons = T2.a_2.COROUTINE_SUSPENDED;
        int i = this.state;
        if (i == 0) {
            ErrorLogger.throwOnFailure(obj);
            // 包名会拼进 shell 命令，只接受合法的包名字符
            if (!pkg.matches("[A-Za-z0-9_.]+")) {
                return N2.m_2.a;
            }
            AppUtils.runShellCommand("am force-stop ".concat(pkg));
            CommandResult runShellCommand2 = AppUtils.runShellCommand("pm query-activities -c android.intent.category.LAUNCHER -a android.intent.action.MAIN --brief " + pkg + " | grep /");
            if (runShellCommand2.isSuccess() && runShellCommand2.successMsg.length() > 0) {
                Iterator it = k3.h.E0(runShellCommand2.successMsg).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        str = null;
                        break;
                    }
                    Object next = it.next();
                    if (k3.h.p0((String) next, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
                        str = (String) next;
                        break;
                    }
                }
                if (str != null) {
                    str = k3.h.V0(str).toString();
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
            p3.d_2 coroutineContext = l3.z_2.a;
            m3.c dispatcher = n3.n_2.a;
            AppNameLogger appNameLogger = new AppNameLogger(runShellCommand, this.item, null);
            this.state = 1;
            if (l3.t_2.s(dispatcher, appNameLogger, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else if (i != 1) {
            throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        } else {
            ErrorLogger.throwOnFailure(obj);
        }
        return N2.m_2.a;
    }
}
