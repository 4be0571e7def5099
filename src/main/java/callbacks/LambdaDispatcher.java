package callbacks;

import cn.valsaria.tools.dialog.type.UpdateNotificationDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Kind 6: the update notice's "download" confirmation opens the download address. */
public final class LambdaDispatcher implements Function0<Unit> {
    private final Object target;

    public LambdaDispatcher(int kind, Object target) {
        this.target = target;
    }

    @Override
    public Unit invoke() {
        return UpdateNotificationDialog.startDownload((UpdateNotificationDialog) target);
    }
}
