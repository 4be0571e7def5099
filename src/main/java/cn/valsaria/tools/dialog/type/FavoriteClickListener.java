package cn.valsaria.tools.dialog.type;

import android.view.View;

import cn.valsaria.tools.db.data.RecordLog;

public final class FavoriteClickListener implements View.OnClickListener {
   public final int kind;
   public final VoiceFavoriteDialog dialog;
   public final RecordLog log;
   public final VoiceData callback;

   public FavoriteClickListener(VoiceFavoriteDialog dialog, RecordLog log, VoiceData callback, int kind) {
      this.kind = kind;
      this.dialog = dialog;
      this.log = log;
      this.callback = callback;
   }

   @Override
   public void onClick(View view) {
      switch (this.kind) {
         case 0:
            VoiceFavoriteDialog.onExportClicked(this.dialog, this.log, this.callback, view);
            return;
         default:
            VoiceFavoriteDialog.onItemClicked(this.dialog, this.log, this.callback, view);
            return;
      }
   }
}
