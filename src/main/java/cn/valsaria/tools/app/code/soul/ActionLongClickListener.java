package cn.valsaria.tools.app.code.soul;

import app.home.AppContext2;

import app.ui.theme.TipView;

import util.MutableHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public final class ActionLongClickListener implements View.OnLongClickListener {

    public final Object payload;
    public final int type;

    public ActionLongClickListener(int i, Object obj) {
        this.type = i;
        this.payload = obj;
    }

    @Override
    public final boolean onLongClick(View view) {
        float alpha;
        Object obj = payload;
        switch (type) {
            case 0:
                AppContext2.INSTANCE.getClass();
                Context context = AppContext2.getContext();
                com.bumptech.glide.c.r(context, com.bumptech.glide.c.L(obj));
                TipView.INSTANCE.showSuccess(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                break;
            case 1:
                MutableHolder holder = (MutableHolder) obj;
                ImageView imageView = (ImageView) holder.value;
                AppContext2.INSTANCE.getClass();
                boolean m = AppContext2.isHideMode();
                if (m) {
                    alpha = 0.0f;
                } else {
                    ImageView imgView = (ImageView) holder.value;
                    alpha = 1.0f - imgView.getAlpha();
                }
                imageView.setAlpha(alpha);
                break;
            default:
                AppContext2.INSTANCE.getClass();
                boolean m2 = AppContext2.isHideMode();
                boolean m3 = !m2;
                AppContext2.INSTANCE.getClass();
                AppContext2.setHideMode(m3);
                boolean m4 = AppContext2.isHideMode();

                ImageView imgView = (ImageView) obj;
                float alpha4 = m4 ? 0.0f : 1.0f - imgView.getAlpha();
                imgView.setAlpha(alpha4);
                break;
        }

        return true;
    }
}
