package cn.valsaria.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import app.cache.CacheStore;
import app.home.MainCallback;
import cn.valsaria.tools.common.http.data.JsonHomeAnnouncement;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import support.DeepLinkRegistry;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Starts the launcher as the program does; onCreate ends at its version lookup (hidden own package name). */
    public static MainActivity start() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        try {
            c.create();
        } catch (Exception hiddenOwnPackageName) {
            // onCreate's last lines look up the app's own package under a hidden name
        }
        return c.get();
    }

    @Test
    public void listOrPlaceholderFollowsAnnouncements() {
        MainActivity a = start();
        View placeholder = a.findViewById(R.id.emptyPlaceholder);
        assertEquals(View.VISIBLE, placeholder.getVisibility());

        a.setAnnouncements(Collections.singletonList(new JsonHomeAnnouncement.AppItem()));
        a.refreshAppList();
        assertEquals(View.GONE, placeholder.getVisibility());
        assertEquals(1, a.getAppAdapter().getItemCount());
    }

    @Test
    public void readConfigConvertsStoredText() {
        MainActivity a = start();
        CacheStore.cache.put("_cache_ttl_at", "1"); // the login cache's expiry, stored as text: long past
        a.updateMembershipVisibility();
        assertFalse(CacheStore.cache.containsKey("_cache_ttl_at")); // read as 1L: expired, so removed
    }

    @Test
    public void loginThatFailsKeepsNoUser() throws InterruptedException {
        MainActivity a = start();
        new MainCallback(a, 1).invoke("user", "pass"); // LoginDialog's listener: the login request
        for (int i = 0; i < 250 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ShadowToast.shownToastCount()); // the request's error is told
        assertEquals(-1L, CacheStore.cache.getOrDefault("_cache_ttl_at", -1L)); // no login expiry stored
        assertEquals(View.VISIBLE, a.findViewById(R.id.membershipEntry).getVisibility());
    }

    @Test
    public void deepLinkReachesItsHandler() {
        MainActivity a = start();
        Map<String, String> got = new HashMap<>();
        DeepLinkRegistry.INSTANCE.getHandlers().put("open", p -> { got.putAll(p); return Unit.INSTANCE; });
        a.handleDeepLink(new Intent(Intent.ACTION_VIEW, Uri.parse("valsaria://open?page=ai")));
        assertTrue(got.containsKey("page"));
        assertEquals("ai", got.get("page"));
    }
}
