/*
 * Runs a suspending text producer and shows its outcome in the reply confirm dialog. On success
 * the text fills the edit box, the cursor goes to its end and the status line is updated. On
 * failure the exception message goes to the status line and a tip. Errors thrown by the producer,
 * at once or on resumption, are caught and passed to ErrorLogger.createFailure, so the coroutine
 * completes normally.
 */
package cn.valsaria.tools.dialog.type;

import android.widget.EditText;
import android.widget.TextView;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import app.ui.theme.TipView;
import app.ui.theme.TipView;

public final class WxReplyLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public int label;
   public Object scope;
   /**
    * block is called with this coroutine as its continuation, so it may suspend and later resume
    * this body with its string.
    */
   public final Function1 block;
   public final WxReplyConfirmDialog dialog;

   public WxReplyLoadCoroutine(Function1 block, WxReplyConfirmDialog dialog, Continuation completion) {
      super(2, completion);
      this.block = block;
      this.dialog = dialog;
   }

   @Override
   public final Continuation create(Object scope, Continuation completion) {
      WxReplyLoadCoroutine coroutine = new WxReplyLoadCoroutine(block, dialog, completion);
      coroutine.scope = scope;
      return coroutine;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((WxReplyLoadCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      Object outcome;
      switch (label) {
         case 0:
            ErrorLogger.throwOnFailure(result);
            CoroutineScope coroutineScope = (CoroutineScope) scope;
            Function1 block = this.block;
            try {
               // label must be 1 before block runs, since a suspension inside block resumes this
               // method in case 1.
               label = 1;
               result = block.invoke(this);
               if (result == suspended) {
                  return suspended;
               }
               // A non-String result throws ClassCastException here, and the catch handles it like
               // any other error.
               outcome = (String) result;
            } catch (Throwable e) {
               outcome = ErrorLogger.createFailure(e);
            }
            break;
         case 1:
            // On resumption, the failure check and the cast run inside the same catch, so an error
            // delivered to the resumed body is also recorded as a failure.
            try {
               ErrorLogger.throwOnFailure(result);
               outcome = (String) result;
            } catch (Throwable e) {
               outcome = ErrorLogger.createFailure(e);
            }
            break;
         default:
            throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
      }

      // outcome is either the String from block or a failure value, and only a Result.Failure
      // counts as failure, so exactly one of the two blocks below runs.
      if (!(outcome instanceof Result.Failure)) {
         String text = (String) outcome;
         TextView ev = dialog.editView;
         if (ev == null) {
            Intrinsics.throwUninitializedPropertyAccessException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            throw null;
         }
         ev.setText(text);
         EditText editText = dialog.editView;
         if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            throw null;
         }
         // This puts the cursor after the last character; an empty text puts it at 0.
         editText.setSelection(text.length());
         ev = dialog.statusView;
         if (ev == null) {
            Intrinsics.throwUninitializedPropertyAccessException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            throw null;
         }
         ev.setText(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
      }

      // exception carried by a failed result, null on success
      Throwable ex = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
      if (ex != null) {
         TextView sv = dialog.statusView;
         if (sv == null) {
            Intrinsics.throwUninitializedPropertyAccessException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            throw null;
         }
         StringBuilder msg = new StringBuilder();
         String message;
         // A throwable without a message falls back to a fixed string. The check is done
         // separately for the status line and for the tip.
         if ((message = ex.getMessage()) == null) {
            message = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
         }
         sv.setText(msg.append("").append(message).toString());
         TipView tip = TipView.holder;
         StringBuilder msg2 = new StringBuilder();
         if ((message = ex.getMessage()) == null) {
            message = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
         }
         tip.showDialog(msg2.append("").append(message).toString());
      }
      return Unit.INSTANCE;
   }
}
