/*
 * Gson type token importJson uses to read tasks as AutoReplyTask items.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class AutoReplyTaskListType extends TypeToken<List<? extends AutoReplyTask>> {
}
