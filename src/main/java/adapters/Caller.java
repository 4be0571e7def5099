package adapters;

import cn.valsaria.tools.R;

/** The user picker's list; in multi-select mode each row's box shows whether the user is selected. */
public final class Caller extends ContactAdapter {
    public Caller(boolean multiSelect) {
        super(R.layout.item_checkable_contact, multiSelect, false);
    }
}
