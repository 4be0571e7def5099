/*
 * Runs a restore from an already open InputStream as a coroutine body. It shows a plain tip, then
 * hands the stream to a StreamBackupReader on the IO dispatcher through withContext, and reports
 * the outcome when that call returns or resumes. The label field records progress: 0 before the
 * background call and 1 after it, so invokeSuspend can be entered a second time after withContext
 * suspends. A success value is read as a number and shown highlighted with that count, and a
 * failure is logged with its message shown through ViewFactory.
 */
package cn.valsaria.tools.system;

import app.ui.theme.TipView;
import app.ui.theme.Logger;
import app.ui.theme.TipView;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

import java.io.InputStream;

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

public final class SharedStreamRestoreCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    /**
     * The stream is kept so that create can copy it into each fresh instance, and it is passed on
     * to StreamBackupReader unchanged.
     */
    public final InputStream $stream;

    public SharedStreamRestoreCoroutine(InputStream inputStream, Continuation continuation) {
        super(2, continuation);
        this.$stream = inputStream;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The scope argument is ignored here; the new instance starts at label 0 and is bound to
        // the given continuation.
        return new SharedStreamRestoreCoroutine(this.$stream, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SharedStreamRestoreCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        if (state != 0) {
            // Resumed after the background restore finished
            if (state != 1) {
                // Any label other than 0 or 1 is a state this state machine never sets.
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            }
            // On resumption, result is the value that withContext delivered, and throwOnFailure
            // checks it before it is cast below.
            ErrorLogger.throwOnFailure(result);
        } else {
            ErrorLogger.throwOnFailure(result);
            TipView.holder.showPlain(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            CoroutineDispatcher coroutineDispatcher = Dispatchers.IO;
            StreamBackupReader streamBackupReader = new StreamBackupReader(this.$stream, null);
            // The label is set to 1 before the call, so if withContext returns COROUTINE_SUSPENDED
            // the later resume enters the state-1 branch instead of starting the restore again.
            this.label = 1;
            result = CoroutineLauncher.withContext(coroutineDispatcher, streamBackupReader, this);
            if (result == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // Both paths arrive here with result holding the ResultUtils box built by
        // StreamBackupReader, and its value is either the import result or a Failure.
        Object value = ((ResultUtils) result).value;
        if (!(value instanceof Failure)) {
            // A value that is not a failure is taken as a Number; for example, an import result of
            // 12 shows the highlighted prefix followed by 12.
            int intValue = ((Number) value).intValue();
            TipView.holder.showHighlight("成功共享恢复 " + intValue + "");
        }
        // Errors are found separately through exceptionOrNull, so the success check and the error
        // check both run on the same value.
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
