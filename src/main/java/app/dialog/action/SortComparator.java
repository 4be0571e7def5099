package app.dialog.action;

import cn.valsaria.tools.agent.model.ChatTurn;
import cn.valsaria.tools.app.code.wx.autoreply.UserReplyCount;
import cn.valsaria.tools.common.dex.AdaptationErrorInfo;

import java.util.Comparator;
import java.util.Map;

/**
 * The orderings the callers select by number: 15/17/27/28 map entries by count and 25 reply counts, most first;
 * 16 strings by length; 26/29 chat turns by time; 7 adaptation errors, oldest first.
 */
public final class SortComparator implements Comparator<Object> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 15:
            case 17:
            case 27:
            case 28:
                return Integer.compare((Integer) ((Map.Entry) b).getValue(), (Integer) ((Map.Entry) a).getValue());
            case 7:
                return Long.compare(((AdaptationErrorInfo) a).getTimestamp(), ((AdaptationErrorInfo) b).getTimestamp());
            case 16:
                return Integer.compare(((String) a).length(), ((String) b).length());
            case 26:
            case 29:
                return Long.compare(((ChatTurn) a).getTime(), ((ChatTurn) b).getTime());
            default:
                return Integer.compare(((UserReplyCount) b).getCount(), ((UserReplyCount) a).getCount());
        }
    }
}
