package cn.valsaria.tools.dialog.type;

import android.graphics.Color;
import android.widget.TextView;

import app.speak.ApiBaseStore;
import app.speak.CreditFetcher;
import app.ui.theme.TipView;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

public final class FishApiKeyCheckCoroutine extends U2.h implements b3.p_2 {
    public int label;

    public final String apiKey;

    public final ValsariaSpeakDialog dialog;

    public FishApiKeyCheckCoroutine(S2.d_2 continuation, ValsariaSpeakDialog valsariaSpeakDialog, String str) {
        super(2, continuation);
        this.apiKey = str;
        this.dialog = valsariaSpeakDialog;
    }

    @Override
    public final S2.d_2 create(Object obj, S2.d_2 continuation) {
        return new FishApiKeyCheckCoroutine(continuation, this.dialog, this.apiKey);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FishApiKeyCheckCoroutine) create((l3.s_2) obj, (S2.d_2) obj2)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        T2.a_2 continuationObj = T2.a_2.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i == 0) {
            ErrorLogger.throwOnFailure(obj);
            ApiBaseStore r4 = ApiBaseStore.INSTANCE;
            this.label = 1;
            r4.getClass();
            obj = l3.t_2.s(l3.z_2.b, new CreditFetcher(this.apiKey, null), this);
            if (obj == continuationObj) {
                return continuationObj;
            }
        } else if (i == 1) {
            ErrorLogger.throwOnFailure(obj);
        } else {
            throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        N2.e_2 pair = (N2.e_2) obj;
        boolean booleanValue = ((Boolean) pair.a).booleanValue();
        String str = (String) pair.b;
        if (booleanValue) {
            TextView statusView = this.dialog.fishApiKeyStatus;
            if (statusView == null) {
                c3.j_2.i(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                throw null;
            }
            statusView.setText(str);
            TextView colorView = this.dialog.fishApiKeyStatus;
            if (colorView == null) {
                c3.j_2.i(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                throw null;
            }
            colorView.setTextColor(Color.parseColor(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
            TipView.holder.showHighlight("API Key 有效 " + str);
        } else {
            TextView statusView = this.dialog.fishApiKeyStatus;
            if (statusView == null) {
                c3.j_2.i(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                throw null;
            }
            statusView.setText(str);
            TextView colorView = this.dialog.fishApiKeyStatus;
            if (colorView == null) {
                c3.j_2.i(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                throw null;
            }
            colorView.setTextColor(Color.parseColor(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
            TipView.holder.showDialog(str);
        }
        return N2.m_2.a;
    }
}
