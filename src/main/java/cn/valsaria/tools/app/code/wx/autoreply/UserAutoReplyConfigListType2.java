package cn.valsaria.tools.app.code.wx.autoreply;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Gson type token for a list of user auto-reply configs. */
public final class UserAutoReplyConfigListType2 extends TypeToken<List<? extends UserAutoReplyConfig>> {
}
