/*
 * Saves a file-type hook setting. It copies the picked files into the private directory on the IO
 * dispatcher, turns the copied list into one stored string, writes it under the item's key and
 * refreshes the matching row. After the copy it resumes on the caller's dispatcher, so the adapter
 * update runs there.
 */
package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.json.JsonHookSetting;
import cn.valsaria.tools.json.JsonInput;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import app.cache.CacheConstants;
import app.cache.CacheStore;
import app.ui.theme.TipView;

public final class SaveHookSettingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * 0 before the copy and 1 after resuming with the copied list.
    */
   public int label;
   public final List list;
   public final JsonInput input;
   public final JsonHookSetting.ItemsBean item;
   public final int position;
   public final HookSetDialog dialog;

   public SaveHookSettingCoroutine(List list, JsonInput input, JsonHookSetting.ItemsBean item, int position, HookSetDialog dialog, Continuation completion) {
      super(2, completion);
      this.list = list;
      this.input = input;
      this.item = item;
      this.position = position;
      this.dialog = dialog;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      int position = this.position;
      HookSetDialog dialog = this.dialog;
      return new SaveHookSettingCoroutine(list, input, item, position, dialog, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((SaveHookSettingCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      List selected = list;
      JsonHookSetting.ItemsBean item = this.item;
      HookSetDialog dialog = this.dialog;
      switch (label) {
         case 0:
            ErrorLogger.throwOnFailure(result);
            CoroutineDispatcher io = Dispatchers.getIO();
            // The null completion is not used, because withContext runs the task through invoke,
            // and invoke builds a fresh instance via create with a real continuation.
            CopySelectedFilesCoroutine copyTask = new CopySelectedFilesCoroutine(dialog, item, selected, null);
            label = 1;
            result = BuildersKt.withContext(io, copyTask, this);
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

      List copied = (List) result;
      // Example: with 2 files selected and 0 copied, an error tip is shown and nothing is saved.
      // With 0 selected and 0 copied, the code falls through to the save with an empty copied
      // list.
      if (copied.isEmpty() && !selected.isEmpty()) {
         TipView.holder.showDialog(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
         return Unit.INSTANCE;
      } else {
         String value;
         // Multi-line inputs derive the value from the whole copied list. Other inputs keep only
         // the first copied entry, or "" when the list is empty.
         if (input.isListEditMultiLine()) {
            value = com.bumptech.glide.c.L(copied);
         } else {
            value = (String) collections.CollectionUtils.firstOrNull(copied);
            if (value == null) {
               value = "";
            }
         }

         Lazy settingService = CacheConstants.settingService;
         // The value comes first here and the setting key second.
         CacheStore.putConfig(value, item.getKey());
         int position = this.position;
         // A position of -1 means there is no row to refresh, so only the stored value changes.
         if (position != -1) {
            RecyclerView.Adapter adapter = dialog.adapter;
            // adapter is a late-initialised dialog field; if this point is reached before it is
            // set, the code throws instead of notifying.
            if (adapter == null) {
               Intrinsics.throwUninitializedPropertyAccessException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
               throw null;
            }
            adapter.notifyItemChanged(position);
         }

         return Unit.INSTANCE;
      }
   }
}
