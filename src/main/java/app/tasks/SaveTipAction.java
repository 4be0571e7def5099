package app.tasks;

import app.ui.theme.TipView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A media save's tips (merged lambda class): kind 1 the save starts, 3 it is saved. */
public final class SaveTipAction implements Function0<Object> {
    private final String fileName;
    private final int kind;

    public SaveTipAction(String fileName, int kind) {
        this.fileName = fileName;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 1) TipView.holder.show("Saving " + fileName);
        else TipView.holder.showSuccess("Saved " + fileName);
        return Unit.INSTANCE;
    }
}
