/*
 * Coroutine body that finishes a successful reply. It updates the titled notification-bar task,
 * calls TtsConfig.applyConfig with the chat name and reply, then either shows the content and
 * removes the task or leaves a fixed message, and finally writes an info log. All notification
 * steps depend on the config's showNotification flag, and nothing suspends.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.app.code.wechat.TtsConfig;
import cn.valsaria.tools.dialog.type.MultiTaskNotifyBar;
import cn.valsaria.tools.dialog.type.NotifyTaskManager;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import app.ui.theme.Logger;

public final class ReplySuccessNotifier extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Source of the showNotification flag; that flag is read up to three times, and null counts as
     * off.
     */
    public final WxAutoReplyConfig config;
    public final String title;
    /**
     * Chat name passed to applyConfig.
     */
    public final String chatName;
    /**
     * Reply text passed to applyConfig and to the log line.
     */
    public final String reply;
    /**
     * Chooses between showing the content and removing the task, or leaving a fixed message while
     * notifications are on.
     */
    public final boolean notifyEnabled;
    /**
     * Text shown as the task's final message and included in the log.
     */
    public final String content;

    public ReplySuccessNotifier(WxAutoReplyConfig wxAutoReplyConfig, String str, String str2, String str3, boolean z, String str4, Continuation continuation) {
        super(2, continuation);
        this.config = wxAutoReplyConfig;
        this.title = str;
        this.chatName = str2;
        this.reply = str3;
        this.notifyEnabled = z;
        this.content = str4;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies all captured values into a new instance for the continuation.
        return new ReplySuccessNotifier(this.config, this.title, this.chatName, this.reply, this.notifyEnabled, this.content, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReplySuccessNotifier) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        // A first message is set before applyConfig runs, only when notifications are on.
        if (Intrinsics.areEqual(this.config.getShowNotification(), Boolean.TRUE)) {
            NotifyTaskManager.updateTaskMessage(MultiTaskNotifyBar.Companion, this.title, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        TtsConfig ttsConfig = TtsConfig.INSTANCE;
        // Runs whether or not notifications are shown.
        TtsConfig.applyConfig(this.chatName, this.reply);
        // Outcomes by flags: with notifications on and notifyEnabled true, the content is shown
        // and the task is removed. With notifications on and notifyEnabled false, a fixed message
        // is shown and the task stays. With notifications off, nothing is shown.
        if (Intrinsics.areEqual(this.config.getShowNotification(), Boolean.TRUE) && this.notifyEnabled) {
            // A null content is shown as "null" because of the string concatenation.
            NotifyTaskManager.updateTaskMessage(MultiTaskNotifyBar.Companion, this.title, "" + this.content);
            NotifyTaskManager.removeTask(this.title);
        } else if (Intrinsics.areEqual(this.config.getShowNotification(), Boolean.TRUE)) {
            NotifyTaskManager.updateTaskMessage(MultiTaskNotifyBar.Companion, this.title, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        String tag = Logger.tag;
        // The info log line is built from a fixed prefix, the content, an arrow and the reply.
        Logger.info(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), c3.h.q("自动回复成功: ", this.content, " -> ", this.reply));
        return Unit.INSTANCE;
    }
}
