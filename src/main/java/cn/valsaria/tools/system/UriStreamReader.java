/*
 * Opens a Uri through the Activity's ContentResolver and feeds the stream to
 * DbExporter.importStream, with the DAO session from ErrorLogger and the flag false. It is the
 * IO-dispatcher step of UriImportReportCoroutine, which casts what this returns to ResultUtils.
 * Success is boxed directly, and anything thrown becomes a failure that is rewrapped below.
 */
package cn.valsaria.tools.system;

import android.app.Activity;
import android.net.Uri;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

import java.io.InputStream;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import core.ResultUtils;
import backup.DbExporter;

public final class UriStreamReader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final Activity $activity;
    public final Uri $uri;

    public UriStreamReader(Activity activity, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.$activity = activity;
        this.$uri = uri;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        UriStreamReader urlStreamReader = new UriStreamReader(this.$activity, this.$uri, continuation);
        // The scope passed in is kept in L$0 and read back as a CoroutineScope when the body runs.
        urlStreamReader.L$0 = value;
        return urlStreamReader;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UriStreamReader) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object outcome;
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        ErrorLogger.throwOnFailure(result);
        try {
            Activity activity = this.$activity;
            InputStream openInputStream = activity.getContentResolver().openInputStream(this.$uri);
            // openInputStream can return null, and that case is raised as an exception so it goes
            // through the same failure path as a thrown error.
            if (openInputStream == null) {
                throw new Exception(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            }
            // Unlike StreamBackupReader, this call passes false as the last argument to
            // importStream.
            outcome = new ResultUtils(DbExporter.importStream(ErrorLogger.getDaoSession(), openInputStream, false));
        } catch (Throwable e) {
            // Every Throwable from opening or importing, including the null-stream exception
            // above, becomes a failure object here.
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
