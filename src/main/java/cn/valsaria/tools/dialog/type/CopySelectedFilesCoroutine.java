/*
 * Wraps one call to HookSetDialog.copySelectedFilesToPrivateDirectory as a coroutine body with no
 * suspension point, so a caller can run it through withContext on another dispatcher. The dialog,
 * setting item and file list are captured at construction, and create copies them into each fresh
 * instance. invokeSuspend passes the item's key and the list and returns whatever the dialog
 * method returns.
 */
package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.json.JsonHookSetting;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

public final class CopySelectedFilesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final HookSetDialog dialog;
   public final JsonHookSetting.ItemsBean item;
   public final List files;

   public CopySelectedFilesCoroutine(HookSetDialog dialog, JsonHookSetting.ItemsBean item, List files, Continuation completion) {
      super(2, completion);
      this.dialog = dialog;
      this.item = item;
      this.files = files;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new CopySelectedFilesCoroutine(dialog, item, files, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((CopySelectedFilesCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      JsonHookSetting.ItemsBean item = this.item;
      List files = this.files;
      ErrorLogger.throwOnFailure(result);
      String key = item.getKey();
      return dialog.copySelectedFilesToPrivateDirectory(key, files);
   }
}
