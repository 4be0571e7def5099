/*
 * Does the blocking part of a stream restore as the IO-dispatcher step of
 * SharedStreamRestoreCoroutine. It passes the DAO session from ErrorLogger and the captured stream
 * to DbExporter.importStream with the flag true, and returns the outcome to the caller of
 * withContext. The body has no suspension point, so it finishes within a single invokeSuspend
 * call.
 */
package cn.valsaria.tools.system;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

import java.io.InputStream;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import core.ResultUtils;
import backup.DbExporter;

public final class StreamBackupReader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final InputStream $stream;

    public StreamBackupReader(InputStream inputStream, Continuation continuation) {
        super(2, continuation);
        this.$stream = inputStream;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        StreamBackupReader streamBackupReader = new StreamBackupReader(this.$stream, continuation);
        // The scope value handed in is stored in L$0, and invokeSuspend reads it back as a
        // CoroutineScope.
        streamBackupReader.L$0 = value;
        return streamBackupReader;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((StreamBackupReader) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object outcome;
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        ErrorLogger.throwOnFailure(result);
        try {
            // A successful import is boxed in ResultUtils because the caller casts this result to
            // ResultUtils and reads its value field.
            outcome = new ResultUtils(DbExporter.importStream(ErrorLogger.getDaoSession(), this.$stream, true));
        } catch (Throwable e) {
            // Any Throwable, not only Exception, is caught here and turned into a failure object
            // instead of propagating out of withContext.
            outcome = ErrorLogger.createFailure(e);
        }
        // Always hand back a boxed result; failures are rewrapped
        Throwable error = ResultUtils.exceptionOrNull(outcome);
        if (error != null) {
            outcome = new ResultUtils(ErrorLogger.createFailure(error));
        }
        return outcome;
    }
}
