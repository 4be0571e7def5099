/*
 * Immutable result of one reply generation: the reply text, an int mode kept for statistics, and
 * optional context about how it was produced. That context is a persona flag, the source message,
 * decision, thread and memory summaries, input quality and decision action. The two-argument
 * constructor fills the context with defaults. equals, hashCode and toString cover all nine
 * fields.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

public final class GeneratedReply {

    public final String content;

    /**
     * Carried and compared like any other field; nothing in this class gives its values meaning.
     */
    public final int replyModeForStats;

    public final boolean isPersona;

    /**
     * May be null; the short constructor leaves it null.
     */
    public final String sourceMessage;

    public final String decisionSummary;

    public final String threadSummary;

    /**
     * The short constructor sets this and the other two summaries to empty strings, not null.
     */
    public final String memorySummary;

    public final InputQuality inputQuality;

    public final DecisionAction decisionAction;

    /**
     * Example: new GeneratedReply(text, 1) has isPersona false, sourceMessage, inputQuality and
     * decisionAction null, and all three summaries empty.
     */
    public GeneratedReply(String content, int replyModeForStats) {
        this(content, replyModeForStats, false, null, "", "", "", null, null);
    }

    /**
     * Folds the fields in declaration order with multiplier 31. content is dereferenced directly,
     * so it must be non-null. sourceMessage, inputQuality and decisionAction add 0 when null.
     */
    public final int hashCode() {
        int b2 = c3.h.b(c3.h.b(c3.h.b((c3.h.d(c3.h.a(this.replyModeForStats, this.content.hashCode() * 31, 31), 31, this.isPersona) + (this.sourceMessage == null ? 0 : this.sourceMessage.hashCode())) * 31, 31, this.decisionSummary), 31, this.threadSummary), 31, this.memorySummary);
        InputQuality inputQuality = this.inputQuality;
        int hashCode = (b2 + (inputQuality == null ? 0 : inputQuality.hashCode())) * 31;
        DecisionAction action = this.decisionAction;
        return hashCode + (action != null ? action.hashCode() : 0);
    }

    /**
     * Stores each argument as given, with no copying or checks.
     */
    public GeneratedReply(String content, int replyModeForStats, boolean isPersona, String sourceMessage, String decisionSummary, String threadSummary, String memorySummary, InputQuality inputQuality, DecisionAction decisionAction) {
        this.content = content;
        this.replyModeForStats = replyModeForStats;
        this.isPersona = isPersona;
        this.sourceMessage = sourceMessage;
        this.decisionSummary = decisionSummary;
        this.threadSummary = threadSummary;
        this.memorySummary = memorySummary;
        this.inputQuality = inputQuality;
        this.decisionAction = decisionAction;
    }

    /**
     * Strings are compared with areEqual, and inputQuality and decisionAction by reference (==),
     * which matches the enum identity DecisionAction relies on.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GeneratedReply)) {
            return false;
        }
        GeneratedReply that = (GeneratedReply) other;
        if (!runtime.Checks.areEqual(this.content, that.content)) {
            return false;
        }
        if (this.replyModeForStats != that.replyModeForStats) {
            return false;
        }
        if (this.isPersona != that.isPersona) {
            return false;
        }
        if (!runtime.Checks.areEqual(this.sourceMessage, that.sourceMessage)) {
            return false;
        }
        if (!runtime.Checks.areEqual(this.decisionSummary, that.decisionSummary)) {
            return false;
        }
        if (!runtime.Checks.areEqual(this.threadSummary, that.threadSummary)) {
            return false;
        }
        if (!runtime.Checks.areEqual(this.memorySummary, that.memorySummary)) {
            return false;
        }
        if (this.inputQuality != that.inputQuality) {
            return false;
        }
        return this.decisionAction == that.decisionAction;
    }

    public final String toString() {
        return "GeneratedReply(content=" + this.content + ", replyModeForStats=" + this.replyModeForStats + ", isPersona=" + this.isPersona + ", sourceMessage=" + this.sourceMessage + ", decisionSummary=" + this.decisionSummary + ", threadSummary=" + this.threadSummary + ", memorySummary=" + this.memorySummary + ", inputQuality=" + this.inputQuality + ", decisionAction=" + this.decisionAction + ")";
    }
}
