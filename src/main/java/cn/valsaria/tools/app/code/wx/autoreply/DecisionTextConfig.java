package cn.valsaria.tools.app.code.wx.autoreply;

/** The relation tier of a chat partner; code and label are its name in plans and summaries. */
public enum DecisionTextConfig {
    LOW("low"),
    MEDIUM("medium"),
    HIGH("high");

    public final String code;
    public final String label;

    DecisionTextConfig(String code) {
        this.code = code;
        this.label = code;
    }
}
