package cn.valsaria.tools.app.code.soul;

import app.hook3.HookDispatcher2;

import app.home.AppContext2;

import app.core.HookContext;

import de.robv.android.xposed.XposedHelpers;

public final class SoulHookModule extends hook.HookModule {

    public static final SoulHookModule INSTANCE = new SoulHookModule();

    @Override
    public final void onHook(HookContext hookContext) {
        com.bumptech.glide.d_2.P(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), new SoulActionHandler2(17));
        com.bumptech.glide.d_2.P(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), new SoulActionHandler2(20));
        com.bumptech.glide.d_2.P(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), new SoulActionHandler2(21));
        com.bumptech.glide.d_2.P(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), new SoulActionHandler2(22));
        com.bumptech.glide.d_2.P(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), new SoulActionHandler2(23));
        com.bumptech.glide.d_2.P(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), new SoulActionHandler2(24));
        com.bumptech.glide.d_2.P(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), new SoulActionHandler2(25));
        com.bumptech.glide.d_2.P(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), new SoulActionHandler2(26));

        AppContext2.INSTANCE.getClass();
        XposedHelpers.findAndHookMethod(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), AppContext2.getClassLoader(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), new Object[]{new HookDispatcher2(17)});
    }
}
