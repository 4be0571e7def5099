package cn.valsaria.tools.dialog.type;

import android.os.Build;
import android.widget.TextView;

import app.cache.CacheConstants;
import app.cache.CacheStore;
import kotlin.jvm.functions.Function1;
import app.galnorex.RepeatController;

import cn.valsaria.tools.json.JsonHookSetting;
import cn.valsaria.tools.json.JsonInput;
import cn.valsaria.tools.json.JsonSlider;

import kotlin.Lazy;
import runtime.Unit;

import java.io.Serializable;
import java.util.List;

public final class ItemSliderCallback implements Function1 {
    public final Object owner;
    public final Serializable input;
    public final JsonHookSetting.ItemsBean item;
    public final int offset;
    public final int kind;

    public ItemSliderCallback(HookSetDialog hookSetDialog, JsonInput jsonInput, JsonHookSetting.ItemsBean itemsBean, int offset) {
        this.kind = 0;
        this.owner = hookSetDialog;
        this.input = jsonInput;
        this.item = itemsBean;
        this.offset = offset;
    }

    public ItemSliderCallback(JsonHookSetting.ItemsBean itemsBean, int offset, TextView textView, JsonSlider jsonSlider) {
        this.kind = 1;
        this.item = itemsBean;
        this.offset = offset;
        this.owner = textView;
        this.input = jsonSlider;
    }

    @Override
    public final Object invoke(Object obj) {
        Serializable input = this.input;
        Object owner = this.owner;
        JsonHookSetting.ItemsBean item = this.item;
        int offset = this.offset;
        switch (this.kind) {
            case 0:
                final List list = (List) obj;
                return HookSetDialog.applySliderList$lambda$4((HookSetDialog) owner, (JsonInput) input, item, offset, list);
            default:
                int progress = ((Integer) obj).intValue() + (Build.VERSION.SDK_INT < 26 ? offset : 0);
                Lazy lazy = CacheConstants.gsonLazy;
                String key = item.getKey();
                CacheStore.putConfig(progress, key);
                item.setCurrent_value(String.valueOf(progress));
                RepeatController.updateSliderLabel((TextView) owner, (JsonSlider) input, progress);
                return Unit.instance;
        }
    }
}
