/*
 * Gson type token capturing Map<String, ? extends Object> for generic deserialization.
 */
package cn.valsaria.tools.system;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class StringObjectMapTypeToken extends TypeToken<Map<String, ? extends Object>> {
}
