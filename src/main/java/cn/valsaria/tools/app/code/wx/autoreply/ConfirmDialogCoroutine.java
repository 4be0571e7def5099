/*
 * Shows a confirmation dialog for a generated reply on the current activity. When notifications
 * are enabled, it first updates and then removes the notification task keyed by $title. With no
 * current activity it does only that notification cleanup and logs a warning. The dialog gets the
 * draft's source message and a voice flag, and DraftLoadCoroutine hands it the draft text.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import android.app.Activity;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.dialog.type.MultiTaskNotifyBar;
import cn.valsaria.tools.dialog.type.WxReplyConfirmDialog;
import cn.valsaria.tools.dialog.type.NotifyTaskManager;

import app.home.AppContext2;
import app.ui.theme.Logger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class ConfirmDialogCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String $contactId;
    public final GeneratedReply $draft;
    public final String $nickname;
    public final WxAutoReplyConfig $replyConfig;
    public final String $title;

    public ConfirmDialogCoroutine(WxAutoReplyConfig wxAutoReplyConfig, String str, String str2, String str3, GeneratedReply generatedReply, Continuation continuation) {
        super(2, continuation);
        this.$replyConfig = wxAutoReplyConfig;
        this.$title = str;
        this.$nickname = str2;
        this.$contactId = str3;
        this.$draft = generatedReply;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConfirmDialogCoroutine(this.$replyConfig, this.$title, this.$nickname, this.$contactId, this.$draft, continuation);
    }

    /**
     * Runs the body at once and returns Unit, since invokeSuspend here never suspends.
     */
    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        ConfirmDialogCoroutine coroutine = (ConfirmDialogCoroutine) create(coroutineScope, continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ErrorLogger.throwOnFailure(obj);
        // Without a foreground activity the dialog cannot be built, so the draft is dropped after
        // the notification cleanup.
        Activity activity = AppContext2.getCurrentActivity();
        if (activity == null) {
            if (Intrinsics.areEqual(this.$replyConfig.getShowNotification(), Boolean.TRUE)) {
                NotifyTaskManager companion = MultiTaskNotifyBar.Companion;
                String str = this.$title;
                String message = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                NotifyTaskManager.updateTaskMessage(companion, str, message);
                NotifyTaskManager.removeTask(this.$title);
            }
            Logger.warn(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            return Unit.INSTANCE;
        }
        if (Intrinsics.areEqual(this.$replyConfig.getShowNotification(), Boolean.TRUE)) {
            NotifyTaskManager companion2 = MultiTaskNotifyBar.Companion;
            String str2 = this.$title;
            String message2 = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            NotifyTaskManager.updateTaskMessage(companion2, str2, message2);
            NotifyTaskManager.removeTask(this.$title);
        }
        // The voice flag is true when persona reply mode is 2 or TTS is enabled; a null source
        // message is passed as an empty string.
        WxReplyConfirmDialog showPayload = new WxReplyConfirmDialog(activity).setPayload(this.$nickname, this.$contactId, this.$draft.sourceMessage != null ? this.$draft.sourceMessage : "", (this.$replyConfig.getPersonaReplyMode() != null && this.$replyConfig.getPersonaReplyMode().intValue() == 2) || Intrinsics.areEqual(this.$replyConfig.getEnableTTS(), Boolean.TRUE));
        showPayload.show();
        // The dialog is shown before the draft is supplied, through a suspend lambda that returns
        // $draft.content.
        showPayload.loadInitialDraft(new DraftLoadCoroutine(this.$draft, null));
        return Unit.INSTANCE;
    }
}
