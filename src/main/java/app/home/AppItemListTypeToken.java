/*
 * Gives Gson the full ArrayList of AppItem type for deserializing lists of app items.
 */
package app.home;

import cn.valsaria.tools.common.http.data.JsonHomeAnnouncement;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;

public final class AppItemListTypeToken extends TypeToken<ArrayList<JsonHomeAnnouncement.AppItem>> {
}
