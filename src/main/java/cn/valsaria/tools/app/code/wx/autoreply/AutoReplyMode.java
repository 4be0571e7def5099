package cn.valsaria.tools.app.code.wx.autoreply;

/**
 * The reply modes the auto-reply editors offer, in menu order (their names are not in the first commit):
 * FIRST preset text, SECOND AI, THIRD a random preset (replyMode 0, 1, 2), FOURTH and FIFTH the persona
 * reply sent as text or as voice (enablePersonaReply with personaReplyMode 1 or 2).
 */
public enum AutoReplyMode {
    FIRST,
    SECOND,
    THIRD,
    FOURTH,
    FIFTH
}
