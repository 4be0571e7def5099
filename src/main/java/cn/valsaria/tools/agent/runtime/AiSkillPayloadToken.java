/*
 * Captures the AiSkillPayload type so Gson can deserialize into it.
 */
package cn.valsaria.tools.agent.runtime;

import com.google.gson.reflect.TypeToken;

public final class AiSkillPayloadToken extends TypeToken<AiSkillPayload> {
}
