package cn.valsaria.tools.app.code.soul;

import runtime.Checks;

import java.util.List;

public final class ImMessageRemoveRuleGroup {

    public final List conditions;

    public ImMessageRemoveRuleGroup(List list) {
        this.conditions = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof ImMessageRemoveRuleGroup)) {
            return false;
        } else {
            ImMessageRemoveRuleGroup ruleGroup = (ImMessageRemoveRuleGroup) obj;
            List list = ruleGroup.conditions;

            if (Checks.areEqual(conditions, list)) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        return conditions.hashCode();
    }

    @Override
    public final String toString() {
        return "ImMessageRemoveRuleGroup(conditions=" + conditions + ")";
    }
}
