package app.godmode;

import android.view.View;

import app.dialog.action.VoiceMetadata;
import cn.valsaria.tools.app.code.wx.dialog.VoiceCollectionDialog;

/** A row long-press (merged lambda class); kind 2, the only one in the build: a collected voice's menu. */
public final class ViewTreeLongClickListener implements View.OnLongClickListener {
    private final Object dialog;
    private final Object item;

    public ViewTreeLongClickListener(Object dialog, Object item, int kind) {
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View view) {
        ((VoiceCollectionDialog) dialog).showItemMenu((VoiceMetadata) item);
        return true;
    }
}
