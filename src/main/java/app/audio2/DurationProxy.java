/*
 * Serves as the invocation handler of a dynamic proxy and reacts to calls by method name. For one
 * notify-style method whose first argument is Integer 0, it reads a required string key and an
 * optional JSON string from the third argument via Xposed reflection. It takes a double from that
 * JSON and passes key and duration to the callback. Type 2 only logs an error. One other name
 * returns 1, and every remaining call returns null.
 */
package app.audio2;

import runtime.Checks;
import app.ui.theme.Logger;
import cn.valsaria.tools.app.code.soul.SoulActionLambda;
import de.robv.android.xposed.XposedHelpers;
import unnamed.FragmentEffects;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.json.JSONObject;

public final class DurationProxy implements InvocationHandler {
   public final SoulActionLambda callback;

   public DurationProxy(SoulActionLambda callback) {
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object proxy, Method method, Object[] args) {
      String name = method.getName();
      if (name != null) {
         int hashCode = name.hashCode();
         // The hash comparison is a cheap pre-filter; equals then confirms the name, since
         // different strings can share a hash.
         if (hashCode != -54377184) {
            if (hashCode != 105864421) {
               if (hashCode == 1358720520 && name.equals(com.bumptech.glide.c.t(new byte[0], new byte[0]))) {
                  Object first;
                  if (args != null) {
                     // When args is non-null, index 0 and later index 2 are read directly. A
                     // missing or non-Integer first argument becomes -1, which matches neither the
                     // 0 nor the 2 branch.
                     first = args[0];
                  } else {
                     first = null;
                  }

                  Integer code;
                  if (first instanceof Integer) {
                     code = (Integer)first;
                  } else {
                     code = null;
                  }

                  int msgType;
                  if (code != null) {
                     msgType = code;
                  } else {
                     msgType = -1;
                  }

                  if (msgType != 0) {
                     if (msgType == 2) {
                        String logTag = Logger.LOG_TAG;
                        Logger.error(com.bumptech.glide.c.t(new byte[0], new byte[0]),
                              com.bumptech.glide.c.t(new byte[0], new byte[0]));
                     }
                  } else {
                     Object info;
                     if (args != null) {
                        info = args[2];
                     } else {
                        info = null;
                     }

                     Object keyField = XposedHelpers.getObjectField(info, com.bumptech.glide.c.t(new byte[0], new byte[0]));
                     Checks.checkNotNull(keyField, com.bumptech.glide.c.t(new byte[0], new byte[0]));
                     // The key is read outside the try block, so a non-String value throws
                     // ClassCastException out of invoke and the callback is not called.
                     String key = (String)keyField;
                     // The duration stays 0.0 when the extra field is not a String, is empty,
                     // lacks the JSON key (optDouble's default), or fails to parse. The callback
                     // still receives 0.0 in each of these cases.
                     double duration = 0.0D;
                     try {
                        Object extraField = XposedHelpers.getObjectField(info, com.bumptech.glide.c.t(new byte[0], new byte[0]));
                        String extra;
                        if (extraField instanceof String) {
                           extra = (String)extraField;
                        } else {
                           extra = null;
                        }

                        if (extra != null && extra.length() != 0) {
                           duration = new JSONObject(extra).optDouble(com.bumptech.glide.c.t(new byte[0], new byte[0]), 0.0D);
                        }
                     } catch (Exception e) {
                        String logTag = Logger.LOG_TAG;
                        Logger.error(com.bumptech.glide.c.t(new byte[0], new byte[0]),
                              FragmentEffects.join("解析时长失败: ", e.getMessage()));
                     }

                     Double boxedDuration = duration;
                     this.callback.invoke(key, boxedDuration);
                  }
               }
            } else {
               // The equals result is discarded, so this name also ends with null.
               name.equals(com.bumptech.glide.c.t(new byte[0], new byte[0]));
            }
         } else if (name.equals(com.bumptech.glide.c.t(new byte[0], new byte[0]))) {
            // Answers this method with boxed Integer 1.
            return 1;
         }
      }

      return null;
   }
}
