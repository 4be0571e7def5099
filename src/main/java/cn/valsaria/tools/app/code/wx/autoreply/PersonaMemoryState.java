/*
 * Records what is remembered about one contact: relation tier, a familiarity score, three topic
 * lists, mood and pacing strings, two timestamps, the last reply intent and a count of consecutive
 * low-quality inputs. summarize turns most of this into one text line. Each topic list that joins
 * to blank text is replaced by a fallback string. equals, hashCode and toString cover all eleven
 * fields. The lists are stored as passed.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import unnamed.FragmentEffects;
import collections.CollectionUtils;
import runtime.Checks;
import util.ViewFactory;
import app.common.text.StringUtils;

import java.util.List;

/**
 * Long-term memory snapshot for a contact.
 */
public final class PersonaMemoryState {
    /**
     * Must not be null: summarize reads its label and hashCode calls its hashCode directly. equals
     * compares it by reference.
     */
    public final DecisionTextConfig relationTier;
    public final int familiarityScore;
    public final List<String> recentTopics;
    public final List<String> stableTopics;
    public final List<String> openLoops;
    public final String peerMoodTrend;
    /**
     * summarize leaves out both this value and updatedAt; only equals, hashCode and toString use
     * them.
     */
    public final long lastMeaningfulExchangeAt;
    public final String lastReplyIntent;
    /**
     * Appended last by summarize, after the pacing string.
     */
    public final int consecutiveLowQualityInputs;
    public final String preferredPacing;
    public final long updatedAt;

    public PersonaMemoryState(
            DecisionTextConfig relationTier,
            int familiarityScore,
            List<String> list,
            List<String> list2,
            List<String> list3,
            String peerMoodTrend,
            long lastMeaningfulExchangeAt,
            String lastReplyIntent,
            int consecutiveLowQualityInputs,
            String preferredPacing,
            long updatedAt) {
        this.relationTier = relationTier;
        this.familiarityScore = familiarityScore;
        this.recentTopics = list;
        this.stableTopics = list2;
        this.openLoops = list3;
        this.peerMoodTrend = peerMoodTrend;
        this.lastMeaningfulExchangeAt = lastMeaningfulExchangeAt;
        this.lastReplyIntent = lastReplyIntent;
        this.consecutiveLowQualityInputs = consecutiveLowQualityInputs;
        this.preferredPacing = preferredPacing;
        this.updatedAt = updatedAt;
    }

    /**
     * Builds the summary in a fixed order: tier label, familiarity score, recent topics, stable
     * topics, open loops, mood trend, pacing and the low-quality count. lastReplyIntent and both
     * timestamps are not included.
     */
    public final String summarize() {
        String separator = com.bumptech.glide.c.t(new byte[] {}, new byte[] {});
        // Joins the recent topics with the separator; an empty list gives blank text, which the
        // next check replaces.
        String recentText = CollectionUtils.joinToString(this.recentTopics, separator, null, null, null, 62);
        // A blank join result is replaced with a fixed fallback string, so each topic slot in the
        // summary always gets some text.
        if (StringUtils.isBlank(recentText)) {
            recentText = com.bumptech.glide.c.t(new byte[] {}, new byte[] {});
        }
        String stableSeparator = com.bumptech.glide.c.t(new byte[] {}, new byte[] {});
        // Same join-and-fallback step for stable topics, with its own separator.
        String stableText = CollectionUtils.joinToString(this.stableTopics, stableSeparator, null, null, null, 62);
        if (StringUtils.isBlank(stableText)) {
            stableText = com.bumptech.glide.c.t(new byte[] {}, new byte[] {});
        }
        String loopSeparator = com.bumptech.glide.c.t(new byte[] {}, new byte[] {});
        // Same join-and-fallback step for open loops.
        String loopText = CollectionUtils.joinToString(this.openLoops, loopSeparator, null, null, null, 62);
        if (StringUtils.isBlank(loopText)) {
            loopText = com.bumptech.glide.c.t(new byte[] {}, new byte[] {});
        }
        // Starts with the tier label followed by an opening parenthesis, and the familiarity score
        // is appended right after it.
        StringBuilder builder = FragmentEffects.buildThreeStrings("", this.relationTier.label, "(");
        builder.append(this.familiarityScore);
        builder.append("");
        builder.append(recentText);
        builder.append("");
        FragmentEffects.appendFourStrings(builder, stableText, "", loopText, "");
        // The mood and pacing strings are appended as they are; StringBuilder writes a null as the
        // text "null".
        builder.append(this.peerMoodTrend);
        builder.append("");
        builder.append(this.preferredPacing);
        builder.append("");
        builder.append(this.consecutiveLowQualityInputs);
        return builder.toString();
    }

    @Override
    public final int hashCode() {
        // Combines all eleven fields in declaration order with 31 as the multiplier and adds
        // updatedAt last; relationTier must be non-null here.
        return Long.hashCode(this.updatedAt) + ViewFactory.hashString(ViewFactory.hashInt(this.consecutiveLowQualityInputs, ViewFactory.hashString(ViewFactory.hashLong(this.lastMeaningfulExchangeAt, ViewFactory.hashString(ViewFactory.hashList(ViewFactory.hashList(ViewFactory.hashList(ViewFactory.hashInt(this.familiarityScore, this.relationTier.hashCode() * 31, 31), 31, this.recentTopics), 31, this.stableTopics), 31, this.openLoops), 31, this.peerMoodTrend), 31), 31, this.lastReplyIntent), 31), 31, this.preferredPacing);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PersonaMemoryState)) {
            return false;
        }
        PersonaMemoryState personaMemoryState = (PersonaMemoryState) obj;
        // The tier is compared by reference; the lists and strings below go through
        // Checks.areEqual.
        if (this.relationTier != personaMemoryState.relationTier) {
            return false;
        }
        if (this.familiarityScore != personaMemoryState.familiarityScore) {
            return false;
        }
        if (!Checks.areEqual(this.recentTopics, personaMemoryState.recentTopics)) {
            return false;
        }
        if (!Checks.areEqual(this.stableTopics, personaMemoryState.stableTopics)) {
            return false;
        }
        if (!Checks.areEqual(this.openLoops, personaMemoryState.openLoops)) {
            return false;
        }
        if (!Checks.areEqual(this.peerMoodTrend, personaMemoryState.peerMoodTrend)) {
            return false;
        }
        if (this.lastMeaningfulExchangeAt != personaMemoryState.lastMeaningfulExchangeAt) {
            return false;
        }
        if (!Checks.areEqual(this.lastReplyIntent, personaMemoryState.lastReplyIntent)) {
            return false;
        }
        if (this.consecutiveLowQualityInputs != personaMemoryState.consecutiveLowQualityInputs) {
            return false;
        }
        if (!Checks.areEqual(this.preferredPacing, personaMemoryState.preferredPacing)) {
            return false;
        }
        return this.updatedAt == personaMemoryState.updatedAt;
    }

    @Override
    public final String toString() {
        return "PersonaMemoryState(relationTier=" + this.relationTier + ", familiarityScore=" + this.familiarityScore + ", recentTopics=" + this.recentTopics + ", stableTopics=" + this.stableTopics + ", openLoops=" + this.openLoops + ", peerMoodTrend=" + this.peerMoodTrend + ", lastMeaningfulExchangeAt=" + this.lastMeaningfulExchangeAt + ", lastReplyIntent=" + this.lastReplyIntent + ", consecutiveLowQualityInputs=" + this.consecutiveLowQualityInputs + ", preferredPacing=" + this.preferredPacing + ", updatedAt=" + this.updatedAt + ")";
    }
}
