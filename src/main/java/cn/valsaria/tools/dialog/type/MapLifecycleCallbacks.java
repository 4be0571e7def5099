/*
 * Forwards pause and resume events for one activity to the picker dialog's map view by reflection,
 * so the map follows that screen's lifecycle. Registered callbacks receive events for every
 * activity, so both handlers compare the activity with the stored context and ignore all others.
 * The remaining callbacks do nothing.
 */
package cn.valsaria.tools.dialog.type;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import de.robv.android.xposed.XposedHelpers;

public final class MapLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
   public final Context context;
   public final SoulLocationPickerDialog dialog;

   public MapLifecycleCallbacks(Context context, SoulLocationPickerDialog dialog) {
      this.context = context;
      this.dialog = dialog;
   }

   @Override
   public final void onActivityCreated(Activity activity, Bundle bundle) {
   }

   @Override
   public final void onActivityDestroyed(Activity activity) {
   }

   @Override
   public final void onActivityPaused(Activity activity) {
      // This is a reference comparison, so only the exact activity object held as context matches;
      // another instance of the same activity class is ignored.
      if (activity == context) {
         // Any Exception thrown by the reflective call is swallowed, so the pause goes ahead
         // whatever happens to the map view.
         try {
            String methodName = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            XposedHelpers.callMethod(dialog.mapView, methodName, new Object[0]);
            return;
         } catch (Exception e) {
         }
      }

   }

   @Override
   public final void onActivityResumed(Activity activity) {
      if (activity == context) {
         try {
            String methodName = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            XposedHelpers.callMethod(dialog.mapView, methodName, new Object[0]);
            return;
         } catch (Exception e) {
         }
      }

   }

   @Override
   public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
   }

   @Override
   public final void onActivityStarted(Activity activity) {
   }

   @Override
   public final void onActivityStopped(Activity activity) {
   }
}
