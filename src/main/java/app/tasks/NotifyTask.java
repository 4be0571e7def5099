package app.tasks;

import app.home.AppContext2;
import app.ui.theme.TipView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A message dialog button of a Soul user: copies its text (kind 1: the content, kind 2: with the id) and says so. */
public final class NotifyTask implements Function0<Unit> {
    private final String text;

    public NotifyTask(String targetId, String text, int kind) {
        this.text = text;
    }

    @Override
    public Unit invoke() {
        com.bumptech.glide.c.r(AppContext2.getContext(), text);
        TipView.holder.showSuccess(text);
        return Unit.INSTANCE;
    }
}
