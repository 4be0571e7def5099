package cn.valsaria.tools.app.code.wechat;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.cache.CacheStore;
import app.cache.CacheConstants;

import java.util.List;
import java.util.Map;

public final class ExpiryFilter implements Function1 {
    public final int kind;
    public final long threshold;

    public ExpiryFilter(int kind, long threshold) {
        this.kind = kind;
        this.threshold = threshold;
    }

    @Override
    public final Object invoke(Object value) {
        boolean expired;
        Object result;
        long threshold = this.threshold;
        switch (this.kind) {
            case 0:
                // entry is at least one minute older than the threshold time
                if (threshold - ((Number) ((Map.Entry) value).getValue()).longValue() >= 60000) {
                    expired = true;
                } else {
                    expired = false;
                }
                result = Boolean.valueOf(expired);
                break;
            case 1:
                List list = (List) value;
                Lazy settings = CacheConstants.gsonLazy;
                CacheStore.saveRecordWithDefaults(String.valueOf(threshold), 8, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.L(list));
                result = Unit.INSTANCE;
                break;
            default:
                if (((Long) value).longValue() < threshold) {
                    expired = true;
                } else {
                    expired = false;
                }
                result = Boolean.valueOf(expired);
                break;
        }
        return result;
    }
}
