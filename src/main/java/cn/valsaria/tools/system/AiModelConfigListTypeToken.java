/*
 * Gson type token that carries the generic type List<? extends AiModelConfig> for reflective
 * deserialization.
 */
package cn.valsaria.tools.system;

import cn.valsaria.tools.ai.domain.model.AiModelConfig;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class AiModelConfigListTypeToken extends TypeToken<List<? extends AiModelConfig>> {
}
