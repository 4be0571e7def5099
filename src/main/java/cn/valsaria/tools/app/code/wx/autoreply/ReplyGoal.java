package cn.valsaria.tools.app.code.wx.autoreply;

/** What a persona reply aims at; code is its name in plans and logs. */
public enum ReplyGoal {
    CASUAL("casual"),
    FOLLOW_UP("follow_up"),
    EMPATHY("empathy"),
    OPENER("opener"),
    CLARIFY("clarify"),
    NONE("none");

    public final String code;

    ReplyGoal(String code) {
        this.code = code;
    }

    public String getValue() {
        return code;
    }
}
