/*
 * Runs one text-to-speech request for a ValsariaSpeakDialog as a coroutine body. invokeSuspend
 * passes the text and the dialog's Context to SpeakEngine.speak2 and either returns the suspension
 * marker or, once the result is ready, updates the dialog. A resumed call re-enters invokeSuspend
 * with label 1, so both cases run the same finishing steps. They clear the generating flag, then
 * on success store the audio path and enable the play button, or on failure show the error
 * message.
 */
package cn.valsaria.tools.dialog.type;

import android.view.View;

import cn.valsaria.tools.app.code.soul.SoulUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.speak.SpeakEngine;
import app.speak.SpeakFailure;
import app.speak.SpeechResult;
import app.speak.SuccessResult;
import app.ui.theme.TipView;

public final class GenerateSpeechContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Position in the state machine: 0 before the speech request starts, 1 after it has been
     * issued; any other value ends in the default branch's exception.
     */
    public int label;
    public final String speechText;
    public final ValsariaSpeakDialog dialog;

    /**
     * The 2 passed to super is the arity, matching the scope and continuation taken by invoke.
     */
    public GenerateSpeechContinuation(Continuation completion, ValsariaSpeakDialog dialog, String speechText) {
        super(2, completion);
        this.speechText = speechText;
        this.dialog = dialog;
    }

    /**
     * Builds a fresh instance for each start so label begins at 0; the value argument, the scope,
     * is not kept.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new GenerateSpeechContinuation(completion, dialog, speechText);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((GenerateSpeechContinuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {

        Object SUSPEND;
        SUSPEND = CoroutineSingletons.COROUTINE_SUSPENDED;
        SpeechResult result;
        int label;
        label = this.label;
        switch (label) {
            case 0:
                SoulUtils.throwOnFailure(value);
                // Set before calling speak2 so that, if it suspends, the resumed call lands in
                // case 1 instead of issuing the request again.
                this.label = 1;
                value = SpeakEngine.INSTANCE.speak2(speechText, dialog.getContext(), this);
                if (value == SUSPEND) {
                    return SUSPEND;
                }
                result = (SpeechResult) value;
                // Runs whatever the outcome, so the dialog leaves its generating state on both
                // success and failure.
                dialog.setGenerating(false);
                if (result instanceof SuccessResult) {
                    dialog.currentAudioPath = (((SuccessResult) result).localPath);
                    View view;
                    // The play button is enabled and made fully opaque only after currentAudioPath
                    // is set, so playback always has a path to use.
                    view = dialog.playBtn;
                    view.setEnabled(true);
                    View view2;
                    view2 = dialog.playBtn;
                    view2.setAlpha(1.0F);
                    TipView.holder.showSuccessMessage(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                } else {
                    // A result that is neither SuccessResult nor SpeakFailure ends the coroutine
                    // with an exception.
                    if (result instanceof SpeakFailure) {
                        TipView.holder.showErrorMessage(((SpeakFailure) result).message);
                    } else
                        throw new base.IllegalTriggerException(0);
                }
                return Unit.INSTANCE;
            case 1:
                // On resumption value holds the outcome of speak2; it passes through
                // SoulUtils.throwOnFailure before being cast to SpeechResult.
                SoulUtils.throwOnFailure(value);
                result = (SpeechResult) value;
                dialog.setGenerating(false);
                if (result instanceof SuccessResult) {
                    dialog.currentAudioPath = (((SuccessResult) result).localPath);
                    View view;
                    view = dialog.playBtn;
                    view.setEnabled(true);
                    View view2;
                    view2 = dialog.playBtn;
                    view2.setAlpha(1.0F);
                    TipView.holder.showSuccessMessage(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                } else {
                    if (result instanceof SpeakFailure) {
                        TipView.holder.showErrorMessage(((SpeakFailure) result).message);
                    } else
                        throw new base.IllegalTriggerException(0);
                }
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
    }
}
