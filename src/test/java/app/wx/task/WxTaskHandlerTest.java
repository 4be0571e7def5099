package app.wx.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import app.core.HookContext;
import app.home.AppContext2;

import cn.valsaria.tools.app.code.task.TaskActionRegistry;
import cn.valsaria.tools.app.code.wechat.WxHookModule;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import app.hook3.ActionHandler;

/** WeChat's scheduler actions: registered by the WeChat module; a file parameter is picked and copied into the cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WxTaskHandlerTest {
    @Test
    public void theModuleRegistersTheSendsAndAPickedFileBecomesTheParameter() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext2.attach(activity);
        // (the module's last job ends at WeChat's hidden settings activity)
        assertThrows(de.robv.android.xposed.XposedHelpers.ClassNotFoundError.class,
                () -> WxHookModule.INSTANCE.onHook(new HookContext()));
        assertTrue(TaskActionRegistry.actions.values().stream().anyMatch(a -> a instanceof WxTaskHandler));
        File picked = File.createTempFile("report", ".txt");
        Files.writeString(picked.toPath(), "quarterly");
        List<String> chosen = new ArrayList<>();
        cn.valsaria.tools.app.code.soul.SoulActionLambda callback = (display, value) -> chosen.add((String) value);
        WxTaskHandler files = new WxTaskHandler(4);
        // the parameter keys are hidden (""), so each parameter opens the user picker first: it stops at its hidden
        // theme colours
        assertThrows(LinkageError.class, () -> files.execute(activity, "", null, callback));
        // the file parameter's picker, which comes next
        AppContext2.pickMedia(host.MediaType.FILE, false, new ActionHandler(files, activity, callback, 3));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        assertEquals("quarterly", Files.readString(new File(chosen.get(0)).toPath()));
        assertTrue(chosen.get(0).startsWith(activity.getCacheDir().getPath()));
    }
}
