/*
 * Immutable pair of today's received and sent message counts, with value equality.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

/**
 * 消息统计：今日接收与发送消息数
 */
public final class MessageStats {
    public final int incomingToday;
    public final int outgoingToday;

    public MessageStats(int incomingToday, int outgoingToday) {
        this.incomingToday = incomingToday;
        this.outgoingToday = outgoingToday;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageStats)) {
            return false;
        }
        MessageStats messageStats = (MessageStats) obj;
        return this.incomingToday == messageStats.incomingToday && this.outgoingToday == messageStats.outgoingToday;
    }

    /**
     * Integer.hashCode returns the value itself, so incoming 2 and outgoing 3 give 2 * 31 + 3 =
     * 65, while the swapped pair gives 3 * 31 + 2 = 95.
     */
    public final int hashCode() {
        return Integer.hashCode(this.outgoingToday) + (Integer.hashCode(this.incomingToday) * 31);
    }

    public final String toString() {
        return "MessageStats(incomingToday=" + this.incomingToday + ", outgoingToday=" + this.outgoingToday + ")";
    }
}
