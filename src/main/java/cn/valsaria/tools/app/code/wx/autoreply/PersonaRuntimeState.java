/*
 * Immutable record of a conversation's runtime persona state, made of three typed fields, six
 * strings, three lists and a creation time. The constructor sets every field once and stamps
 * updatedAt from the clock. equals, hashCode and toString each cover all thirteen fields, so the
 * time stamp affects equality like any other value.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import runtime.Checks;
import runtime.Hashing;

import java.util.List;

public final class PersonaRuntimeState {
    public final DecisionTextConfig relationTier;
    public final InputQuality inputQuality;
    public final ReplyGoal replyGoal;
    public final String threadSummary;
    public final String memorySummary;
    public final String contextSummary;
    public final String contextSource;
    public final String peerIntent;
    public final String peerMood;
    /**
     * The lists are stored as passed, without copying, so a caller that later changes one also
     * changes this state's equality and hash.
     */
    public final List currentTopics;
    public final List openLoops;
    public final List mustNotDo;
    /**
     * Set to the construction time in milliseconds. Because it takes part in equals and hashCode,
     * two states with identical content built in different milliseconds are not equal.
     */
    public final long updatedAt;

    public PersonaRuntimeState(DecisionTextConfig relationTier, InputQuality inputQuality, ReplyGoal replyGoal, String threadSummary, String memorySummary, String contextSummary, String contextSource, String peerIntent, String peerMood, List currentTopics, List openLoops, List mustNotDo) {
        this.relationTier = relationTier;
        this.inputQuality = inputQuality;
        this.replyGoal = replyGoal;
        this.threadSummary = threadSummary;
        this.memorySummary = memorySummary;
        this.contextSummary = contextSummary;
        this.contextSource = contextSource;
        this.peerIntent = peerIntent;
        this.peerMood = peerMood;
        this.currentTopics = currentTopics;
        this.openLoops = openLoops;
        this.mustNotDo = mustNotDo;
        this.updatedAt = System.currentTimeMillis();
    }

    /**
     * Folds the fields in declaration order with multiplier 31. The three typed fields are hashed
     * directly, then each string and list goes through the Hashing helpers, and updatedAt's hash
     * is added last. relationTier, inputQuality and replyGoal must be non-null here, because their
     * hashCode is called directly.
     */
    public final int hashCode() {
        return Long.hashCode(this.updatedAt) + Hashing.hashList(Hashing.hashList(Hashing.hashList(Hashing.hashString(Hashing.hashString(Hashing.hashString(Hashing.hashString(Hashing.hashString(Hashing.hashString((this.replyGoal.hashCode() + ((this.inputQuality.hashCode() + (this.relationTier.hashCode() * 31)) * 31)) * 31, 31, this.threadSummary), 31, this.memorySummary), 31, this.contextSummary), 31, this.contextSource), 31, this.peerIntent), 31, this.peerMood), 31, this.currentTopics), 31, this.openLoops), 31, this.mustNotDo);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PersonaRuntimeState)) {
            return false;
        }
        PersonaRuntimeState personaRuntimeState = (PersonaRuntimeState) obj;
        // The three typed fields are compared by identity, the strings and lists through
        // Checks.areEqual, and updatedAt numerically.
        return this.relationTier == personaRuntimeState.relationTier && this.inputQuality == personaRuntimeState.inputQuality && this.replyGoal == personaRuntimeState.replyGoal && Checks.areEqual(this.threadSummary, personaRuntimeState.threadSummary) && Checks.areEqual(this.memorySummary, personaRuntimeState.memorySummary) && Checks.areEqual(this.contextSummary, personaRuntimeState.contextSummary) && Checks.areEqual(this.contextSource, personaRuntimeState.contextSource) && Checks.areEqual(this.peerIntent, personaRuntimeState.peerIntent) && Checks.areEqual(this.peerMood, personaRuntimeState.peerMood) && Checks.areEqual(this.currentTopics, personaRuntimeState.currentTopics) && Checks.areEqual(this.openLoops, personaRuntimeState.openLoops) && Checks.areEqual(this.mustNotDo, personaRuntimeState.mustNotDo) && this.updatedAt == personaRuntimeState.updatedAt;
    }

    public final String toString() {
        return "PersonaRuntimeState(relationTier=" + this.relationTier + ", inputQuality=" + this.inputQuality + ", replyGoal=" + this.replyGoal + ", threadSummary=" + this.threadSummary + ", memorySummary=" + this.memorySummary + ", contextSummary=" + this.contextSummary + ", contextSource=" + this.contextSource + ", peerIntent=" + this.peerIntent + ", peerMood=" + this.peerMood + ", currentTopics=" + this.currentTopics + ", openLoops=" + this.openLoops + ", mustNotDo=" + this.mustNotDo + ", updatedAt=" + this.updatedAt + ")";
    }
}
