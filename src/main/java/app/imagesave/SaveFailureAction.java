package app.imagesave;

import app.ui.theme.TipView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A media save's tip when it fails (merged lambda class, kind 1). */
public final class SaveFailureAction implements Function0<Object> {
    private final Throwable failure;

    public SaveFailureAction(Throwable failure, int kind) {
        this.failure = failure;
    }

    @Override
    public Object invoke() {
        TipView.holder.showError("Save failed: " + failure.getMessage());
        return Unit.INSTANCE;
    }
}
