/*
 * Forwards resume and pause events of one activity to the map view held by a
 * GenericLocationPickerDialog, calling a method on it reflectively through XposedHelpers. Events
 * from any other activity are ignored, and the remaining lifecycle callbacks do nothing.
 */
package cn.valsaria.tools.dialog.type;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import de.robv.android.xposed.XposedHelpers;

public final class MapLifecycleCallbacks3 implements Application.ActivityLifecycleCallbacks {
    public final Context context;
    public final GenericLocationPickerDialog dialog;

    public MapLifecycleCallbacks3(Context context, GenericLocationPickerDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Reference comparison: only the activity that is the stored context triggers the map
        // call.
        if (activity != context) return;
        try {
            // The method is found by name at run time; any failure to find or call it is swallowed
            // so the activity's resume goes on normally.
            XposedHelpers.callMethod(dialog.mapView, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity != context) return;
        try {
            // Same lookup as on resume; failures are swallowed so pausing is never interrupted.
            XposedHelpers.callMethod(dialog.mapView, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
