package cn.valsaria.tools.app.code.wechat;

import core.LazyValue;
import core.UnitValue;
import functions.ResultCallback;
import internal.ViewFactory;
import store.ConfigStore;
import store.Settings2;
import text.StringUtils;
import ui.ToastHelper;

import java.util.List;

public final class SaveTextAction implements ResultCallback {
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
        Object unitValue = UnitValue.INSTANCE;
        String storageKey = this.storageKey;
        String name = this.name;
        int mode = this.mode;
        List items = (List) values;
        switch (mode) {
            case 0:
                WxThemeFileStore.INSTANCE.getClass();
                String strCopyThemeFile = WxThemeFileStore.copyThemeFile(name, items);
                if (strCopyThemeFile == null || StringUtils.isBlank(strCopyThemeFile)) {
                    ToastHelper.holder.showError(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                } else {
                    LazyValue settings = Settings2.gsonLazy;
                    ConfigStore.putConfig(strCopyThemeFile, storageKey);
                    BubbleImageUtils.DEFAULT_SIZE.evictAll();
                    TextStyler.INSTANCE.getClass();
                    TextStyler.postRefresh();
                    ToastHelper.holder.showSuccess(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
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
                    ToastHelper.holder.showError(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                } else {
                    LazyValue lazySettings = Settings2.gsonLazy;
                    ConfigStore.saveRecordWithDefaults(ViewFactory.concat(name, storageKey), 8, BubbleHighlighter.recordTable, strCopyThemeFile2);
                    BubbleImageUtils.DEFAULT_SIZE.evictAll();
                    TextStyler.INSTANCE.getClass();
                    TextStyler.postRefresh();
                    ToastHelper.holder.showSuccess("".concat(storageKey));
                }
                return unitValue;
        }
    }
}
