/*
 * Captures the generic type of a list of JsonWeiChatInfo subtypes, so Gson can read a JSON array
 * into that list.
 */
package app.dialog.action;

import cn.valsaria.tools.json.wx.JsonWeiChatInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class UserInfoListTypeToken extends TypeToken<List<? extends JsonWeiChatInfo>> {
}
