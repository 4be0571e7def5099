package cn.valsaria.tools.app.code.wechat;

import app.cache.CacheStore;

import unnamed.XiguaMethodHooker;

/** The chat background image: the chat screen's class (DexKit) and the picked image, kept under a hidden key. */
public final class ChatBackground {
    public static String targetClassName;

    /** Keeps the image's path as the chat background and shows WeChat again with it. */
    public static void apply(String path) {
        if (path == null) {
            return;
        }
        CacheStore.putConfig(path, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        XiguaMethodHooker.registerDefaultHook();
    }
}
