package cn.valsaria.tools.app.code.wechat;

import android.view.ViewGroup;
import android.widget.TextView;

/** A chat row as TextStyler labels it: the row, its text view, the message's time, and 1 when it was sent. */
public class MessageViewData {
    public final ViewGroup itemView;
    public final TextView textView;
    public final long timeTV;
    public final int isSend;

    public MessageViewData(ViewGroup itemView, TextView textView, long timeTV, int isSend) {
        this.itemView = itemView;
        this.textView = textView;
        this.timeTV = timeTV;
        this.isSend = isSend;
    }
}
