/*
 * Declares a Gson TypeToken for a list of JsonInputKey items.
 */
package app.galnorex;

import cn.valsaria.tools.json.JsonInputKey;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class InputKeyListType extends TypeToken<List<? extends JsonInputKey>> {
}
