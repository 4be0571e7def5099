package cn.valsaria.tools.app.code.wechat;

import android.view.ViewGroup;

/** A chat bubble row bound last (LuckyMoneyHook 3, kept in BubbleHighlighter.currentTarget): row, text, type, id. */
public final class BindData2 {
    public final ViewGroup itemView;
    public final String text;
    public final int type;
    public final long id;

    public BindData2(ViewGroup itemView, String text, int type, long id) {
        this.itemView = itemView;
        this.text = text;
        this.type = type;
        this.id = id;
    }
}
