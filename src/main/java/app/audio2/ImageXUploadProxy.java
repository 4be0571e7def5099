/*
 * Serves as the invocation handler of a dynamic proxy listening to an uploader. On the notify
 * method, msgType 6 reads a URL from candidate fields of the info argument and reports it through
 * onSuccess, or through onError if none is usable. msgType 7 reports an error carrying an optional
 * detail string. Both first call unhook, which releases the uploader held in targets[0]. Two other
 * named methods get a success value shaped by their return type. Object methods get identity
 * semantics, and anything else returns null.
 */
package app.audio2;

import collections.ArrayUtils2;
import collections.ArrayUtils2;
import runtime.Checks;
import util.ViewFactory;
import kotlin.Result.Failure;
import app.common.text.StringUtils;
import kotlin.jvm.functions.Function1;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import de.robv.android.xposed.XposedHelpers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Iterator;

public final class ImageXUploadProxy implements InvocationHandler {
   public final Function1 onError;
   public final Function1 onSuccess;
   /**
    * One-slot holder whose element 0 is the uploader. unhook nulls the slot, so later unhook calls
    * return at once.
    */
   public final Object[] targets;

   public ImageXUploadProxy(Object[] targets, Function1 onSuccess, Function1 onError) {
      this.targets = targets;
      this.onSuccess = onSuccess;
      this.onError = onError;
   }

   /**
    * Each reflective call has its own try, so a failure in the first still runs the second and the
    * slot is still cleared. Errors go to ErrorLogger.createFailure and are not surfaced to
    * callers.
    */
   public final void unhook() {
      Object[] targets = this.targets;
      Object target = targets[0];
      if (target == null) {
         return;
      }

      try {
         XposedHelpers.callMethod(target, com.bumptech.glide.c.t(new byte[0], new byte[0]), null, new Object[0]);
      } catch (Throwable e) {
         ErrorLogger.createFailure(e);
      }

      try {
         XposedHelpers.callMethod(target, com.bumptech.glide.c.t(new byte[0], new byte[0]), new Object[0]);
      } catch (Throwable e) {
         ErrorLogger.createFailure(e);
      }

      targets[0] = null;
   }

