package app.hook6;

import cn.valsaria.tools.json.dy.JsonTab;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class JsonTabListToken extends TypeToken<List<JsonTab>> {
}
