package cn.valsaria.tools.app.code.wx.autoreply;

/** What the persona gate decides for a message; code is its name in plans and logs. */
public enum DecisionAction {
    REPLY("reply"),
    CLARIFY("clarify"),
    SKIP("skip"),
    STOP("stop");

    public final String code;

    DecisionAction(String code) {
        this.code = code;
    }

    public String getValue() {
        return code;
    }
}
