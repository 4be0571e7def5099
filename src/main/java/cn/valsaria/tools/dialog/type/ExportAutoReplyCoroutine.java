/*
 * Coroutine body that writes the JSON from AutoReplyStore.exportJson to the content Uri given at
 * construction, then switches to the main dispatcher to run DebugLogCoroutine. label records where
 * invokeSuspend resumes: 0 does the export and the first withContext, 1 resumes after that
 * follow-up, and 2 resumes after the error follow-up. An Exception thrown during the export, or
 * reported when resuming at 1, is caught and passed to ErrorLogCoroutine on the main dispatcher
 * instead of propagating.
 */
package cn.valsaria.tools.dialog.type;

import android.content.Context;
import android.net.Uri;

import app.home.AppContext2;
import cn.valsaria.tools.app.code.soul.AndroidViewHelper;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.app.code.wx.autoreply.AutoReplyStore;

import java.io.OutputStream;

public final class ExportAutoReplyCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public int label;
    /**
     * Target document Uri; create copies it into each new instance.
     */
    public final Uri uri;

    public ExportAutoReplyCoroutine(Uri uri, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.uri = uri;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The scope argument is ignored; the new instance gets the same uri and the given
        // continuation.
        return new ExportAutoReplyCoroutine(uri, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance and starts it at label 0 with Unit as the resume value.
        return ((ExportAutoReplyCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        Exception error;
        switch (this.label) {
            case 0:
                ErrorLogger.throwOnFailure(obj);
                try {
                    AppContext2 appContext = AppContext2.INSTANCE;
                    Context context = AppContext2.getContext();
                    // Without a context there is no ContentResolver, so the coroutine ends at once
                    // and neither follow-up runs.
                    if (context == null) {
                        return kotlin.Unit.INSTANCE;
                    }

                    AutoReplyStore.INSTANCE.getClass();
                    String data = AutoReplyStore.exportJson();
                    // openOutputStream may return null; then nothing is written, but the success
                    // follow-up still runs.
                    OutputStream stream = context.getContentResolver().openOutputStream(uri);
                    if (stream != null) {
                        // Closes the stream on both paths, attaching close failures to the original error
                        try {
                            // The whole JSON string is encoded as UTF-8 and written in a single
                            // call.
                            byte[] bytes = data.getBytes(kotlin.text.Charsets.UTF_8);
                            stream.write(bytes);
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } catch (Throwable th2) {
                                AndroidViewHelper.closeFinally(stream, th);
                                throw th2;
                            }
                        }
                        AndroidViewHelper.closeFinally(stream, null);
                    }

                    kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = coroutines.Dispatchers.a;
                    kotlinx.coroutines.MainCoroutineDispatcher mainDispatcher = loader.MainDispatcherLoader.a;
                    // label is set before withContext so that, if it suspends, the next
                    // invokeSuspend call lands in case 1.
                    this.label = 1;
                    // A COROUTINE_SUSPENDED result is passed up so the caller waits; any other
                    // result means the follow-up finished inline.
                    if (kotlinx.coroutines.BuildersKt.withContext(mainDispatcher, new DebugLogCoroutine(2, null), this) == suspended) {
                        return suspended;
                    }
                    return kotlin.Unit.INSTANCE;
                } catch (Exception e) {
                    // Failures from the context lookup, the export, opening, writing or the
                    // dispatch go to the error step after the switch.
                    error = e;
                }
                break;
            case 1:
                // Resumed after the success follow-up; a failure reported there is also sent to
                // the error step.
                try {
                    ErrorLogger.throwOnFailure(obj);
                    return kotlin.Unit.INSTANCE;
                } catch (Exception e2) {
                    error = e2;
                }
                break;
            // Resumed after the error follow-up; a failure here is not caught, so it propagates.
            case 2:
                ErrorLogger.throwOnFailure(obj);
                return kotlin.Unit.INSTANCE;
            default:
                // Any other label means the state machine was resumed in a state it never sets.
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = coroutines.Dispatchers.a;
        kotlinx.coroutines.MainCoroutineDispatcher mainDispatcher = loader.MainDispatcherLoader.a;
        // Setting label to 2 makes a resume after the error follow-up end in case 2 instead of
        // reporting again.
        this.label = 2;
        if (kotlinx.coroutines.BuildersKt.withContext(mainDispatcher, new ErrorLogCoroutine(error, null), this) == suspended) {
            return suspended;
        }
        return kotlin.Unit.INSTANCE;
    }
}
