/*
 * Gathers memory-sizing state from a Context: the activity manager, a bitmap cache built from the
 * display metrics with a first argument of 10, and a multiplier. The multiplier defaults to 4
 * below API 26 and to 1 from API 26, and the constructor can lower it further.
 */
package cache;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import bitmap.BitmapLruCache;

public final class MemorySizeCalculator {

  public static final int DEFAULT_MULTIPLIER = Build.VERSION.SDK_INT < 26
      ? 4
      : 1;
  public float multiplier = DEFAULT_MULTIPLIER;
  public final Context context;
  public final ActivityManager activityManager;
  public final BitmapLruCache bitmapPool;

  public MemorySizeCalculator(
      final Context context) {
    this.context = context;
    this.activityManager = (ActivityManager)
        context.getSystemService(Context.ACTIVITY_SERVICE);
    this.bitmapPool = new BitmapLruCache(10, context.getResources().getDisplayMetrics());
    // From API 26 on, a device reporting low RAM gets a multiplier of 0 instead of the default 1,
    // so any size scaled by it becomes zero.
    if (Build.VERSION.SDK_INT >= 26) {
      if (activityManager.isLowRamDevice()) {
        multiplier = 0f;
      }
    }
  }
}
