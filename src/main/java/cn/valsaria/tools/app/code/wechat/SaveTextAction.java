package cn.valsaria.tools.app.code.wechat;
import app.ui.theme.TipView;
import app.ui.theme.TipView;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import util.ViewFactory;
import app.cache.CacheStore;
import app.cache.CacheConstants;
import app.common.text.StringUtils;
import app.ui.theme.TipView;

import java.util.List;

public final class SaveTextAction implements Function1 {
    public final int mode;
    public final String name;
    public final String storageKey;

    public SaveTextAction(String name, String storageKey, int mode) {
        this.mode = mode;
        this.name = name;
        this.storageKey = storageKey;
    }

    @Override
    public final Object invoke(Object values) {
        Object unitValue = Unit.INSTANCE;
        String storageKey = this.storageKey;
        String name = this.name;
        int mode = this.mode;
        List items = (List) values;
        switch (mode) {
            case 0:
                WxThemeFileStore.INSTANCE.getClass();
                String strCopyThemeFile = WxThemeFileStore.copyThemeFile(name, items);
                if (strCopyThemeFile == null || StringUtils.isBlank(strCopyThemeFile)) {
                    TipView.holder.showError(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                } else {
                    Lazy settings = CacheConstants.gsonLazy;
                    CacheStore.putConfig(strCopyThemeFile, storageKey);
                    BubbleImageUtils.DEFAULT_SIZE.evictAll();
                    TextStyler.INSTANCE.getClass();
                    TextStyler.postRefresh();
                    TipView.holder.showSuccess(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                }
                return unitValue;
            default:
                WxThemeFileStore wxThemeFileStore = WxThemeFileStore.INSTANCE;
                StringBuilder sb = new StringBuilder("bubble_");
                sb.append(name);
                sb.append('_');
                sb.append(storageKey);
                wxThemeFileStore.getClass();
                String strCopyThemeFile2 = WxThemeFileStore.copyThemeFile(sb.toString(), items);
                if (strCopyThemeFile2 == null || StringUtils.isBlank(strCopyThemeFile2)) {
                    TipView.holder.showError(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                } else {
                    Lazy lazySettings = CacheConstants.gsonLazy;
                    CacheStore.saveRecordWithDefaults(ViewFactory.concat(name, storageKey), 8, BubbleHighlighter.recordTable, strCopyThemeFile2);
                    BubbleImageUtils.DEFAULT_SIZE.evictAll();
                    TextStyler.INSTANCE.getClass();
                    TextStyler.postRefresh();
                    TipView.holder.showSuccess("".concat(storageKey));
                }
                return unitValue;
        }
    }
}
