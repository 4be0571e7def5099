package app.hook6;

import app.home.AppContext2;
import app.text.HookChain;

import hook.HookParam;
import hook.ResultMode;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.luckypray.dexkit.result.MethodData;

/**
 * One-argument actions of the Douyin album hook merged into one class: kind picks the body. Kind 19: each method
 * DexKit found for the sheet is hooked; a call opens the album sheet over its argument instead, whose "continue"
 * item makes the call after all. Kind 17 (a sheet item) has its body lost from the first commit.
 */
public final class HookAction implements Function1 {
    private final int kind;

    public HookAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        if (kind != 19) {
            throw new IllegalStateException("HookAction kind " + kind + ": body lost");
        }
        for (Object data : (List<?>) arg) {
            Method method = ((MethodData) data).getMethodInstance(AppContext2.classLoader());
            HookChain chain = new HookChain(Collections.singletonList(method), ResultMode.REPLACE);
            chain.callback = call -> {
                HookParam param = (HookParam) call;
                Object[] args = param.param.args;
                DouYinAlbumHook.INSTANCE.showActionDialog(args[0], () -> param.invokeOriginal(Arrays.copyOf(args, args.length)));
                return null;
            };
            chain.install();
        }
        return Unit.INSTANCE;
    }
}
