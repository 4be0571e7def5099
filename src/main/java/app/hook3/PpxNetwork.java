package app.hook3;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

/** The Pipixia download's HTTP client and the main-thread handler its results are posted to. */
public final class PpxNetwork {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final OkHttpClient httpClient = new OkHttpClient();
}
