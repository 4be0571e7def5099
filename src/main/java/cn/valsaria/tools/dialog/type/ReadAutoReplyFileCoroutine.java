package cn.valsaria.tools.dialog.type;

import android.content.Context;
import android.net.Uri;

import cn.valsaria.tools.app.code.soul.AndroidViewHelper;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.app.code.wx.autoreply.AutoReplyStore;
import app.home.AppContext2;

import java.io.InputStream;

public final class ReadAutoReplyFileCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean $enabled;
    public final WxAutoReplySettingsDialog $this_createListeners;
    public final Uri $uri;
    public int label;

    public ReadAutoReplyFileCoroutine(Uri uri, boolean z, WxAutoReplySettingsDialog wxAutoReplySettingsDialog, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$uri = uri;
        this.$enabled = z;
        this.$this_createListeners = wxAutoReplySettingsDialog;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        ReadAutoReplyFileCoroutine readAutoReplyFileCoroutine = new ReadAutoReplyFileCoroutine(this.$uri, this.$enabled, this.$this_createListeners, continuation);
        return readAutoReplyFileCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReadAutoReplyFileCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String text;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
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
                        text = new String(bytes, kotlin.text.Charsets.UTF_8);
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
                boolean imported = AutoReplyStore.importJson(text, z);
                kotlinx.coroutines.CoroutineDispatcher coroutineContext2 = coroutines.Dispatchers.a;
                kotlinx.coroutines.MainCoroutineDispatcher dispatcher2 = loader.MainDispatcherLoader.a;
                this.label = 1;
                Object object2 = kotlinx.coroutines.BuildersKt.withContext(dispatcher2, new WxTabReloadCoroutine(imported, this.$this_createListeners, null), this);
                return object2 == coroutineSingletons ? coroutineSingletons : unit;
            } catch (Exception e) {
                error = e;
            }
        }
        kotlinx.coroutines.CoroutineDispatcher coroutineContext = coroutines.Dispatchers.a;
        kotlinx.coroutines.MainCoroutineDispatcher dispatcher = loader.MainDispatcherLoader.a;
        this.label = 2;
        Object object = kotlinx.coroutines.BuildersKt.withContext(dispatcher, new ErrorResultCoroutine(error, null), this);
        return object == coroutineSingletons ? coroutineSingletons : unit;
    }
}
