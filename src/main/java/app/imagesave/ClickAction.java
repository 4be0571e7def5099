package app.imagesave;

import app.audio2.QuickToolbarView;

import cn.valsaria.tools.app.code.dy.tools.DyQuickToolbarPrefs;
import cn.valsaria.tools.dialog.type.items.TypeTimeDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A merged lambda class: kind 0 is TypeTimeDialog's reaction to a new year or month (the day wheel's length),
 * kind 14 the Douyin quick toolbar's collapsed pill tap, which expands the toolbar.
 */
public final class ClickAction implements Function0<Unit> {
    private final int kind;
    private final Object target;

    public ClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Unit invoke() {
        switch (kind) {
            case 0:
                TypeTimeDialog.onDateChanged((TypeTimeDialog) target);
                return Unit.INSTANCE;
            case 14:
                DyQuickToolbarPrefs.INSTANCE.setCollapsed(false);
                ((QuickToolbarView) target).updateCollapsedState();
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("ClickAction kind " + kind);
        }
    }
}
