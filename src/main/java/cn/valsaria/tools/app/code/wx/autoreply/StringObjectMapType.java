/*
 * Gson type token importJson uses to read the whole backup as a string-keyed map.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class StringObjectMapType extends TypeToken<Map<String, ? extends Object>> {
}
