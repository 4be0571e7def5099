package cn.valsaria.tools.app.code.wechat;

import android.app.Activity;

import cn.valsaria.tools.dialog.type.SimpleActionDialog;
import cn.valsaria.tools.json.SimpleActionItem;
import app.contact.XmlNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import util.MutableHolder;

public final class DialogActionHandler implements Function1 {
    public final SimpleActionDialog dialog;
    public final Activity activity;
    public final Object data;
    public final long time;
    public final String callback;
    public final boolean enabled;
    public final int index;
    public final XmlNode listener;

    public DialogActionHandler(SimpleActionDialog dialog, Activity activity, Object data, long time, String callback, boolean enabled, int index, XmlNode listener) {
        this.dialog = dialog;
        this.activity = activity;
        this.data = data;
        this.time = time;
        this.callback = callback;
        this.enabled = enabled;
        this.index = index;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object value) {
        SimpleActionItem item = (SimpleActionItem) value;
        WeChatSnsMenu.launchPreview(dialog, activity, data, time, callback, enabled, index, listener);
        return Unit.INSTANCE;
    }
}
