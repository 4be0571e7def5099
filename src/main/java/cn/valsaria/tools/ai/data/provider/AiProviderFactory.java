/*
 * Maps a model type to the provider that serves it. The type argument is ignored, and every call
 * returns the same BaseAiProvider instance, created when the class loads.
 */
package cn.valsaria.tools.ai.data.provider;

import cn.valsaria.tools.ai.domain.model.AiModelType;
import cn.valsaria.tools.ai.domain.provider.AiProvider;

/**
 * Provider 工厂 — 根据模型类型返回 Provider
 * 当前所有类型共用同一个 BaseAiProvider
 */
public final class AiProviderFactory {

    public static final AiProviderFactory INSTANCE = new AiProviderFactory();

    private AiProviderFactory() {}

    private static final BaseAiProvider baseProvider = new BaseAiProvider();

    public final AiProvider getProvider(AiModelType type) {
        return baseProvider;
    }
}
