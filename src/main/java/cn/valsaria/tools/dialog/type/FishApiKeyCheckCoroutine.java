/*
 * Checks an API key for the speak dialog and shows the outcome. On first entry it runs a
 * CreditFetcher for the key inside withContext on coroutines.Dispatchers.b and suspends until that
 * returns a Pair of a validity flag and a text. After resuming, both paths write the text into the
 * dialog's fishApiKeyStatus view and set its colour from a fixed string. A valid key also shows a
 * highlight tip with the text, and an invalid one shows the text through
 * TipView.holder.showDialog.
 */
package cn.valsaria.tools.dialog.type;

import android.graphics.Color;
import android.widget.TextView;

import app.speak.ApiBaseStore;
import app.speak.CreditFetcher;
import app.ui.theme.TipView;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

public final class FishApiKeyCheckCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * 0 before withContext is called, 1 once it has been called; both states then fall through to
     * the shared result handling below.
     */
    public int label;

    public final String apiKey;

    public final ValsariaSpeakDialog dialog;

    public FishApiKeyCheckCoroutine(kotlin.coroutines.Continuation continuation, ValsariaSpeakDialog valsariaSpeakDialog, String str) {
        super(2, continuation);
        this.apiKey = str;
        this.dialog = valsariaSpeakDialog;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new FishApiKeyCheckCoroutine(continuation, this.dialog, this.apiKey);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FishApiKeyCheckCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons continuationObj = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i == 0) {
            ErrorLogger.throwOnFailure(obj);
            ApiBaseStore r4 = ApiBaseStore.INSTANCE;
            // Set before withContext so that a suspended fetch resumes into the i == 1 branch,
            // where obj is the fetch result, rather than starting another fetch.
            this.label = 1;
            r4.getClass();
            obj = kotlinx.coroutines.BuildersKt.withContext(coroutines.Dispatchers.b, new CreditFetcher(this.apiKey, null), this);
            // When withContext finishes without suspending, obj already holds the Pair and
            // execution goes straight on to the result handling.
            if (obj == continuationObj) {
                return continuationObj;
            }
        } else if (i == 1) {
            ErrorLogger.throwOnFailure(obj);
        } else {
            throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        // The first element of the Pair is read as a Boolean and the second as a String; a result
        // of another shape fails here with ClassCastException.
        kotlin.Pair pair = (kotlin.Pair) obj;
        boolean booleanValue = ((Boolean) pair.getFirst()).booleanValue();
        String str = (String) pair.getSecond();
        if (booleanValue) {
            TextView statusView = this.dialog.fishApiKeyStatus;
            // fishApiKeyStatus is checked for null before each use, and a null view ends the
            // coroutine through throwUninitialized.
            if (statusView == null) {
                runtime.Checks.throwUninitialized(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                throw null;
            }
            statusView.setText(str);
            TextView colorView = this.dialog.fishApiKeyStatus;
            if (colorView == null) {
                runtime.Checks.throwUninitialized(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                throw null;
            }
            colorView.setTextColor(Color.parseColor(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
            // The tip joins a fixed prefix with the returned text; for example, a text of "ok"
            // gives "API Key 有效 ok".
            TipView.holder.showHighlight("API Key 有效 " + str);
        } else {
            TextView statusView = this.dialog.fishApiKeyStatus;
            if (statusView == null) {
                runtime.Checks.throwUninitialized(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                throw null;
            }
            statusView.setText(str);
            TextView colorView = this.dialog.fishApiKeyStatus;
            if (colorView == null) {
                runtime.Checks.throwUninitialized(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                throw null;
            }
            colorView.setTextColor(Color.parseColor(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
            // On failure the text goes into a dialog rather than a highlight tip, so either
            // outcome reaches the user twice: once in the status view and once in a TipView
            // message.
            TipView.holder.showDialog(str);
        }
        return kotlin.Unit.INSTANCE;
    }
}
