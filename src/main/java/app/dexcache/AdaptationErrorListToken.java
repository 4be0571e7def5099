/*
 * Gson type token capturing List<? extends AdaptationErrorInfo> for deserializing JSON arrays of
 * error info.
 */
package app.dexcache;

import cn.valsaria.tools.common.dex.AdaptationErrorInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class AdaptationErrorListToken extends TypeToken<List<? extends AdaptationErrorInfo>> {}
