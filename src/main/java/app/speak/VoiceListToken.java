/*
 * Gson TypeToken recording List<? extends FishVoiceInfo> at runtime, despite generic erasure.
 */
package app.speak;

import cn.valsaria.tools.json.speak.FishVoiceInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class VoiceListToken extends TypeToken<List<? extends FishVoiceInfo>> {
}
