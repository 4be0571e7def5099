package cn.valsaria.tools.app.code.wechat;

import cn.valsaria.tools.json.JsonInputKey;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class JsonInputKeyListToken extends TypeToken<List<? extends JsonInputKey>> {
}
