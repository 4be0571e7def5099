/*
 * Runs on a posted thread and shows the error's message in the shared TipView. Mode 0 uses an
 * empty prefix, and any other mode prefixes a save-failure label.
 */
package app.audio2;

import util.ViewFactory;
import app.ui.theme.TipView;
import app.ui.theme.TipView;

public final class ErrorLogTask implements Runnable {
   public final Throwable error;
   public final int mode;

   public ErrorLogTask(Throwable error, int mode) {
      this.mode = mode;
      this.error = error;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         TipView holder = TipView.holder;
         ViewFactory.showMessage("", this.error.getMessage(), holder);
         return;
      default:
         holder = TipView.holder;
         ViewFactory.showMessage("保存作品Json失败：", this.error.getMessage(), holder);
      }
   }
}
