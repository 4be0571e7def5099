package app.hook6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import app.cache.CacheConstants;
import app.core.HookContext;
import app.dexcache.DexQueryCache;
import app.home.AppContext2;
import app.hook3.DexMethodHooker;

import cn.valsaria.tools.HookModules;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;

import hook.HookParam;

import com.bumptech.glide.d_2;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.luckypray.dexkit.result.MethodData;
import org.luckypray.dexkit.result.MethodDataList;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Douyin modules in the module list, as the example host loads them (host names are hidden strings). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DouyinModulesTest {
    /** A feed holder as the list filter reads it: the item list under a field whose name is hidden. */
    static final class Feed {
        final List<Object> items = new ArrayList<>(List.of("a", "b"));
    }

    @Before
    public void setUp() {
        XposedBridge.hooks.clear();
        CacheConstants.configMap.clear();
        DexQueryCache.errorCache.clear();
    }

    @Test
    public void theDexMethodHookerAsksDexKitInTheAdaptationPassAndEndsAtItsHiddenClass() throws Exception {
        assertTrue(HookModules.of("").contains(DexMethodHooker.INSTANCE));
        Thread pass = new Thread(() -> DexMethodHooker.INSTANCE.onHook(new HookContext()));
        pass.start();
        pass.join();
        // No host dex here: the query finds nothing and is recorded; the int method's class name is hidden
        assertFalse(DexQueryCache.errorCache.isEmpty());
        assertTrue(XposedBridge.hooks.isEmpty());
    }

    @Test
    public void theListFilterEndsAtTheFeedsHiddenClassAndItsFilterAtTheHiddenListField() {
        assertTrue(HookModules.of("").contains(ListFilter.INSTANCE));
        ListFilter.INSTANCE.onHook(new HookContext());
        assertTrue(XposedBridge.hooks.isEmpty());

        // With its switch on, the filter after the feed's count reads the list: its field name is hidden
        CacheConstants.configMap.put("", true);
        Feed feed = new Feed();
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.thisObject = feed;
        new HookCallback(3).invoke(new HookParam(param));
        assertEquals(List.of("a", "b"), feed.items);
    }

    @Test
    public void theVoiceConfigRegistersItsSettingsActionsAndItsAddressEndsAtTheHiddenRequestMethod() throws Exception {
        assertTrue(HookModules.of("").contains(VoiceConfigManager.INSTANCE));
        d_2.handlers.clear();
        VoiceConfigManager.INSTANCE.onHook(new HookContext());
        // Four actions under hidden keys, which collide in one
        assertTrue(d_2.handlers.get("") instanceof ActionClickListener);

        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            String address = "http://127.0.0.1:" + server.getAddress().getPort() + "/voice.txt";
            CacheConstants.configMap.put("", address);
            // The request's method name is hidden: no request leaves, and the setting's own text is the answer
            assertEquals(address, VoiceConfigManager.fetchConfigValue());
            assertEquals(0, requests.get());
            CacheConstants.configMap.put("", "plain text");
            assertEquals("plain text", VoiceConfigManager.fetchConfigValue());
        } finally {
            server.stop(0);
        }
    }

    /** A chat screen of the host: a long press on a message. */
    public static final class Chat {
        int pressed;

        public void onLongPress(Object message) {
            pressed++;
        }
    }

    @Test
    public void theAlbumHookAsksDexKitAndItsSheetTakesTheHookedCallUntilItEndsAtTheMessagesHiddenFields() throws Throwable {
        assertTrue(HookModules.of("").contains(DouYinAlbumHook.INSTANCE));
        Thread pass = new Thread(() -> DouYinAlbumHook.INSTANCE.onHook(new HookContext()));
        pass.start();
        pass.join();
        assertFalse(DexQueryCache.errorCache.isEmpty());
        assertTrue(XposedBridge.hooks.isEmpty());

        // What DexKit would find: the press opens the sheet instead, which reads the message's hidden fields
        MethodDataList found = new MethodDataList();
        found.add(new MethodData("Lapp/hook6/DouyinModulesTest$Chat;->onLongPress(Ljava/lang/Object;)V"));
        AppContext2.hostClassLoader = getClass().getClassLoader();
        new HookAction(19).invoke(found);
        Chat chat = new Chat();
        assertThrows(NoSuchFieldError.class,
                () -> XposedBridge.callHooked(Chat.class.getMethod("onLongPress", Object.class), chat, new Object()));
        assertEquals(0, chat.pressed);
    }

    @Test
    public void theFeedComponentHookAsksDexKitAndEndsAtItsHiddenViewMethodWhoseHookAppliesAComponentsSetting() throws Exception {
        assertTrue(HookModules.of("").contains(FeedComponentSizeHook.INSTANCE));
        Throwable[] thrown = new Throwable[1];
        Thread pass = new Thread(() -> {
            try {
                FeedComponentSizeHook.INSTANCE.onHook(new HookContext());
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        pass.start();
        pass.join();
        assertFalse(DexQueryCache.errorCache.isEmpty());
        assertTrue(thrown[0] instanceof NoSuchMethodError);

        // A view whose id a component registered gets its setting after the hooked method (a hidden key: hidden, GONE)
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView view = new TextView(activity);
        view.setId(0x7f0a0001);
        activity.setContentView(view);
        app.audio2.IdRegistry.register(0x7f0a0001, "");
        CacheConstants.configMap.put("", true);
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.thisObject = view;
        new app.home.ViewMethodHook(10).afterHookedMethod(param);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.GONE, view.getVisibility());
    }
}