   @Override
   public final Object invoke(Object proxy, Method method, Object[] args) {
      String name = method.getName();
      // Read only by the equals branch below.
      boolean isSame = true;
      // Integer 1 is the fallback for int and for any return type other than boolean or long.
      Object defaultValue = 1;
      Object result = null;
      dispatch: {
         if (name != null) {
            switch(name.hashCode()) {
            case -889325570:
               if (!name.equals(com.bumptech.glide.c.t(new byte[0], new byte[0]))) {
                  break dispatch;
               }

               break;
            case -758987712:
               if (!name.equals(com.bumptech.glide.c.t(new byte[0], new byte[0]))) {
                  break dispatch;
               }

               break;
            case 105864421:
               if (!name.equals(com.bumptech.glide.c.t(new byte[0], new byte[0]))) {
                  break dispatch;
               }

               // This method returns null without side effects.
               return null;
            case 1358720520: {
               if (!name.equals(com.bumptech.glide.c.t(new byte[0], new byte[0]))) {
                  break dispatch;
               }

               Object first;
               if (args != null) {
                  // getOrNull tolerates arrays shorter than expected. A non-Number first argument
                  // yields msgType -1, which falls through to null.
                  first = ArrayUtils2.getOrNull(0, args);
               } else {
                  first = null;
               }

               Number number;
               if (first instanceof Number) {
                  number = (Number)first;
               } else {
                  number = null;
               }

               int msgType;
               if (number != null) {
                  msgType = number.intValue();
               } else {
                  msgType = -1;
               }

               Object info;
               if (args != null) {
                  info = ArrayUtils2.getOrNull(2, args);
               } else {
                  info = null;
               }

               Function1 onError = this.onError;
               if (msgType == 6) {
                  // Without an info object no URL can be read, so the uploader is released and an
                  // error reported.
                  if (info == null) {
                     this.unhook();
                     onError.invoke(new IllegalStateException(com.bumptech.glide.c.t(new byte[0], new byte[0])));
                     return null;
                  }

                  ImageCache.instance.getClass();
                  Iterator iterator = ArrayUtils2.listOf(new String[]{}).iterator();
                  String url;
                  // Take the first non-blank string among the candidate fields.
                  while(true) {
                     if (!iterator.hasNext()) {
                        url = null;
                        break;
                     }

                     String fieldName = (String)iterator.next();
                     // A failing read, such as a missing field, is logged and the next candidate
                     // is tried. Non-String or blank values are skipped too, so break is reached
                     // only with a usable URL.
                     try {
                        Object value = XposedHelpers.getObjectField(info, fieldName);
                        if (value instanceof String) {
                           url = (String)value;
                        } else {
                           url = null;
                        }

                        if (url == null) {
                           continue;
                        }

                        if (StringUtils.isBlank(url)) {
                           continue;
                        }
                     } catch (Throwable e) {
                        ErrorLogger.createFailure(e);
                        continue;
                     }

                     break;
                  }

                  // Unhooking happens before either callback, so the uploader is released whether
                  // or not a URL was found.
                  this.unhook();
                  // Re-checks because an exhausted candidate list leaves url null.
                  if (url != null && !StringUtils.isBlank(url)) {
                     this.onSuccess.invoke(url);
                     return null;
                  }

                  onError.invoke(new IllegalStateException(com.bumptech.glide.c.t(new byte[0], new byte[0])));
                  return null;
               }

               // msgType 7 always unhooks and always reports an error. Detail is null when info is
               // null, when the field is not a String, or when the read throws, because that
               // result is a kotlin Result.Failure and maps to null.
               if (msgType == 7) {
                  this.unhook();
                  String detail;
                  if (info != null) {
                     Object fieldResult;
                     try {
                        Object value = XposedHelpers.getObjectField(info, com.bumptech.glide.c.t(new byte[0], new byte[0]));
                        if (value instanceof String) {
                           fieldResult = (String)value;
                        } else {
                           fieldResult = null;
                        }
                     } catch (Throwable e) {
                        fieldResult = ErrorLogger.createFailure(e);
                     }

                     detail = (String)(fieldResult instanceof Failure ? null : fieldResult);
                  } else {
                     detail = null;
                  }

                  // A null detail is replaced by a fixed fallback text after the msgType prefix.
                  onError.invoke(new IllegalStateException("BDImageXUploader onNotify msgType=7: "
                        .concat(detail == null ? com.bumptech.glide.c.t(new byte[0], new byte[0]) : detail)));
               }

               // Other msgTypes invoke no callback and skip unhook, so the uploader stays held.
               return null;
            }
            default:
               break dispatch;
            }

            // Stubbed calls answer with a success value matching the return type.
            Class<?> returnType = method.getReturnType();
            // For example, a boolean return type gets TRUE, long gets 1L, and int keeps Integer 1;
            // the second condition reduces to a long check.
            if (Checks.areEqual(returnType, boolean.class)) {
               defaultValue = Boolean.TRUE;
            } else if (!Checks.areEqual(returnType, int.class) && Checks.areEqual(returnType, long.class)) {
               defaultValue = 1L;
            }

            return defaultValue;
         }
      }

      // Reached only when the name missed every case above. Object methods get identity-based
      // answers so the proxy behaves consistently in hash collections.
      if (Checks.areEqual(method.getDeclaringClass(), Object.class)) {
         String objectMethodName = method.getName();
         if (objectMethodName != null) {
            int hashCode = objectMethodName.hashCode();
            if (hashCode != -1776922004) {
               if (hashCode != -1295482945) {
                  if (hashCode == 147696667 && objectMethodName.equals(com.bumptech.glide.c.t(new byte[0], new byte[0]))) {
                     result = System.identityHashCode(proxy);
                  }
               } else if (objectMethodName.equals(com.bumptech.glide.c.t(new byte[0], new byte[0]))) {
                  if (args != null) {
                     result = ArrayUtils2.getOrNull(0, args);
                  }

                  // True only when the argument is this same proxy instance; a null or missing
                  // argument gives false.
                  result = proxy != result ? false : isSame;
               }
            } else if (objectMethodName.equals(com.bumptech.glide.c.t(new byte[0], new byte[0]))) {
               // Produces "ImageXProxy@" followed by the proxy's identity hash.
               result = ViewFactory.concat("ImageXProxy@", System.identityHashCode(proxy));
            }
         }
      }

      return result;
   }
}
