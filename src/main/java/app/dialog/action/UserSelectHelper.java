/*
 * Static helpers for opening a UserSelectDialog and for reading user info lists from JSON.
 * showUserSelectDialog configures a new dialog in one call chain and then shows it. show and
 * showUserSelectDialogDefault settle the friend flag from a bitmask before delegating, and they
 * pass no default selection. parseWeChatInfos turns a JSON array into a list through
 * UserInfoListTypeToken.
 */
package app.dialog.action;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import cn.valsaria.tools.app.code.wx.dialog.UserSelectDialog;
import cn.valsaria.tools.json.wx.JsonWeiChatInfo;

import com.google.gson.Gson;

import java.util.List;

public final class UserSelectHelper {

    public static void showUserSelectDialog(Context context, boolean multiSelect, boolean showFriend, List<? extends JsonWeiChatInfo> list, Function1 resultCallback) {
        new UserSelectDialog(context).setMultiSelect(multiSelect).setShowFriend(showFriend).setDefaultSelected(list).setOnSelected(resultCallback).show();
    }

    /**
     * A parse failure is printed and returns null instead of throwing, so callers must handle a
     * null result.
     */
    public static List<JsonWeiChatInfo> parseWeChatInfos(String json) {
        List<JsonWeiChatInfo> infos;
        try {
            infos = new Gson().fromJson(json, new UserInfoListTypeToken().getType());
        } catch (Exception exception) {
            exception.printStackTrace();
            return (List<JsonWeiChatInfo>) null;
        }
        return infos;
    }

    public static void showUserSelectDialogDefault(
            UserSelectHelper userSelectHelper,
            Context context,
            boolean moGe,
            boolean fromWeChat,
            Function1 resultCallback,
            int bitmask) {
        // Throws NullPointerException when the helper is null, although the helper is not used for
        // anything else.
        userSelectHelper.getClass();
        // Bit 4 of the mask means fromWeChat was not given and falls back to false
        if ((bitmask & 4) != 0) {
            fromWeChat = false;
        }
        // The default-selection argument is always null on this path.
        UserSelectHelper.showUserSelectDialog(
                context,
                moGe,
                fromWeChat,
                null,
                resultCallback);
    }

    public static void show(UserSelectHelper helper, Context context, boolean multiSelect, boolean fromWeChat,
            Function1 resultCallback, int bitmask) {
        showUserSelectDialogDefault(helper, context, multiSelect, fromWeChat, resultCallback, bitmask);
    }
}
