package app.hook6;

import app.audio2.MediaDownloader;
import app.cache.CacheStore;
import app.ui.theme.TipView;

import cn.valsaria.tools.json.SimpleActionItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Item actions merged into one class: kind picks the body. Kind 27: the download-mode item picked is stored as the mode. */
public final class ArgSwitchHook implements Function1 {
    private final int kind;

    public ArgSwitchHook(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        if (kind != 27) throw new IllegalStateException("ArgSwitchHook kind " + kind);
        SimpleActionItem item = (SimpleActionItem) arg;
        CacheStore.putConfig(item.getKey(), MediaDownloader.configKey);
        TipView.Companion.show(item.getTitle()).success();
        return Unit.INSTANCE;
    }
}
