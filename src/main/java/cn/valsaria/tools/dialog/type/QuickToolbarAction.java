package cn.valsaria.tools.dialog.type;

/**
 * A no-argument callback that carries a slot index and a DyQuickToolbarSettingsDialog. When
 * invoked, it passes both to one of three static slot-option handlers, chosen by an integer.
 */
public final class QuickToolbarAction implements kotlin.jvm.functions.Function0 {
    public final int $slot;
    public final int $r8$classId;
    public final DyQuickToolbarSettingsDialog $tmp0;

    public QuickToolbarAction(int slot, DyQuickToolbarSettingsDialog dyQuickToolbarSettingsDialog) {
        // The two-argument constructor fixes the selector at 2, which has no case of its own and
        // so routes to the default branch.
        this.$r8$classId = 2;
        this.$tmp0 = dyQuickToolbarSettingsDialog;
        this.$slot = slot;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                return DyQuickToolbarSettingsDialog.createSlotOptionsDialog$lambda$18$lambda$14(this.$slot, this.$tmp0);
            case 1:
                return DyQuickToolbarSettingsDialog.createSlotOptionsDialog$lambda$18$lambda$16(this.$slot, this.$tmp0);
            default:
                return DyQuickToolbarSettingsDialog.createSlotOptionsDialog$lambda$18$lambda$12(this.$slot, this.$tmp0);
        }
    }

    /**
     * Lets callers pick the handler explicitly: 0 and 1 each map to a case in invoke, and any
     * other value maps to the default.
     */
    public QuickToolbarAction(int slot, DyQuickToolbarSettingsDialog dyQuickToolbarSettingsDialog, int classId) {
        this.$r8$classId = classId;
        this.$slot = slot;
        this.$tmp0 = dyQuickToolbarSettingsDialog;
    }
}
