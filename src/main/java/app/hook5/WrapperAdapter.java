package app.hook5;

import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.AppContext2;
import cn.valsaria.tools.common.http.api.SharedBackupFileInfo;
import cn.valsaria.tools.common.http.api.UploadFileInfo;
import cn.valsaria.tools.dialog.type.ActionClickListener;
import cn.valsaria.tools.dialog.type.CloudBackupListDialog;
import cn.valsaria.tools.system.CloudBackupManager;
import cn.valsaria.tools.dialog.type.items.TypeEditDialog;
import cn.valsaria.tools.dialog.type.items.TypeListDialog;
import cn.valsaria.tools.dialog.type.items.TypeVariableDialog;
import cn.valsaria.tools.json.JsonList;
import cn.valsaria.tools.json.JsonVarable;

import java.util.List;

/**
 * The editors' lists: kind 3 and 5 are variable chips that insert their value into the dialog's input
 * (TypeEditDialog, TypeVariableDialog), kind 4 the single-choice rows of TypeListDialog, kind 1 the cloud backups of
 * CloudBackupListDialog (an own backup opens its action sheet: ClickHandler 7; a shared one is downloaded and restored: ActionClickListener 0).
 */
public final class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Object owner;
    private final List<?> items;
    private final int kind;

    public WrapperAdapter(List<?> items, int kind, Object owner) {
        this.items = items;
        this.kind = kind;
        this.owner = owner;
    }

    public WrapperAdapter(Object owner, List<?> items, int kind, boolean unused) {
        this(items, kind, owner);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        float dp = parent.getResources().getDisplayMetrics().density;
        int pad = (int) (8 * dp);
        view.setPadding(pad + pad / 2, pad, pad + pad / 2, pad);
        view.setTextSize(kind == 4 ? 15f : 13f);
        if (kind == 4 || kind == 1) {
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        } else {
            GradientDrawable chip = new GradientDrawable();
            chip.setCornerRadius(16 * dp);
            chip.setColor(AppContext2.getResources().getColor(2063991593));
            view.setBackground(chip);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        if (kind == 1) {
            CloudBackupListDialog dialog = (CloudBackupListDialog) owner;
            view.setTextColor(AppContext2.getResources().getColor(2063991605));
            if (items.get(position) instanceof UploadFileInfo) {
                UploadFileInfo file = (UploadFileInfo) items.get(position);
                view.setText(file.getFile_name() + "\n" + file.getUpload_time_text() + "  " + CloudBackupManager.INSTANCE.formatSize(file.getFile_size()));
                view.setOnClickListener(new ClickHandler(this, dialog, file, 7));
            } else {
                SharedBackupFileInfo file = (SharedBackupFileInfo) items.get(position);
                view.setText(file.getFile_name() + "\n" + file.getUploader_nick() + "  " + CloudBackupManager.INSTANCE.formatSize(file.getFile_size()));
                view.setOnClickListener(new ActionClickListener(dialog, 0, file));
            }
            return;
        }
        if (kind == 4) {
            TypeListDialog dialog = (TypeListDialog) owner;
            JsonList item = (JsonList) items.get(position);
            if (dialog.getSelectedItem() == null && String.valueOf(item.getKey()).equals(dialog.getInitialValue())) {
                dialog.setSelectedItem(item);
            }
            boolean selected = item.equals(dialog.getSelectedItem());
            view.setText(item.getTitle());
            view.setTextColor(AppContext2.getResources().getColor(selected ? 2063991569 : 2063991605));
            view.setOnClickListener(v -> {
                dialog.setSelectedItem(item);
                notifyDataSetChanged();
            });
            return;
        }
        JsonVarable variable = (JsonVarable) items.get(position);
        view.setText(variable.getTitle());
        view.setTextColor(AppContext2.getResources().getColor(2063991605));
        view.setOnClickListener(v -> {
            EditText input = kind == 3 ? ((TypeEditDialog) owner).input : ((TypeVariableDialog) owner).input;
            int at = Math.max(input.getSelectionStart(), 0);
            input.getText().insert(at, variable.getValue());
        });
    }
}
