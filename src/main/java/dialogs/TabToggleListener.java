package dialogs;

import android.widget.CompoundButton;

import cn.valsaria.tools.app.code.ppx.dialog.PpxNavHideTabsDialog;

/** A tab's hide switch in the PPX tab dialog. */
public final class TabToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final String name;

    public TabToggleListener(String name, int kind) {
        this.name = name;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        PpxNavHideTabsDialog.onTabToggled(name, button, checked);
    }
}
