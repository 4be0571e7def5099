package cn.valsaria.tools.app.code.task;

import android.view.View;
import android.widget.LinearLayout;

/**
 * A task's media settings dialog. Of it only its media type rows' tap (app.hook5.ClickHandler 5) is named in the
 * first commit; the dialog and that tap's body are lost, and nothing creates it.
 */
public final class UniversalMediaConfigDialog {
    public static void onTypeItemClick(UniversalMediaConfigDialog dialog, String type, LinearLayout row, View view) {
        throw new IllegalStateException("UniversalMediaConfigDialog.onTypeItemClick: body lost");
    }
}
