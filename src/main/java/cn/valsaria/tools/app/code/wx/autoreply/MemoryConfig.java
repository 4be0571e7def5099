/*
 * Holds the limits for long-term contact memory: an on/off switch, caps on recent topics, stable
 * topics and open loops, and a window in days. The no-argument constructor fills in defaults, and
 * equals, hashCode and toString cover all five fields.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import app.hook6.UiHelpers;
import util.ViewFactory;

/**
 * Immutable long-term memory settings.
 */
public final class MemoryConfig {
    public final boolean enableLongTermMemory;
    public final int maxRecentTopics;
    public final int maxStableTopics;
    public final int maxOpenLoops;
    public final int memoryWindowDays;

    public MemoryConfig() {
        // The caps come first and the switch last: 6 recent topics, 10 stable topics, 6 open
        // loops, a 14-day window, memory on.
        this(6, 10, 6, 14, true);
    }

    @Override
    public final int hashCode() {
        // Folds the switch and the three caps with 31 as the multiplier, then adds the window's
        // hash last; these are the same fields that equals compares.
        return Integer.hashCode(this.memoryWindowDays) + ViewFactory.hashInt(this.maxOpenLoops, ViewFactory.hashInt(this.maxStableTopics, ViewFactory.hashInt(this.maxRecentTopics, Boolean.hashCode(this.enableLongTermMemory) * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        return UiHelpers.appendIntAndString(new StringBuilder("MemoryConfig(enableLongTermMemory=").append(this.enableLongTermMemory).append(", maxRecentTopics=")
                .append(this.maxRecentTopics).append(", maxStableTopics=").append(this.maxStableTopics).append(", maxOpenLoops=").append(this.maxOpenLoops)
                .append(", memoryWindowDays="), this.memoryWindowDays, ")");
    }

    /**
     * The parameter order differs from the field order: the boolean comes last here but first in
     * the fields, equals and toString, so callers must pass the caps first.
     */
    public MemoryConfig(int maxRecentTopics, int maxStableTopics, int maxOpenLoops, int memoryWindowDays, boolean enableLongTermMemory) {
        this.enableLongTermMemory = enableLongTermMemory;
        this.maxRecentTopics = maxRecentTopics;
        this.maxStableTopics = maxStableTopics;
        this.maxOpenLoops = maxOpenLoops;
        this.memoryWindowDays = memoryWindowDays;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof MemoryConfig)) return false;
        MemoryConfig memoryConfig = (MemoryConfig) obj;
        if (this.enableLongTermMemory != memoryConfig.enableLongTermMemory) return false;
        if (this.maxRecentTopics != memoryConfig.maxRecentTopics) return false;
        if (this.maxStableTopics != memoryConfig.maxStableTopics) return false;
        if (this.maxOpenLoops != memoryConfig.maxOpenLoops) return false;
        return this.memoryWindowDays == memoryConfig.memoryWindowDays;
    }
}
