package app.dialog.action;

import app.home.AppContext2;
import app.hook6.TopTabHook3;
import app.text.HookChain;

import cn.valsaria.tools.ai.data.settings.AiSettingsManager;
import cn.valsaria.tools.ai.domain.model.AiModelConfig;

import cn.valsaria.tools.json.dy.JsonTab;

import hook.HookParam;
import hook.ResultMode;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.luckypray.dexkit.result.MethodData;

/** One-argument lambdas merged into one class: kind picks the body, captured is the value it closes over. */
public final class TopTabHook implements Function1 {
    private final Object captured;
    private final int kind;

    public TopTabHook(Object captured, int kind) {
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        switch (kind) {
            case 1:
                return AiSettingsManager.matchesModelId((String) captured, (AiModelConfig) arg);
            case 13:
                return ((app.godmode.GodModeRule) arg).key().equals(captured);
            case 4:
            case 5:
            case 6: {
                // The album sheet's copy items: the value goes to the clipboard, the sheet closes
                String text = (String) captured;
                com.bumptech.glide.c.r(AppContext2.currentActivity(), text);
                app.ui.theme.TipView.Companion.show(text).success();
                cn.valsaria.tools.dialog.BaseUniversalDialog dialog = app.hook6.DouYinAlbumHook.dialog;
                if (dialog != null) dialog.dismiss();
                return Unit.INSTANCE;
            }
            case 7:
                // TextBatchSender's joinToString transform: each index of the batch gets the same text
                return captured;
            case 8:
                // The top-tab methods found: each call's result is read for tabs (kind 9)
                for (Object data : (List<?>) arg) {
                    Method method = ((MethodData) data).getMethodInstance(AppContext2.classLoader());
                    HookChain chain = new HookChain(Collections.singletonList(method), ResultMode.DEFAULT);
                    chain.callback = new TopTabHook(method.getDeclaringClass().getName() + "#" + method.getName(), 9);
                    chain.install();
                }
                return Unit.INSTANCE;
            case 9: {
                // After a tab-building call: every tab in its result joins the cached tabs
                Object result = ((HookParam) arg).param.getResult();
                List<JsonTab> tabs = new ArrayList<>(TopTabHook3.INSTANCE.getCachedTabs());
                for (Object item : result instanceof Iterable ? (Iterable<?>) result : Collections.singletonList(result)) {
                    TopTabHook3.INSTANCE.findTopTab(tabs, item);
                }
                TopTabHook3.INSTANCE.setCachedTabs(tabs);
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("TopTabHook kind " + kind);
        }
    }
}
