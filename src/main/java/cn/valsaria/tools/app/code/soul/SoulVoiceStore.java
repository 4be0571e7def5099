package cn.valsaria.tools.app.code.soul;

import app.ui.theme.TipView;

import cn.valsaria.tools.data.dao.SoulVoiceDao;
import cn.valsaria.tools.db.data.SoulVoice;

public abstract class SoulVoiceStore {

    public static void saveSoulVoice(String voiceUrl, int duration, String text, String image) {
        org.greenrobot.greendao.query.QueryBuilder result = ErrorLogger.getDaoSession().getSoulVoiceDao().queryBuilder();
        org.greenrobot.greendao.Property property = SoulVoiceDao.Properties.Url;
        query.QueryCondition condition = new query.QueryCondition(property, voiceUrl);
        result.where(condition);
        SoulVoice existing = (SoulVoice) result.unique();

        if (existing != null) {
            existing.setText(text);
            existing.setImage(image);
            existing.setDuration(duration);
            ErrorLogger.getDaoSession().getSoulVoiceDao().update(existing);
            TipView.INSTANCE.showSuccess(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        } else {
            SoulVoice newVoice = new SoulVoice(null, voiceUrl, text, image, duration);
            ErrorLogger.getDaoSession().getSoulVoiceDao().insert(newVoice);
            TipView.INSTANCE.showSuccess(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
    }
}
