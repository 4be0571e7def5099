package cn.valsaria.tools.app.code.wechat;

import app.dexcache.DexQueryCache;
import hook.HookModule;
import app.core.HookContext;

import org.luckypray.dexkit.query.matchers.ClassMatcher;
import org.luckypray.dexkit.query.matchers.MethodMatcher;
import org.luckypray.dexkit.result.MethodData;

public final class WxMethodLocator extends HookModule {
    public static MethodData matchedMethod;
    public static final WxMethodLocator INSTANCE = new WxMethodLocator();

    @Override
    public final void onHook(HookContext params) {
        // First query: a parameterless method using the number 0, declared in a class that
        // uses a given string and has a method with a given name.
        // Second query: a method matched by the strings it uses.
        var classMatcher = new ClassMatcher()
                .usingEqStrings(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        var nameMatcher = new MethodMatcher();
        nameMatcher.setName(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        classMatcher.addMethod(nameMatcher);
        var stringFilter = new MethodMatcher()
                .usingNumbers(0)
                .paramCount(0)
                .declaredClass(classMatcher);
        DexQueryCache.findOrQuery(MethodData.class, stringFilter, new HookDispatcher3(7));

        var usedStringFilter = new MethodMatcher()
                .usingStrings(new String[]{});
        DexQueryCache.findOrQuery(MethodData.class, usedStringFilter, new HookDispatcher3(8));
    }
}
