/*
 * Applies a visibility and an alpha to a view when run, and the constructor used decides the
 * behaviour. The (View, int) form sets mode 0, which honours the value only when the l_2.r check
 * passes. The (int, View) form sets mode 1, which always honours it.
 */
package app.hook6;

import android.view.View;

import hook.HookModule;

import com.bumptech.glide.c;
import com.bumptech.glide.load.data.l_2;

public final class ViewVisibilityTask implements Runnable {

    public final int mode;
    public final int visibility;
    public final View view;


    public ViewVisibilityTask(View view, int visibility) {
        mode = 0;
        this.view = view;
        this.visibility = visibility;
    }

    public ViewVisibilityTask(int visibility, View view) {
        mode = 1;
        this.visibility = visibility;
        this.view = view;
    }

    @Override
    public final void run() {
        View view = this.view;
        int visibility = this.visibility;
        switch(mode){
            case 0: {
                ClassLoader classLoader = HookModule.classLoader;
                // When the check fails, the requested value is ignored and the view is reset to
                // VISIBLE and fully opaque.
                if (!l_2.r(c.t(new byte[]{}, new byte[]{}))) {
                    view.setVisibility(0);
                    view.setAlpha(1.0F);
                    return;
                }

                // 0..255 is an alpha value, -1 and -2 select INVISIBLE and GONE
                if (visibility >= 0 && visibility < 256) {
                    view.setVisibility(0);
                    // Alpha scales linearly: for example, 128 gives 128 / 255, about 0.50, and 255
                    // gives full opacity.
                    view.setAlpha((float) visibility / 255.0F);
                } else if (visibility == -1) {
                    view.setVisibility(4);
                    view.setAlpha(1.0F);
                } else if (visibility == -2) {
                    view.setVisibility(8);
                    view.setAlpha(1.0F);
                } else {
                    view.setVisibility(0);
                    view.setAlpha(1.0F);
                }

                return;
            }
            // Mode 1 applies the same mapping with no gate.
            default: {

                if (visibility >= 0 && visibility < 256) {
                    view.setVisibility(0);
                    view.setAlpha((float) visibility / 255.0F);
                } else if (visibility == -1) {
                    view.setVisibility(4);
                    view.setAlpha(1.0F);
                } else if (visibility == -2) {
                    view.setVisibility(8);
                    view.setAlpha(1.0F);
                } else {
                    view.setVisibility(0);
                    view.setAlpha(1.0F);
                }
                return;
            }
        }
    }
}
