package cn.valsaria.tools.app.code.wechat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.core.HookContext;
import app.dexcache.DexQueryCache;

import cn.valsaria.tools.HookModules;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.data.dao.DaoMaster;
import cn.valsaria.tools.dialog.type.InputDialog;
import cn.valsaria.tools.dialog.type.SimpleActionDialog;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The WeChat hook modules under the module list: each runs its hook method and ends where its host names are hidden. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WxModulesTest {
    @Before
    public void setUp() {
        XposedBridge.hooks.clear();
        DexQueryCache.errorCache.clear();
    }

    @Test
    public void theMethodLocatorsTwoQueriesFindNothingInTheAdaptationPass() throws InterruptedException {
        assertTrue(HookModules.of("").contains(WxMethodLocator.INSTANCE));
        Thread pass = new Thread(() -> WxMethodLocator.INSTANCE.onHook(new HookContext()));
        pass.start();
        pass.join();
        assertEquals(2, DexQueryCache.errorCache.size());
    }

    @Test
    public void theViewTextHooksFindNoHiddenHostClassAndHookNothing() {
        assertTrue(HookModules.of("").contains(ViewTextHookInstaller.INSTANCE));
        ViewTextHookInstaller.INSTANCE.onHook(new HookContext());
        assertTrue(XposedBridge.hooks.isEmpty());
    }

    @Test
    public void theHomeTabHookEndsAtTheHiddenHomeActivity() {
        assertTrue(HookModules.of("").contains(HomeTabIconHook.INSTANCE));
        HomeTabIconHook.INSTANCE.onHook(new HookContext());
        assertTrue(XposedBridge.hooks.isEmpty());
        // an activity that is not the home one is left alone, without a crash
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.thisObject = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        new ActivityHookCallback(HomeTabIconHook.INSTANCE, 0).afterHookedMethod(param);
        assertTrue(HomeTabIconHook.LAYOUT_LISTENERS.isEmpty());
    }

    @Test
    public void aTabsOwnIconAboveItsLabelIsHiddenForTheOverlayAndRestoredAfter() {
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        android.widget.FrameLayout tab = new android.widget.FrameLayout(activity);
        android.widget.ImageView icon = new android.widget.ImageView(activity);
        android.graphics.drawable.ColorDrawable art = new android.graphics.drawable.ColorDrawable(0xff00ff00);
        icon.setImageDrawable(art);
        android.widget.TextView label = new android.widget.TextView(activity);
        tab.addView(icon, 40, 40);
        tab.addView(label);
        activity.setContentView(tab);
        tab.layout(0, 0, 100, 100);
        icon.layout(30, 0, 70, 40);
        label.layout(0, 50, 100, 90);

        HomeTabIconHook.forEachChildView(tab, new TabIconHider(label, 50, 50, 50));
        assertEquals(null, icon.getDrawable());
        HomeTabIconHook.restoreAll(tab);
        assertEquals(art, icon.getDrawable());
    }

    @Test
    public void theMomentsMenuFindsNothingToHookAndALongPressedItemOpensTheMenuOnlyWhenSwitchedOn() {
        assertTrue(HookModules.of("").contains(WeChatSnsMenu.instance));
        WeChatSnsMenu.instance.onHook(new HookContext());
        assertTrue(XposedBridge.hooks.isEmpty());

        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        android.view.View item = new android.view.View(activity);
        new ClickListenerBinder(item, "wxid_poster", 42L, null).run();
        // the menu's switches are an emptied list: it stays closed
        assertTrue(item.performLongClick());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() == null);
    }
    /** Stands for WeChat's message row class whose context-menu method DexKit would find. */
    public static class Row {
        public void menu(android.view.ContextMenu menu, android.view.View view) {
        }
    }

    @Test
    public void theMessageMenuHookLandsOnTheLocatedMethodAndEndsAtTheHiddenMessageField() throws Throwable {
        de.robv.android.xposed.callbacks.XC_LoadPackage.LoadPackageParam param = new de.robv.android.xposed.callbacks.XC_LoadPackage.LoadPackageParam();
        param.classLoader = getClass().getClassLoader();
        app.home.AppContext2.loadPackageParam = param;
        try {
            new ContextMenuHook(null, new HookContext(), 0).invoke(new org.luckypray.dexkit.result.MethodData(
                    "L" + Row.class.getName().replace('.', '/') + ";->menu(Landroid/view/ContextMenu;Landroid/view/View;)V"));
            java.lang.reflect.Method menu = Row.class.getMethod("menu", android.view.ContextMenu.class, android.view.View.class);
            assertEquals(1, XposedBridge.hooks.get(menu).size());
            android.view.View row = new android.view.View(org.robolectric.RuntimeEnvironment.getApplication());
            row.setTag(new Object());
            // the message's field name is hidden: the long press logs that and adds no item
            XposedBridge.callHooked(menu, new Row(), null, row);
            assertEquals(null, WeChatMessageHook.message);
        } finally {
            app.home.AppContext2.loadPackageParam = null;
        }
    }

    private static boolean ranIn(Throwable e, String className, String method) {
        for (StackTraceElement frame : e.getStackTrace()) {
            if (frame.getClassName().equals(className) && frame.getMethodName().equals(method)) return true;
        }
        return false;
    }

    @Test
    public void theVoiceKeepItemAndTheEmojiItemEndAtTheMessagesHiddenFields() {
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        app.home.AppContext2.attach(activity);
        ForwardMenu.currentMessage = new Object();
        SimpleActionDialog menu = new SimpleActionDialog(activity);
        assertTrue(ranIn(assertThrows(NoSuchFieldError.class, () -> new FileRenameAction(menu, 1).invoke(null)),
                FileRenameAction.class.getName(), "invoke"));
        assertTrue(ranIn(assertThrows(NoSuchFieldError.class, () -> new WxHookAction(2).invoke(null)),
                WxHookCallback.class.getName(), "copyMessageContent"));
    }

    @Test
    public void aKeptVoiceIsCopiedUnderItsIdAndItsTypedNameShown() throws Exception {
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        app.home.AppContext2.attach(activity);
        ErrorLogger.session = new DaoMaster(new db.Caller(activity, "").getWritableDatabase()).newSession_2();
        File voice = new File(activity.getCacheDir(), "msg.amr");
        Files.write(voice.toPath(), new byte[]{1, 2, 3});
        InputDialog input = new InputDialog(activity).setInitialText("Hello");
        input.createContent(activity, new android.widget.FrameLayout(activity));
        // the record's table is hidden: its save fails and is logged, after the copy
        new WxInputDialogAction("v1", voice.getPath(), 3, "wxid_a", new SimpleActionDialog(activity), 0).invoke(input);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(activity.getFilesDir(), "v1").toPath()));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Hello", ((android.widget.TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
