/*
 * A second TypeToken with the same List of JsonInputKey type.
 */
package app.cache;

import cn.valsaria.tools.json.JsonInputKey;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class JsonInputKeyListTypeTokenAlt extends TypeToken<List<JsonInputKey>> {
}
