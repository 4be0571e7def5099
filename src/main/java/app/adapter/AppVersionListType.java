/*
 * Gson type token for a list of JsonAppVersions, used to parse version JSON.
 */
package app.adapter;

import cn.valsaria.tools.json.JsonAppVersions;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class AppVersionListType extends TypeToken<List<? extends JsonAppVersions>> {}
