/*
 * Builds int arrays once, when the class loads, that map enum ordinals to small case numbers
 * starting at 1. It covers AutoReplyStatus, AutoReplyAction and WxMessageType. A constant that is
 * not listed keeps the slot value 0. Only the status table is stored in a field and so can be read
 * from outside.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

/* Ordinal lookup tables for switches over this package's enums. */
public abstract class AutoReplyEnumMapping {
    /**
     * Indexed by AutoReplyStatus ordinal. AUTO_REPLY reads 1, MANUAL_TAKEOVER reads 2 and DISABLED
     * reads 3.
     */
    public static final int[] $SwitchMap$cn$valsaria$tools$app$code$wx$autoreply$AutoReplyStatus;

    static {
        int[] statusMap = new int[AutoReplyStatus.values().length];
        // Each assignment has its own try. If a constant is missing at run time, NoSuchFieldError
        // leaves only that slot at 0 and the rest of the table still fills.
        try {
            statusMap[AutoReplyStatus.AUTO_REPLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[AutoReplyStatus.MANUAL_TAKEOVER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[AutoReplyStatus.DISABLED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Assigned only after all three status slots have been attempted, so readers never see a
        // half-built table.
        $SwitchMap$cn$valsaria$tools$app$code$wx$autoreply$AutoReplyStatus = statusMap;
        int[] actionMap = new int[AutoReplyAction.values().length];
        try {
            actionMap[AutoReplyAction.GREET_ONLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AutoReplyAction.GREET_AND_ASK_BACKGROUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Media kinds get 1 through 6 in the order NATIVE, FILE, IMAGE, VOICE, EMOJI, VIDEO.
        int[] messageTypeMap = new int[WxMessageType.values().length];
        try {
            messageTypeMap[WxMessageType.NATIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            messageTypeMap[WxMessageType.FILE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            messageTypeMap[WxMessageType.IMAGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            messageTypeMap[WxMessageType.VOICE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            messageTypeMap[WxMessageType.EMOJI.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            messageTypeMap[WxMessageType.VIDEO.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
