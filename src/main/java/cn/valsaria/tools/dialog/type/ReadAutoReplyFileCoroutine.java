package cn.valsaria.tools.dialog.type;

import android.content.Context;
import android.net.Uri;

import cn.valsaria.tools.app.code.soul.AndroidViewHelper;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.app.code.wx.autoreply.AutoReplyStore;
import app.home.AppContext2;

import java.io.InputStream;

public final class ReadAutoReplyFileCoroutine extends U2.h implements b3.p_2 {
    public final boolean $enabled;
    public final WxAutoReplySettingsDialog $this_createListeners;
    public final Uri $uri;
    public int label;

    public ReadAutoReplyFileCoroutine(Uri uri, boolean z, WxAutoReplySettingsDialog wxAutoReplySettingsDialog, S2.d_2 continuation) {
        super(2, continuation);
        this.$uri = uri;
        this.$enabled = z;
        this.$this_createListeners = wxAutoReplySettingsDialog;
    }

    @Override
    public final S2.d_2 create(Object obj, S2.d_2 continuation) {
        ReadAutoReplyFileCoroutine readAutoReplyFileCoroutine = new ReadAutoReplyFileCoroutine(this.$uri, this.$enabled, this.$this_createListeners, continuation);
        return readAutoReplyFileCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReadAutoReplyFileCoroutine) create((l3.s_2) obj, (S2.d_2) obj2)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String text;
        T2.a_2 coroutineSingletons = T2.a_2.COROUTINE_SUSPENDED;
        int i = this.label;
        N2.m_2 unit = N2.m_2.a;
        Exception error;
        // label 0: first run, 1: resumed after the result dispatch, 2: resumed after the error dispatch
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                }
                ErrorLogger.throwOnFailure(obj);
                return unit;
            }
            try {
                ErrorLogger.throwOnFailure(obj);
                return unit;
            } catch (Exception e) {
                error = e;
            }
        } else {
            ErrorLogger.throwOnFailure(obj);
            try {
                Context context = AppContext2.INSTANCE.getContext();
                if (context == null) {
                    return unit;
                }
                Uri uri = this.$uri;
                InputStream stream = context.getContentResolver().openInputStream(uri);
                if (stream != null) {
                    Throwable cause = null;
                    try {
                        byte[] bytes = ErrorLogger.readBytes(stream);
                        text = new String(bytes, k3.a_2.a);
                    } catch (Throwable t) {
                        cause = t;
                        throw t;
                    } finally {
                        AndroidViewHelper.closeWithSuppressed(stream, cause);
                    }
                } else {
                    text = "";
                }
                boolean z = this.$enabled;
                AutoReplyStore.INSTANCE.getClass();
                boolean imported = AutoReplyStore.importConfig(text, z);
                p3.d_2 coroutineContext2 = l3.z_2.a;
                m3.c dispatcher2 = n3.n_2.a;
                this.label = 1;
                Object object2 = l3.t_2.s(dispatcher2, new WxTabReloadCoroutine(imported, this.$this_createListeners, null), this);
                return object2 == coroutineSingletons ? coroutineSingletons : unit;
            } catch (Exception e) {
                error = e;
            }
        }
        p3.d_2 coroutineContext = l3.z_2.a;
        m3.c dispatcher = n3.n_2.a;
        this.label = 2;
        Object object = l3.t_2.s(dispatcher, new ErrorResultCoroutine(error, null), this);
        return object == coroutineSingletons ? coroutineSingletons : unit;
    }
}
