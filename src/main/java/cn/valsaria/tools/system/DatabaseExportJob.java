/*
 * Runs a coroutine body that exports the database to a document Uri. It opens an output stream
 * through the activity's ContentResolver and passes it, with the current session, to DbExporter.
 * The export's return value is wrapped in a ResultUtils. create copies the activity and Uri into a
 * fresh instance for each run and stores the scope receiver. invoke builds that instance and runs
 * invokeSuspend with Unit. Any thrown error, including a null stream, ends up as a failure result
 * instead of propagating.
 */
package cn.valsaria.tools.system;

import android.app.Activity;

import backup.DbExporter;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

import core.ResultUtils;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

public final class DatabaseExportJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the CoroutineScope receiver given to create; invokeSuspend reads it back.
     */
    public Object L$0;
    public final Activity activity;
    public final android.net.Uri uri;

    public DatabaseExportJob(Activity activity, android.net.Uri uri, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Object c, Continuation completion) {
        DatabaseExportJob job = new DatabaseExportJob(this.activity, this.uri, completion);
        job.L$0 = c;
        return job;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        return ((DatabaseExportJob) create((CoroutineScope) receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure($result);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        Activity $this$exportDatabase = this.activity;
        android.net.Uri uri = this.uri;
        Object result;
        try {
            java.io.OutputStream os = $this$exportDatabase.getContentResolver().openOutputStream(uri);
            // openOutputStream may return null; that case is turned into a thrown exception so it
            // reaches the same failure handling as any I/O error.
            if (os != null) {
                result = new ResultUtils(DbExporter.INSTANCE.export(ErrorLogger.getSession(), os));
            } else {
                throw new Exception(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            }
        } catch (Throwable it) {
            result = ErrorLogger.createFailure(it);
        }
        // A failure is returned wrapped as a fresh ResultUtils around the same throwable; a
        // success is returned as built.
        Throwable error = ResultUtils.exceptionOrNull(result);
        if (error != null) {
            return new ResultUtils(ErrorLogger.createFailure(error));
        }
        return result;
    }
}
