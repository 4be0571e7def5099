/*
 * Fetches a preview audio file for one voice on the IO dispatcher and plays it in the selector
 * dialog. The dialog's currentPlayingId is shared state: the UI is touched only when that id still
 * equals the keyword this coroutine was started with. A result that arrives after the id has
 * changed is dropped. A null path for the still-current voice resets the button, clears the
 * playing state and shows a tip.
 */
package cn.valsaria.tools.dialog.type;

import android.content.Context;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import app.speak.ApiBaseStore;
import app.ui.theme.ThemeColors;
import app.ui.theme.TipView;

public final class PlayVoiceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * This is the state-machine position: 0 before the IO call and 1 after resuming with its
    * result. Any other value is an invalid resumption and throws.
    */
   public int label;
   public final String keyword;
   public final FishVoiceSelectorDialog dialog;
   public final TextView view;

   public PlayVoiceCoroutine(String keyword, FishVoiceSelectorDialog dialog, TextView view, Continuation completion) {
      super(2, completion);
      this.keyword = keyword;
      this.dialog = dialog;
      this.view = view;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      FishVoiceSelectorDialog dialog = this.dialog;
      TextView view = this.view;
      return new PlayVoiceCoroutine(keyword, dialog, view, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((PlayVoiceCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      String keyword = this.keyword;
      FishVoiceSelectorDialog dialog = this.dialog;
      switch (label) {
         case 0:
            ErrorLogger.throwOnFailure(result);
            ApiBaseStore store = ApiBaseStore.INSTANCE;
            Context context = dialog.getContext();
            // label is set before withContext so that, if the call suspends, the next
            // invokeSuspend resumes in case 1 with the audio path as its result.
            label = 1;
            result = BuildersKt.withContext(Dispatchers.getIO(), new app.speak.PreviewGenerator(keyword, context, null), this);
            if (result == suspended) {
               return suspended;
            }
            break;
         case 1:
            ErrorLogger.throwOnFailure(result);
            break;
         default:
            throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
      }

      String audioPath = (String) result;
      TextView playBtn = view;
      // If currentPlayingId has moved to another id while the preview was loading, neither branch
      // runs, so the stale path is neither played nor reported.
      if (audioPath != null && Intrinsics.areEqual(dialog.currentPlayingId, keyword)) {
         dialog.playAudio(audioPath, playBtn);
      } else if (Intrinsics.areEqual(dialog.currentPlayingId, keyword)) {
         String label = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
         playBtn.setText(label);
         playBtn.setTextColor(ThemeColors.colorSurface);
         dialog.currentPlayingId = null;
         dialog.currentPlayBtn = null;
         String tip = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
         TipView.holder.showDialog(tip);
      }

      return Unit.INSTANCE;
   }
}
