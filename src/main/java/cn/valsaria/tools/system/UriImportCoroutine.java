/*
 * Drives an import from a content Uri as a coroutine. It shows a plain tip, runs a
 * DatabaseExportJob built from the Activity and Uri on the IO dispatcher through withContext, and
 * reports the result when that call returns or resumes. The label field is 0 on first entry and 1
 * once the background job has been started. A value that is not a failure is treated as Unit and
 * produces a fixed highlighted tip, and a failure is logged with its throwable and its message
 * shown through ViewFactory.
 */
package cn.valsaria.tools.system;

import app.ui.theme.TipView;
import app.ui.theme.Logger;
import app.ui.theme.TipView;

import android.app.Activity;
import android.net.Uri;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

import coroutines.Dispatchers;
import coroutines.CoroutineLauncher;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import core.ResultUtils;
import kotlin.Result.Failure;
import kotlinx.coroutines.CoroutineDispatcher;
import util.ViewFactory;

public final class UriImportCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The Activity and Uri are only carried through to the DatabaseExportJob, and create copies
     * them into each new instance.
     */
    public final Activity $activity;
    public final Uri $uri;
    public int label;

    public UriImportCoroutine(Activity activity, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.$activity = activity;
        this.$uri = uri;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new UriImportCoroutine(this.$activity, this.$uri, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UriImportCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        if (state != 0) {
            // Resumed after the background task finished
            if (state != 1) {
                // Only labels 0 and 1 are ever set, so any other label means the coroutine was
                // resumed in an impossible state.
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            }
            ErrorLogger.throwOnFailure(result);
        } else {
            ErrorLogger.throwOnFailure(result);
            TipView.holder.showPlain(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            CoroutineDispatcher coroutineDispatcher = Dispatchers.IO;
            DatabaseExportJob uriTask = new DatabaseExportJob(this.$activity, this.$uri, null);
            // The label must be advanced before withContext, so that a suspended call resumes into
            // the reporting branch instead of launching the job again.
            this.label = 1;
            result = CoroutineLauncher.withContext(coroutineDispatcher, uriTask, this);
            if (result == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // The job's result is cast to ResultUtils without a check, so it must be such a box,
        // holding either Unit or a Failure.
        Object value = ((ResultUtils) result).value;
        if (!(value instanceof Failure)) {
            // The cast only checks the success type; the highlighted message is fixed and does not
            // depend on this value.
            value = (Unit) value;
            TipView.holder.showHighlight(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        // Error handling is decided by exceptionOrNull on the same value, independently of the
        // success check above.
        Throwable error = ResultUtils.exceptionOrNull(value);
        if (error != null) {
            String logTag = Logger.tag;
            Logger.error(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), error);
            TipView managerInfo = TipView.holder;
            ViewFactory.showMessage("", error.getMessage(), managerInfo);
        }
        return Unit.INSTANCE;
    }
}
