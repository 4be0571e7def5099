/*
 * Pairs a list of recent conversation turns with a map of runtime variables. It is a value type
 * whose equality, hash and text form cover both fields.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import java.util.LinkedHashMap;
import java.util.List;

public final class ResolvedRecentTurns {
    public final LinkedHashMap runtimeVars;
    public final List turns;

    /**
     * Note that the argument order is list first, then map. The map is stored as given.
     */
    public ResolvedRecentTurns(List turns, LinkedHashMap runtimeVars) {
        this.turns = turns;
        this.runtimeVars = runtimeVars;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResolvedRecentTurns)) {
            return false;
        }
        ResolvedRecentTurns resolvedRecentTurns = (ResolvedRecentTurns) other;
        // Both fields are dereferenced directly, so equals and hashCode expect them to be
        // non-null.
        if (!this.turns.equals(resolvedRecentTurns.turns)) {
            return false;
        }
        if (!this.runtimeVars.equals(resolvedRecentTurns.runtimeVars)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computed as turns hash × 31 plus the map hash. For example, hashes 2 and 5 give 2·31+5 =
        // 67.
        return this.runtimeVars.hashCode() + (this.turns.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ResolvedRecentTurns(turns=" + this.turns + ", runtimeVars=" + this.runtimeVars + ")";
    }
}
