/*
 * Declares a Gson TypeToken for a list of JsonGrid items.
 */
package app.galnorex;

import cn.valsaria.tools.json.JsonGrid;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class GridListType extends TypeToken<List<? extends JsonGrid>> {
}
