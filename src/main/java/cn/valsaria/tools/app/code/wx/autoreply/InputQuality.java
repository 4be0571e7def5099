package cn.valsaria.tools.app.code.wx.autoreply;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** How much an incoming message carries, from NORMAL down to BLOCKED; code is its name in the model's answers. */
public enum InputQuality {
    NORMAL("normal"),
    SHORT_SIGNAL("short_signal"),
    VAGUE("vague"),
    NOISE("noise"),
    TOO_SHORT("too_short"),
    BLOCKED("blocked");

    public static final EnumEntries<InputQuality> entries = EnumEntriesKt.enumEntries(values());

    public final String code;

    InputQuality(String code) {
        this.code = code;
    }

    public String getValue() {
        return code;
    }
}
