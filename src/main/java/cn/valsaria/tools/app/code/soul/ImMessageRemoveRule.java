package cn.valsaria.tools.app.code.soul;

import runtime.Checks;
import util.ViewFactory;

import unnamed.FragmentEffects;

public final class ImMessageRemoveRule {

    public final String targetType;
    public final String targetPath;
    public final String matchType;
    public final String matchValue;

    public ImMessageRemoveRule(String str, String str2, String str3, String str4) {
        this.targetType = str;
        this.targetPath = str2;
        this.matchType = str3;
        this.matchValue = str4;
    }

    @Override
    public final int hashCode() {
        int v = this.targetType.hashCode() * 31;
        String str = this.targetPath;
        return this.matchValue.hashCode() + ViewFactory.hashCombine((v + (str == null ? 0 : str.hashCode())) * 31, 31, this.matchType);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ImMessageRemoveRule(targetType=");
        sb.append(this.targetType);
        sb.append(", targetPath=");
        sb.append(this.targetPath);
        sb.append(", matchType=");
        sb.append(this.matchType);
        sb.append(", matchValue=");
        return FragmentEffects.appendAndToString(sb, this.matchValue, ")");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof ImMessageRemoveRule)) {
            return false;
        } else {
            ImMessageRemoveRule imMessageRemoveRule = (ImMessageRemoveRule) obj;
            String dueType = imMessageRemoveRule.targetType;
            if (Checks.areEqual(this.targetType, dueType)) {
                String duePath = imMessageRemoveRule.targetPath;
                if (Checks.areEqual(this.targetPath, duePath)) {
                    String dueMatchType = imMessageRemoveRule.matchType;
                    if (Checks.areEqual(this.matchType, dueMatchType)) {
                        String dueMatchValue = imMessageRemoveRule.matchValue;
                        if (Checks.areEqual(this.matchValue, dueMatchValue)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }
}
