package cn.valsaria.tools.app.code.wechat;

/** A device state (a StateType or NetworkType) turning on or off, with the text that tells of it. */
public final class StateChange {
    public final Enum<?> type;
    public final boolean on;
    public final String text;

    public StateChange(Enum<?> type, boolean on, String text) {
        this.type = type;
        this.on = on;
        this.text = text;
    }
}
