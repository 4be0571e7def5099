package app.tasks;

import android.view.ViewGroup;
import android.view.ViewParent;

import app.godmode.InspectorOverlay;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** View steps merged into one class: kind picks the body. Kind 2: a rule was confirmed, the inspector (target) closes. */
public final class ViewCallback implements Function0<Unit> {
    private final int kind;
    private final Object target;

    public ViewCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Unit invoke() {
        if (kind != 2) throw new IllegalStateException("ViewCallback kind " + kind);
        ViewParent parent = ((InspectorOverlay) target).getParent();
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView((InspectorOverlay) target);
        return Unit.INSTANCE;
    }
}
