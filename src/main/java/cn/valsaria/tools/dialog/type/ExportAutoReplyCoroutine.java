package cn.valsaria.tools.dialog.type;

import android.content.Context;
import android.net.Uri;

import app.home.AppContext2;
import cn.valsaria.tools.app.code.soul.CloseHelper;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.app.code.wx.autoreply.AutoReplyStore;

import java.io.OutputStream;

public final class ExportAutoReplyCoroutine extends U2.h implements b3.p_2 {
    public int label;
    public final Uri uri;

    public ExportAutoReplyCoroutine(Uri uri, S2.d_2 continuation) {
        this.uri = uri;
        super(2, continuation);
    }

    @Override
    public final S2.d_2 create(Object obj, S2.d_2 continuation) {
        return new ExportAutoReplyCoroutine(uri, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ExportAutoReplyCoroutine) create((l3.s_2) obj, (S2.d_2) obj2)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        T2.a_2 suspended = T2.a_2.COROUTINE_SUSPENDED;
        Exception error;
        switch (this.label) {
            case 0:
                ErrorLogger.throwOnFailure(obj);
                try {
                    AppContext2 appContext = AppContext2.INSTANCE;
                    Context context = AppContext2.getContext();
                    if (context == null) {
                        return N2.m_2.a;
                    }

                    AutoReplyStore.INSTANCE.getClass();
                    String data = AutoReplyStore.exportData();
                    OutputStream stream = context.getContentResolver().openOutputStream(uri);
                    if (stream != null) {
                        // Closes the stream on both paths, attaching close failures to the original error
                        try {
                            byte[] bytes = data.getBytes(k3.a_2.a);
                            stream.write(bytes);
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } catch (Throwable th2) {
                                CloseHelper.closeFinally(stream, th);
                                throw th2;
                            }
                        }
                        CloseHelper.closeFinally(stream, null);
                    }

                    p3.d_2 defaultDispatcher = l3.z_2.a;
                    m3.c mainDispatcher = n3.n_2.a;
                    this.label = 1;
                    if (l3.t_2.s(mainDispatcher, new DebugLogCoroutine(2, null), this) == suspended) {
                        return suspended;
                    }
                    return N2.m_2.a;
                } catch (Exception e) {
                    error = e;
                }
                break;
            case 1:
                try {
                    ErrorLogger.throwOnFailure(obj);
                    return N2.m_2.a;
                } catch (Exception e2) {
                    error = e2;
                }
                break;
            case 2:
                ErrorLogger.throwOnFailure(obj);
                return N2.m_2.a;
            default:
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        p3.d_2 defaultDispatcher = l3.z_2.a;
        m3.c mainDispatcher = n3.n_2.a;
        this.label = 2;
        if (l3.t_2.s(mainDispatcher, new ErrorLogCoroutine(error, null), this) == suspended) {
            return suspended;
        }
        return N2.m_2.a;
    }
}
