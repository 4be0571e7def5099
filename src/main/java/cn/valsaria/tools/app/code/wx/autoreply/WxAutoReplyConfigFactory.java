/*
 * Builds the starting WxAutoReplyConfig at global level, with a random UUID as its id, new
 * DecisionConfig, MemoryConfig and SafetyConfig objects, and empty lists for the list arguments.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import collections.ArrayUtils2;
import kotlin.collections.EmptyList;

import java.util.List;

public final class WxAutoReplyConfigFactory {
    public static WxAutoReplyConfig createDefault() {
        ConfigLevel configLevel = ConfigLevel.GLOBAL;
        List defaultList = ArrayUtils2.asList(new String[]{});
        DecisionConfig decisionConfig = new DecisionConfig();
        MemoryConfig memoryConfig = new MemoryConfig();
        EmptyList emptyList = EmptyList.INSTANCE;
        SafetyConfig safetyConfig = new SafetyConfig();
        // The arguments are positional, so their order must match the WxAutoReplyConfig
        // constructor exactly. Each call draws a new UUID, so two defaults carry different ids
        // even with identical settings.
        return new WxAutoReplyConfig(java.util.UUID.randomUUID().toString(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), configLevel, false, 0, emptyList, 0, 1, "", emptyList, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), 50, Boolean.FALSE, 1, Boolean.TRUE, Boolean.FALSE, 0, defaultList, Boolean.TRUE, 0, emptyList, 2, 70, 10, Boolean.TRUE, 1, 3, Boolean.TRUE, Boolean.TRUE, 2, 8, 0, 3, Boolean.FALSE, 0, 120, 3, 240, Boolean.FALSE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, decisionConfig, memoryConfig, Boolean.TRUE, null, safetyConfig, "", "", Boolean.TRUE, null);
    }
}
