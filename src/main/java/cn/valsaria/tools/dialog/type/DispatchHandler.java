package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.app.code.dy.tools.DouYinApi;
import cn.valsaria.tools.json.dy.JsonSelectUser;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class DispatchHandler implements InvocationHandler {
   public final int kind;
   public final Object target;

   public DispatchHandler(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public Object invoke(Object proxy, Method method, Object[] args) {
      Object target = this.target;
      switch(kind) {
         case 0:return GenericLocationPickerDialog.onMapCallback((GenericLocationPickerDialog) target, proxy, method, args);
         case 1:return GenericLocationPickerDialog.onMapEventCallback((GenericLocationPickerDialog) target, proxy, method, args);
         case 2:return GenericLocationPickerDialog.onMarkerCallback((GenericLocationPickerDialog) target, proxy, method, args);
         default:
            kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) target;
            if (runtime.Checks.areEqual(method.getName(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
               try {
                  if (args[0].getClass().getName().equals(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                     int mode = resolver.ResolverConfig.mode;
                     query.QueryBuilder query = app.ui.theme.AppUtils.asResolver(args[0]).fieldQuery();
                     query.key = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                     Object value = ((reflect.FieldAccessor) kotlin.collections.CollectionsKt.firstOrNull(query.resolve(null))).getValueOrNull();
                     if (value == null) {
                        return Boolean.FALSE;
                     }

                     callback.invoke(DouYinApi.INSTANCE.anyToJson(value));
                  }
               } catch (Throwable e) {
                  e.printStackTrace();
                  callback.invoke(new JsonSelectUser());
               }
            }

            return kotlin.Unit.INSTANCE;
      }
   }
}
