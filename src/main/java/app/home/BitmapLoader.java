/*
 * Coroutine body that reads the bytes for a path through AppContext2's converter and decodes them
 * into a Bitmap, returning null when nothing usable is produced.
 */
package app.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import cn.valsaria.tools.app.code.soul.ErrorLogger;

public final class BitmapLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String path;

    public BitmapLoader(String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.path = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new BitmapLoader(this.path, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((BitmapLoader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        // Starts as null, so a null or empty byte array, an exception, or a failed decode all end
        // with null being returned.
        Bitmap bitmap = null;
        try {
            byte[] bytes = ((BytesConverter) AppContext2.converter.a()).convert(this.path);
            // A zero-length array is skipped because there is nothing to decode.
            if (bytes != null && bytes.length != 0) {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        } catch (Exception e) {
            // Exceptions from conversion or decoding are printed and swallowed; the caller sees
            // only the null result.
            e.printStackTrace();
        }
        return bitmap;
    }
}
