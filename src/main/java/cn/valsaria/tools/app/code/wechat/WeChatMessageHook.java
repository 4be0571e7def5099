package cn.valsaria.tools.app.code.wechat;

import app.contact.ContactRepository;
import app.core.HookContext;

import cn.valsaria.tools.app.code.wx.autoreply.AutoReplyManager;
import cn.valsaria.tools.app.code.wx.autoreply.ResendNoticeCoroutine;

import coroutines.CoroutineLauncher;

import java.util.List;

/**
 * The message side of the WeChat module: the message whose menu is open and the context of the module's init
 * (state); arriving messages enter auto-reply through onIncomingMessage.
 */
public final class WeChatMessageHook {
    public static final WeChatMessageHook INSTANCE = new WeChatMessageHook();
    public static Object message;
    public HookContext state;

    /**
     * A click in a message's menu that the module's other menus take (MenuItemClickHook asks first); none of the
     * first commit's menus is dispatched here, so the message tools handle it.
     */
    public static boolean dispatchMenuItem(WeChatMessageHook hook, HookContext context, Object menuItem) {
        return false;
    }

    /** The message's text (its field name hidden). */
    public static String getMessageContentFromParam(WeChatMessageHook hook, Object message, String talker) {
        return com.bumptech.glide.load.data.l_2.H(message, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
    }

    /**
     * A message another user sent: talker is the chat (a group id for group chats), content its text (in groups
     * "sender:\n" first), atNames the users it mentions. Starts the auto-reply of that chat off the main thread.
     */
    public static void onIncomingMessage(String talker, String content, long createTime, List<String> atNames) {
        boolean group = ContactRepository.isGroupChat(talker);
        String text = group ? ContactRepository.normalizeText(content) : content;
        String name = ContactRepository.queryNameByUser(talker);
        CoroutineLauncher.launch(AutoReplyManager.getScope(), null,
                new ResendNoticeCoroutine(createTime, null, talker, name, text, atNames, group), 3);
    }
}
