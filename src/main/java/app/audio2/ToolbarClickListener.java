package app.audio2;

import android.view.View;

import cn.valsaria.tools.app.code.dy.tools.DyQuickToolbarPrefs;

public final class ToolbarClickListener implements View.OnClickListener {

    public ToolbarClickListener(int type, QuickToolbarView toolbar) {
        kind = type;
        this.toolbar = toolbar;
    }

    @Override
    public final void onClick(View view) {
        switch(kind) {
            case 0:
                toolbar.actions.invoke();
                return;
            default:
                DyQuickToolbarPrefs dyQuickToolbar = DyQuickToolbarPrefs.INSTANCE;
                dyQuickToolbar.setCollapsed(true);
                toolbar.updateCollapsedState();
                return;
        }
    }

    public final int kind;
    public final QuickToolbarView toolbar;
}
