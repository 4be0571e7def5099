/*
 * Shows a dialog that lists backup files as tappable rows and reports which one the user picks.
 * The constructor keeps the file list and the selection callback, and sets the title and width
 * ratio. createContent builds a vertical layout with a tip line and one rounded list of rows, with
 * a divider between neighbouring rows. Each row's click handler gets this dialog, the callback and
 * that row's file. handleItemClick closes the dialog and passes the file's id to the callback.
 */
package cn.valsaria.tools.system;

import kotlin.jvm.functions.Function1;

import app.home.AppContext2;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.ViewFactory;

import app.hook5.ClickHandler;

import cn.valsaria.tools.common.http.api.BackupFileInfo;
import cn.valsaria.tools.dialog.BaseUniversalDialog;

public final class CloudBackupManager$showReplaceSelectionDialog$ReplaceDialog extends BaseUniversalDialog<CloudBackupManager$showReplaceSelectionDialog$ReplaceDialog> {

    final java.util.List<BackupFileInfo> $files;
    final Function1 $onSelected;

    public CloudBackupManager$showReplaceSelectionDialog$ReplaceDialog(java.util.List<BackupFileInfo> $files,
            Function1 $onSelected, Context context) {
        super(context);
        this.$files = $files;
        this.$onSelected = $onSelected;
        setTitle(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        setWidthRatio(0.85f);
    }

    @Override
    public View createContent(Context context, ViewGroup rootView) {
        // Orientation 1 is LinearLayout.VERTICAL, so the tip sits above the list.
        LinearLayout mainLayout = ViewFactory.createLinearLayout(context, 1);
        mainLayout.setPadding(getDp(16), 0, getDp(16), getDp(16));

        TextView tip = new TextView(context);
        tip.setText(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        tip.setTextSize(14);
        tip.setTextColor(AppContext2.resources().getColor(2063991606));
        tip.setPadding(0, 0, 0, getDp(16));
        mainLayout.addView(tip);

        LinearLayout listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);

        GradientDrawable listBg = new GradientDrawable();
        listBg.setColor(AppContext2.resources().getColor(2063990908));
        listBg.setCornerRadius(getDp(10));
        listLayout.setBackground(listBg);
        // Clipping to the GradientDrawable's outline keeps the rows' own backgrounds inside the
        // rounded corners.
        listLayout.setClipToOutline(true);

        int index = 0;
        // An empty list still adds the rounded container, but with no rows and no dividers.
        for (Object element : $files) {
            java.util.List<BackupFileInfo> list = $files;
            Function1 callback = $onSelected;
            BackupFileInfo file = (BackupFileInfo) element;
            LinearLayout itemLayout = ViewFactory.createLinearLayout(context, LinearLayout.VERTICAL);
            itemLayout.setPadding(getDp(16), getDp(12), getDp(16), getDp(12));
            itemLayout.setBackground(AppContext2.resources().getDrawable(2064122123));
            itemLayout.setOnClickListener(new ClickHandler(this, callback, file, 16));

            TextView content = new TextView(context);
            content.setText(file.getFile_name());
            content.setTextSize(15);
            content.setTextColor(AppContext2.resources().getColor(2063991605));
            TextView timeInfo = new TextView(context);
            // The upload time text and the formatted size are joined with an empty separator.
            timeInfo.setText(file.getUpload_time_text() + ""
                    + cn.valsaria.tools.system.CloudBackupManager.INSTANCE.formatSize(file.getFile_size()));
            timeInfo.setTextSize(12);
            timeInfo.setTextColor(AppContext2.resources().getColor(2063991606));

            itemLayout.addView(content);
            itemLayout.addView(timeInfo);
            listLayout.addView(itemLayout);

            // Dividers go only between rows: with 3 files, rows 0 and 1 get one after them and the
            // last row does not.
            if (index < list.size() - 1) {
                View divider = new View(context);
                // A width of -1 is MATCH_PARENT and the height is 1 pixel; the start margin lines
                // the divider up with the rows' 16dp text padding.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, 1);
                lp.setMarginStart(getDp(16));
                divider.setLayoutParams(lp);
                divider.setBackgroundColor(AppContext2.resources().getColor(2063990894));
                listLayout.addView(divider);
            }
            index++;
        }
        mainLayout.addView(listLayout);
        return mainLayout;
    }

    /** A backup's row: the dialog closes and hands the backup's id on. */
    public static void handleItemClick(CloudBackupManager$showReplaceSelectionDialog$ReplaceDialog dialog, Function1 callback,
            BackupFileInfo file, View view) {
        // The dialog is dismissed before the callback runs, so any dialog the callback opens does
        // not appear under this one.
        dialog.dismiss();
        callback.invoke(file.getId());
    }
}
