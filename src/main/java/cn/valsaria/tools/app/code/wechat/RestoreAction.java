package cn.valsaria.tools.app.code.wechat;

import app.home.AppContext2;
import app.text.HookChain;

import hook.HookParam;
import hook.ResultMode;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.luckypray.dexkit.result.MethodData;

/**
 * TextStyler's hook callbacks, merged by kind: 4 (before the hidden method(String)) keeps its argument in
 * TextStyler.pendingKey, 9 (after the hidden method of one argument) keeps its argument in TextStyler.cachedValue,
 * 10 (after the hidden method without arguments) refreshes the time labels; 8 hooks the method DexKit found so that
 * the labels refresh after it (kind 10).
 */
public final class RestoreAction implements Function1<Object, Object> {
    public final int kind;

    public RestoreAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 4:
                TextStyler.pendingKey = (String) ((HookParam) value).arg(0).get();
                break;
            case 8:
                HookChain chain = new HookChain(Collections.singletonList(
                        ((MethodData) value).getMethodInstance(AppContext2.classLoader())), ResultMode.DEFAULT);
                chain.afterHook = new RestoreAction(10);
                chain.hook();
                break;
            case 9:
                TextStyler.cachedValue = ((HookParam) value).arg(0).get();
                break;
            default:
                TextStyler.postRefresh();
        }
        return Unit.INSTANCE;
    }
}
