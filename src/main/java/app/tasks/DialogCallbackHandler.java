package app.tasks;

import android.app.Activity;
import app.ui.theme.TipView;
import cn.valsaria.tools.json.home.JsonHomeCheckUpdate;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A dialog button's action (merged lambda class): kind 8, the release notes' "update" opens the download address. */
public final class DialogCallbackHandler implements Function1<Object, Unit> {
    private final Activity activity;
    private final Object target;

    public DialogCallbackHandler(Activity activity, int kind, Object target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public Unit invoke(Object dialog) {
        TipView.openUrl(TipView.instance, activity, ((JsonHomeCheckUpdate.UpdateBean) target).getDownload_url());
        return Unit.INSTANCE;
    }
}
