package cn.valsaria.tools.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * What every BaseUniversalDialog overrides. Declared in Java so that Kotlin subclasses may take the parent
 * as nullable or not, and override isWrapInScrollView() as a function.
 */
public abstract class DialogContent {
    public abstract View createContent(Context context, ViewGroup parent);

    public boolean isWrapInScrollView() {
        return true;
    }
}
