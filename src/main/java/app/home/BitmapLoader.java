package app.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import cn.valsaria.tools.app.code.soul.ErrorLogger;

public final class BitmapLoader extends U2.h implements b3.p_2 {
    public final String path;

    public BitmapLoader(String str, S2.d_2 continuation) {
        super(2, continuation);
        this.path = str;
    }

    @Override
    public final S2.d_2 create(Object obj, S2.d_2 continuation) {
        return new BitmapLoader(this.path, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((BitmapLoader) create((l3.s_2) obj, (S2.d_2) continuation)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        T2.a_2 coroutineSingletons = T2.a_2.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        Bitmap bitmap = null;
        try {
            byte[] bytes = ((BytesConverter) AppResources.converter.a()).getBytes(this.path);
            if (bytes != null && bytes.length != 0) {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
