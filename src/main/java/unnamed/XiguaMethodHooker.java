package unnamed;

import app.home.AppContext2;

/** Shows WeChat again after the module changed what it reads: the activity in front is created anew. */
public final class XiguaMethodHooker {
    public static final XiguaMethodHooker instance = new XiguaMethodHooker();

    public static void registerDefaultHook() {
        AppContext2.refreshHome();
    }
}
