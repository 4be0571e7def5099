package app.dialog.action;

import cn.valsaria.tools.app.code.wx.autoreply.UserReplyCount;

import java.util.Comparator;

/** The orderings the callers select by number: 25 reply counts, most first. */
public final class SortComparator implements Comparator<Object> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return Integer.compare(((UserReplyCount) b).getCount(), ((UserReplyCount) a).getCount());
    }
}
