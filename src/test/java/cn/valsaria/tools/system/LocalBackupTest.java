package cn.valsaria.tools.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.data.dao.DaoMaster;

import com.bumptech.glide.c;

import db.Caller;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The database backup through the document picker's result: the database's tables are hidden, so both ways end at "no such table". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalBackupTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private AppCompatActivity activity;

    @Before
    public void start() {
        ErrorLogger.session = new DaoMaster(new Caller(RuntimeEnvironment.getApplication(), "").getWritableDatabase()).newSession_2();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private String tipAfter(int requestCode, File file) throws InterruptedException {
        c.M(activity, requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void exportWritesTheTablesItFinds() throws Exception {
        File out = tmp.newFile("backup.json");
        tipAfter(1, out);
        String json = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
        assertTrue(json, json.contains("\"recordLog\":[]"));
    }

    @Test
    public void restoreReadsTheBackupThenEndsAtTheMissingTable() throws Exception {
        File in = tmp.newFile("in.json");
        Files.write(in.toPath(), "{\"version\":\"7\",\"timestamp\":1,\"data\":{\"closeFriend\":[],\"config\":[],\"recordLog\":[]}}".getBytes(StandardCharsets.UTF_8));
        assertTrue(tipAfter(2, in).contains("no such table"));
        File broken = tmp.newFile("broken.json");
        Files.write(broken.toPath(), "{".getBytes(StandardCharsets.UTF_8));
        ShadowToast.reset();
        assertTrue(tipAfter(2, broken).contains("EOF"));
    }

    @Test
    public void aCancelledOrUnknownPickStartsNothing() throws Exception {
        c.M(activity, 1, Activity.RESULT_CANCELED, new Intent().setData(Uri.fromFile(tmp.newFile())));
        c.M(activity, 9, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(tmp.newFile())));
        c.M(activity, 1, Activity.RESULT_OK, null);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
