/*
 * Button callback for a message dialog that opens the stored app item through the activity. It
 * passes true for action 0 and false for any other action.
 */
package app.home;

import cn.valsaria.tools.MainActivity;
import cn.valsaria.tools.common.http.data.JsonHomeAnnouncement;
import cn.valsaria.tools.dialog.type.MessageDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MessageDialogCallback implements Function1 {
    public final int action;
    public final MainActivity activity;
    public final JsonHomeAnnouncement.AppItem item;

    public MessageDialogCallback(MainActivity activity, JsonHomeAnnouncement.AppItem item, int action) {
        this.action = action;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final Object invoke(Object object) {
        Unit unit = Unit.INSTANCE;
        JsonHomeAnnouncement.AppItem item = this.item;
        MainActivity activity = this.activity;
        int action = this.action;
        MessageDialog dialog = (MessageDialog) object;
        boolean z = MainActivity.busy;
        // The branches differ only in the boolean flag; both open the same item.
        switch (action) {
            case 0:
                activity.openApp(item, true);
                return unit;
            default:
                activity.openApp(item, false);
                return unit;
        }
    }
}
