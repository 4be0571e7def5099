/*
 * Runs a voice search for a keyword on the IO dispatcher and fills the selector dialog with the
 * outcome. The search result is a Pair whose second element is the voice list. Back on the calling
 * dispatcher, it hides the loading indicator and stores the list in searchResults. It then shows
 * the list, or for an empty list it shows an empty hint with the keyword plus a retry button.
 */
package cn.valsaria.tools.dialog.type;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import kotlin.Pair;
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

public final class SearchVoicesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * 0 before the search and 1 after resuming with its Pair.
    */
   public int label;
   public final String keyword;
   public final FishVoiceSelectorDialog dialog;

   public SearchVoicesCoroutine(String keyword, FishVoiceSelectorDialog dialog, Continuation completion) {
      super(2, completion);
      this.keyword = keyword;
      this.dialog = dialog;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new SearchVoicesCoroutine(keyword, dialog, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((SearchVoicesCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      String keyword = this.keyword;
      switch (label) {
         case 0:
            ErrorLogger.throwOnFailure(result);
            ApiBaseStore store = ApiBaseStore.INSTANCE;
            label = 1;
            String source = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            // label is already 1 here, so a suspended search resumes into case 1 and its Pair
            // arrives as the result.
            result = BuildersKt.withContext(Dispatchers.getIO(), new app.speak.SearchVoicesCoroutine(20, 1, source, keyword, null, null), this);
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

      List resultList = (List) ((Pair) result).getSecond();
      FishVoiceSelectorDialog dialog = this.dialog;
      View ldView = dialog.loadingIndicator;
      if (ldView == null) {
         // loadingIndicator, emptyHint and retryBtn are late-initialised. If the dialog has not
         // built its views yet, each access throws instead of updating.
         Intrinsics.throwUninitializedPropertyAccessException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
         throw null;
      }
      // 8 is View.GONE and 0 is View.VISIBLE.
      ldView.setVisibility(8);
      // searchResults is replaced even when the new list is empty, so results from an earlier
      // search do not stay stored.
      dialog.searchResults = resultList;
      if (resultList.isEmpty()) {
         TextView epView = dialog.emptyHint;
         if (epView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            throw null;
         }
         // The surrounding literals are empty, so the hint shows just the keyword.
         epView.setText("" + keyword + "");
         View epView2 = dialog.emptyHint;
         if (epView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            throw null;
         }
         epView2.setVisibility(0);
         View rtView = dialog.retryBtn;
         if (rtView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            throw null;
         }
         rtView.setVisibility(0);
      } else {
         dialog.showVoiceList(resultList);
      }
      return Unit.INSTANCE;
   }
}
