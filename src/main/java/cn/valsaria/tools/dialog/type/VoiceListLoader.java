package cn.valsaria.tools.dialog.type;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

import app.speak.ApiBaseStore;

public final class VoiceListLoader extends U2.h implements b3.p_2 {

    public final FishVoiceSelectorDialog dialog;
    public int label;

    public VoiceListLoader(FishVoiceSelectorDialog fishVoiceSelectorDialog, S2.d_2 continuation) {
        super(2, continuation);
        this.dialog = fishVoiceSelectorDialog;
    }

    @Override
    public final S2.d_2 create(Object obj, S2.d_2 continuation) {
        return new VoiceListLoader(this.dialog, continuation);
    }

    @Override // b3.p_2
    public final Object invoke(Object obj, Object obj2) {
        return ((VoiceListLoader) create((l3.s_2) obj, (S2.d_2) obj2)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        T2.a_2 coroutineSingletons = T2.a_2.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            }
            ErrorLogger.throwOnFailure(obj);
        } else {
            ErrorLogger.throwOnFailure(obj);
            ApiBaseStore apiBaseStore = ApiBaseStore.INSTANCE;
            this.label = 1;
            obj = apiBaseStore.fetchVoices(this);
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        List list = (List) obj;
        View view = this.dialog.loadingIndicator;
        view.setVisibility(8);
        if (list.isEmpty()) {
            TextView textView = this.dialog.emptyHint;
            textView.setText(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            View view2 = this.dialog.emptyHint;
            view2.setVisibility(0);
            View view3 = this.dialog.retryBtn;
            view3.setVisibility(0);
        } else {
            this.dialog.showVoiceList(list);
        }
        return N2.m_2.a;
    }
}
