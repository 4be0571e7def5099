/*
 * A no-argument callback that ties a picker dialog to one chat turn. When invoked, it passes both
 * to one of two static handlers on WxContextCandidatePickerDialog, chosen by the integer given at
 * construction.
 */
package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.agent.model.ChatTurn;

public final class CandidatePickerAction implements kotlin.jvm.functions.Function0 {
    public final ChatTurn $candidate;
    public final int $r8$classId;
    public final WxContextCandidatePickerDialog $tmp0;

    public CandidatePickerAction(WxContextCandidatePickerDialog wxContextCandidatePickerDialog, ChatTurn candidateItem, int classId) {
        this.$r8$classId = classId;
        this.$tmp0 = wxContextCandidatePickerDialog;
        this.$candidate = candidateItem;
    }

    @Override
    public final Object invoke() {
        // Only 0 reaches the select handler; every other value, not just 1, falls through to the
        // deselect handler.
        switch (this.$r8$classId) {
            case 0:
                return WxContextCandidatePickerDialog.selectCategoryAction$lambda$5(this.$tmp0, this.$candidate);
            default:
                return WxContextCandidatePickerDialog.deselectCategoryAction$lambda$2(this.$tmp0, this.$candidate);
        }
    }
}
