package app.dispatch2;

import android.view.View;

import app.dialog.action.VoiceMetadata;
import cn.valsaria.tools.app.code.soul.SoulBubbleSelectDialog;
import cn.valsaria.tools.app.code.wx.dialog.VoiceCollectionDialog;
import kotlin.jvm.functions.Function2;

/** A row tap (merged lambda class): kind 1 a collected voice is picked, kind 3 a Soul bubble (DialogListAdapter). */
public final class AddRuleClickListener implements View.OnClickListener {
    private final Object item;
    private final int kind;
    private final Object dialog;

    public AddRuleClickListener(Object item, int kind, Object dialog) {
        this.item = item;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (kind == 3) {
            ((SoulBubbleSelectDialog) dialog).pick(item);
            return;
        }
        VoiceCollectionDialog voices = (VoiceCollectionDialog) dialog;
        Function2<Object, Object, Object> selected = (Function2<Object, Object, Object>) voices.onItemSelected;
        if (selected != null) selected.invoke(voices, (VoiceMetadata) item);
        voices.dismiss();
    }
}
