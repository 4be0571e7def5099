/*
 * DecisionAction ordinals map to switch case numbers: only CLARIFY gets 1, and every other action
 * stays 0.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

/** Ordinal lookup table for switches over {@link DecisionAction}. */
public abstract class ReplyActionSwitchMap {

    public static final int[] $SwitchMap$cn$valsaria$tools$app$code$wx$autoreply$DecisionAction;

    static {
        int[] iArr = new int[DecisionAction.values().length];
        try {
            iArr[DecisionAction.CLARIFY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$cn$valsaria$tools$app$code$wx$autoreply$DecisionAction = iArr;
    }
}
