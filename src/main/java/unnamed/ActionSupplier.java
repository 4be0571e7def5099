package unnamed;

import cn.valsaria.tools.common.http.api.ApiServiceValsariaSpeak;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;

// No-argument lambdas merged into one class; the kind picks the body.
public final class ActionSupplier implements Function0<Object> {
    private final int kind;

    public ActionSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 1:
                return cn.valsaria.tools.app.code.ppx.dialog.PpxNavHideTabsDialog.onDismissTip();
            case 4:
                app.ui.theme.TipView.holder.showError("Download failed: empty response");
                return kotlin.Unit.INSTANCE;
            case 5:
                app.ui.theme.TipView.holder.showError("Save failed: no media entry");
                return kotlin.Unit.INSTANCE;
            case 6:
                return new okhttp3.OkHttpClient();
            case 14:
            case 15:
            case 16:
                return new Gson();
            case 17:
                return java.lang.reflect.Proxy.newProxyInstance(ApiServiceValsariaSpeak.class.getClassLoader(),
                        new Class[]{ApiServiceValsariaSpeak.class}, new net.norroro.RequestHandler(0));
            default:
                throw new IllegalStateException("ActionSupplier kind " + kind);
        }
    }
}
