package cn.valsaria.tools.app.code.wechat;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A chat row bound last (LuckyMoneyHook, kept in TextStyler.threadLocal): with the message object, its key and text,
 * the secondary text and icon views, and msgId, the id its edited time is recorded under (SwitchAction 1).
 */
public final class BindData extends MessageViewData {
    public final Object item;
    public final String key;
    public final String text;
    public final TextView secondaryText;
    public final long msgId;
    public final ImageView iconView;

    public BindData(ViewGroup itemView, TextView textView, long timeTV, int isSend, Object item, String key, String text,
            TextView secondaryText, long msgId, ImageView iconView) {
        super(itemView, textView, timeTV, isSend);
        this.item = item;
        this.key = key;
        this.text = text;
        this.secondaryText = secondaryText;
        this.msgId = msgId;
        this.iconView = iconView;
    }
}
