/*
 * Maps a fixed action index to one of the confirm dialog's static actions, so one class can serve
 * as several no-argument callbacks.
 */
package cn.valsaria.tools.dialog.type;

import kotlin.jvm.functions.Function0;

public final class WxReplyConfirmSupplier implements Function0 {
   public final int index;
   public final WxReplyConfirmDialog dialog;

   public WxReplyConfirmSupplier(WxReplyConfirmDialog dialog, int index) {
      this.index = index;
      this.dialog = dialog;
   }

   @Override
   public final Object invoke() {
      switch (index) {
         case 0:
            return WxReplyConfirmDialog.invokeRegenerate(dialog);
         case 1:
            return WxReplyConfirmDialog.invokeSendText(dialog);
         case 2:
            return WxReplyConfirmDialog.invokeSendVoice(dialog);
         // Any index other than 0, 1 or 2, negatives included, dismisses the dialog.
         default:
            return WxReplyConfirmDialog.invokeDismiss(dialog);
      }
   }
}
