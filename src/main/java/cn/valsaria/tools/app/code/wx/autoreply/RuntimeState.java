/*
 * Records the conditions checked before auto-reply can run: whether it is enabled in config,
 * whether auto-reply and the cloud service are on, whether a skill is present, a runnable flag and
 * a reason string. The class only carries these values and never works out runnable from the other
 * flags. equals, hashCode and toString cover all six fields.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import runtime.Checks;
import util.ViewFactory;

/**
 * Immutable runtime state of the auto-reply feature.
 */
public final class RuntimeState {
    public final boolean enabledInConfig;
    public final boolean autoReplyEnabled;
    public final boolean cloudEnabled;
    public final boolean hasSkill;
    public final boolean runnable;
    /**
     * May be null; hashCode counts null as 0 and equals uses Checks.areEqual.
     */
    public final String reason;

    public RuntimeState(
            boolean enabledInConfig,
            boolean autoReplyEnabled,
            boolean cloudEnabled,
            boolean hasSkill,
            boolean runnable,
            String reason) {
        this.enabledInConfig = enabledInConfig;
        this.autoReplyEnabled = autoReplyEnabled;
        this.cloudEnabled = cloudEnabled;
        this.hasSkill = hasSkill;
        this.runnable = runnable;
        this.reason = reason;
    }

    @Override
    public final int hashCode() {
        boolean enabled = this.enabledInConfig;
        // Folds the five flags in declaration order, with 31 as the multiplier.
        int hash = ViewFactory.hashBoolean(ViewFactory.hashBoolean(ViewFactory.hashBoolean(ViewFactory.hashBoolean(Boolean.hashCode(enabled) * 31, 31, this.autoReplyEnabled), 31, this.cloudEnabled), 31, this.hasSkill), 31, this.runnable);
        String str = this.reason;
        // The reason's hash is added last, without a further multiply.
        return hash + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RuntimeState)) return false;
        RuntimeState runtimeState = (RuntimeState) obj;
        if (this.enabledInConfig != runtimeState.enabledInConfig) return false;
        if (this.autoReplyEnabled != runtimeState.autoReplyEnabled) return false;
        if (this.cloudEnabled != runtimeState.cloudEnabled) return false;
        if (this.hasSkill != runtimeState.hasSkill) return false;
        if (this.runnable != runtimeState.runnable) return false;
        return Checks.areEqual(this.reason, runtimeState.reason);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RuntimeState(enabledInConfig=");
        sb.append(this.enabledInConfig);
        sb.append(", autoReplyEnabled=");
        sb.append(this.autoReplyEnabled);
        sb.append(", cloudEnabled=");
        sb.append(this.cloudEnabled);
        sb.append(", hasSkill=");
        sb.append(this.hasSkill);
        sb.append(", runnable=");
        sb.append(this.runnable);
        sb.append(", reason=");
        sb.append(this.reason);
        sb.append(")");
        return sb.toString();
    }
}
