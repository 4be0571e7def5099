/*
 * Gson TypeToken for Map<String, ? extends SpeakVoiceData>, used to parse the stored voice list
 * JSON.
 */
package app.speak;

import cn.valsaria.tools.json.speak.SpeakVoiceData;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class VoiceCacheType extends TypeToken<Map<String, ? extends SpeakVoiceData>> {
    }
