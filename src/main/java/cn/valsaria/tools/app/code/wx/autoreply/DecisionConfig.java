/*
 * Holds the settings that decide whether and how a persona reply is gated: a message-gate switch,
 * three integer policy codes, two behaviour flags, clarify templates, named confidence thresholds
 * and an optional relation-tier override. The no-argument constructor supplies defaults.
 * copy$default builds a variant that can swap in up to three new values and takes every other
 * field from the source. equals, hashCode and toString compare, hash and print all nine fields.
 * Every field is public and final, so a changed config is a new instance.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import kotlin.Pair;
import collections.ArrayUtils2;
import collections.MapUtils;
import runtime.Checks;
import util.ViewFactory;

import java.util.List;
import java.util.Map;

/**
 * Immutable gating config for persona replies.
 */
public final class DecisionConfig {
    /**
     * When false, the gate is off; the default constructor sets it to true.
     */
    public final boolean enableMessageGate;
    /**
     * Integer policy code; the default constructor uses 2 here, as it does for lowConfidencePolicy
     * and relationStrategy. What each code means is decided by the code that reads it.
     */
    public final int nonsensePolicy;
    public final int lowConfidencePolicy;
    public final int relationStrategy;
    public final boolean allowEmotionSignalReply;
    public final boolean aiFallbackForBorderline;
    public final List<String> clarifyTemplates;
    /**
     * Maps a key to an integer threshold; the default constructor puts in two entries, with values
     * 65 and 45.
     */
    public final Map<String, Integer> confidenceThresholds;
    /**
     * May be null, and the default constructor leaves it null; equals compares it by reference,
     * not by content.
     */
    public final DecisionTextConfig relationTierOverride;

    /**
     * The list and map are stored as given, not copied, so a caller that later changes them also
     * changes this config.
     */
    public DecisionConfig(
            boolean enableMessageGate,
            int nonsensePolicy,
            int lowConfidencePolicy,
            int relationStrategy,
            boolean allowEmotionSignalReply,
            boolean aiFallbackForBorderline,
            List<String> list,
            Map<String, Integer> map,
            DecisionTextConfig relationTierOverride) {
        this.enableMessageGate = enableMessageGate;
        this.nonsensePolicy = nonsensePolicy;
        this.lowConfidencePolicy = lowConfidencePolicy;
        this.relationStrategy = relationStrategy;
        this.allowEmotionSignalReply = allowEmotionSignalReply;
        this.aiFallbackForBorderline = aiFallbackForBorderline;
        this.clarifyTemplates = list;
        this.confidenceThresholds = map;
        this.relationTierOverride = relationTierOverride;
    }

    /**
     * Copies the config; mask bits 1, 32 and 256 keep the source's value instead of the given one.
     */
    public static DecisionConfig copy$default(DecisionConfig decisionConfig, boolean enableMessageGate, boolean aiFallbackForBorderline, DecisionTextConfig relationTierOverride, int mask) {
        // For example, mask 33 (1 + 32) keeps the source's gate switch and fallback flag but uses
        // the given override, while mask 0 uses all three given values.
        if ((mask & 1) != 0) {
            enableMessageGate = decisionConfig.enableMessageGate;
        }
        if ((mask & 32) != 0) {
            aiFallbackForBorderline = decisionConfig.aiFallbackForBorderline;
        }
        if ((mask & 256) != 0) {
            relationTierOverride = decisionConfig.relationTierOverride;
        }
        // The source's clarify list and threshold map are shared with the new config, not copied.
        return new DecisionConfig(
                enableMessageGate,
                decisionConfig.nonsensePolicy,
                decisionConfig.lowConfidencePolicy,
                decisionConfig.relationStrategy,
                decisionConfig.allowEmotionSignalReply,
                aiFallbackForBorderline,
                decisionConfig.clarifyTemplates,
                decisionConfig.confidenceThresholds,
                relationTierOverride);
    }

    public DecisionConfig() {
        // Defaults: gate on, all three policy codes 2, emotion-signal replies and AI fallback on,
        // no clarify templates, two thresholds (65 and 45) and no override.
        this(true, 2, 2, 2, true, true, ArrayUtils2.toList(new String[] {}), MapUtils.mapOf(new Pair[] {new Pair(com.bumptech.glide.c.t(new byte[] {}, new byte[] {}), 65), new Pair(com.bumptech.glide.c.t(new byte[] {}, new byte[] {}), 45)}), null);
    }

    public final boolean isAllowEmotionSignalReply() {
        return this.allowEmotionSignalReply;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DecisionConfig)) return false;
        DecisionConfig decisionConfig = (DecisionConfig) obj;
        if (this.enableMessageGate != decisionConfig.enableMessageGate) return false;
        if (this.nonsensePolicy != decisionConfig.nonsensePolicy) return false;
        if (this.lowConfidencePolicy != decisionConfig.lowConfidencePolicy) return false;
        if (this.relationStrategy != decisionConfig.relationStrategy) return false;
        if (this.allowEmotionSignalReply != decisionConfig.allowEmotionSignalReply) return false;
        if (this.aiFallbackForBorderline != decisionConfig.aiFallbackForBorderline) return false;
        if (!Checks.areEqual(this.clarifyTemplates, decisionConfig.clarifyTemplates)) return false;
        if (!Checks.areEqual(this.confidenceThresholds, decisionConfig.confidenceThresholds)) return false;
        // The override is compared by identity, unlike the list and map, which go through
        // Checks.areEqual.
        return this.relationTierOverride == decisionConfig.relationTierOverride;
    }

    public final int getNonsensePolicy() {
        return this.nonsensePolicy;
    }

    @Override
    public final int hashCode() {
        // Combines the first seven fields through the ViewFactory helpers, passing 31 as the
        // multiplier each time, in the same order that equals compares them.
        int hash = ViewFactory.hashList(ViewFactory.hashBoolean(ViewFactory.hashBoolean(ViewFactory.hashInt(this.relationStrategy, ViewFactory.hashInt(this.lowConfidencePolicy, ViewFactory.hashInt(this.nonsensePolicy, Boolean.hashCode(this.enableMessageGate) * 31, 31), 31), 31), 31, this.allowEmotionSignalReply), 31, this.aiFallbackForBorderline), 31, this.clarifyTemplates);
        int mapHash = this.confidenceThresholds.hashCode();
        DecisionTextConfig decisionTextConfig = this.relationTierOverride;
        // A null override contributes 0, so the default config hashes without calling
        // DecisionTextConfig.hashCode.
        return ((mapHash + hash) * 31) + (decisionTextConfig == null ? 0 : decisionTextConfig.hashCode());
    }

    @Override
    public final String toString() {
        return "DecisionConfig(enableMessageGate=" + this.enableMessageGate + ", nonsensePolicy=" + this.nonsensePolicy + ", lowConfidencePolicy=" + this.lowConfidencePolicy + ", relationStrategy=" + this.relationStrategy + ", allowEmotionSignalReply=" + this.allowEmotionSignalReply + ", aiFallbackForBorderline=" + this.aiFallbackForBorderline + ", clarifyTemplates=" + this.clarifyTemplates + ", confidenceThresholds=" + this.confidenceThresholds + ", relationTierOverride=" + this.relationTierOverride + ")";
    }
}
