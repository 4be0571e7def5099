/*
 * Two-argument callback taking a target object and an Integer status. For kinds 0 and 1, a status
 * of 0 writes enabled as 1 or 0 into an int field of the target via Xposed. Both kinds then show a
 * tip built from the target, a label chosen by enabled and a suffix chosen by status. Any other
 * kind hands target, flag and status to the external applyStatus helper. The callback always
 * returns Unit.
 */
package app.audio2;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.ui.theme.TipView;
import cn.valsaria.tools.app.code.dy.tools.DouYinTools;
import de.robv.android.xposed.XposedHelpers;
import unnamed.FragmentEffects;

public final class HookLogAction implements Function2 {
   public final int kind;
   public final boolean enabled;

   public HookLogAction(int kind, boolean enabled) {
      this.kind = kind;
      this.enabled = enabled;
   }

   @Override
   public final Object invoke(Object target, Object value) {
      Unit unit = Unit.INSTANCE;
      // setIntField takes an int, so true becomes 1 and false becomes 0.
      int enabledFlag = this.enabled ? 1 : 0;
      int kind = this.kind;
      // value must be an Integer: another type throws ClassCastException, and null throws
      // NullPointerException on unboxing.
      int status = (Integer)value;
      String label;
      String suffix;
      byte[] suffixBytes;
      String message;
      switch(kind) {
      case 0:
         if (enabledFlag != 0) {
            label = com.bumptech.glide.c.t(new byte[0], new byte[0]);
         } else {
            label = com.bumptech.glide.c.t(new byte[0], new byte[0]);
         }

         // The field is written only when status is 0. A nonzero status leaves the target
         // untouched but still produces a message.
         if (status == 0) {
            XposedHelpers.setIntField(target, com.bumptech.glide.c.t(new byte[0], new byte[0]), enabledFlag);
         }

         suffixBytes = new byte[6];
         if (status == 0) {
            suffixBytes[0] = 55;
            suffixBytes[1] = 60;
            suffixBytes[2] = 27;
            suffixBytes[3] = 115;
            suffixBytes[4] = -49;
            suffixBytes[5] = 100;
            suffix = com.bumptech.glide.c.t(suffixBytes, new byte[0]);
         } else {
            suffixBytes[0] = 64;
            suffixBytes[1] = 13;
            suffixBytes[2] = -56;
            suffixBytes[3] = -32;
            suffixBytes[4] = 47;
            suffixBytes[5] = -51;
            suffix = com.bumptech.glide.c.t(suffixBytes, new byte[0]);
         }

         // Message layout is "[", the output of u(target), "] -> ", then label and suffix.
         message = FragmentEffects.concatFive("[", com.bumptech.glide.d_2.u(target), "] -> ", label, suffix);
         // Status 0 ends in showWarning, and any other status ends in showSuccess.
         if (status == 0) {
            TipView.holder.showPlain(message).showWarning();
         } else {
            TipView.holder.showPlain(message).showSuccess();
         }

         return unit;
      // Kind 1 repeats kind 0 with its own labels, field name and suffix bytes.
      case 1:
         if (enabledFlag != 0) {
            label = com.bumptech.glide.c.t(new byte[0], new byte[0]);
         } else {
            label = com.bumptech.glide.c.t(new byte[0], new byte[0]);
         }

         if (status == 0) {
            XposedHelpers.setIntField(target, com.bumptech.glide.c.t(new byte[0], new byte[0]), enabledFlag);
         }

         suffixBytes = new byte[6];
         if (status == 0) {
            suffixBytes[0] = 44;
            suffixBytes[1] = -79;
            suffixBytes[2] = -99;
            suffixBytes[3] = 102;
            suffixBytes[4] = 16;
            suffixBytes[5] = -26;
            suffix = com.bumptech.glide.c.t(suffixBytes, new byte[0]);
         } else {
            suffixBytes[0] = -3;
            suffixBytes[1] = -17;
            suffixBytes[2] = -61;
            suffixBytes[3] = 34;
            suffixBytes[4] = 72;
            suffixBytes[5] = -78;
            suffix = com.bumptech.glide.c.t(suffixBytes, new byte[0]);
         }

         message = FragmentEffects.concatFive("[", com.bumptech.glide.d_2.u(target), "] -> ", label, suffix);
         if (status == 0) {
            TipView.holder.showPlain(message).showWarning();
         } else {
            TipView.holder.showPlain(message).showSuccess();
         }

         return unit;
      default:
         // Both branches pass the same target and status; only the boolean argument differs.
         if (enabledFlag != 0) {
            DouYinTools.applyStatus(target, true, status);
         } else {
            DouYinTools.applyStatus(target, false, status);
         }

         return unit;
      }
   }
}
