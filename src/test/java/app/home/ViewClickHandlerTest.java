package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.cache.CacheStore;
import app.ui.theme.EnvInfo;
import cn.valsaria.tools.MainActivity;
import cn.valsaria.tools.MainActivityTest;
import cn.valsaria.tools.R;
import cn.valsaria.tools.common.http.data.JsonHomeAnnouncement;
import cn.valsaria.tools.dialog.type.AboutDialog;
import cn.valsaria.tools.dialog.type.EnvironmentDetailDialog;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The launcher's tab bar, title and membership entry, as MainActivity joins them to ViewClickHandler. */
@RunWith(RobolectricTestRunner.class)
public class ViewClickHandlerTest {
    /** Clicks the view; the dialog it opens stops at ThemeColors (hidden colours), reached through {@code via}. */
    private static void clickEndsAtThemeColors(View view, String via) {
        Throwable e = null;
        try {
            view.performClick();
        } catch (Throwable t) {
            e = t;
        }
        assertNotNull(e);
        String trace = Arrays.toString(e.getStackTrace());
        assertTrue(trace, trace.contains(via));
        assertTrue(String.valueOf(e), e instanceof ExceptionInInitializerError
                || e instanceof NoClassDefFoundError && e.getMessage().contains("ThemeColors"));
    }

    private static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    private static int labelColor(MainActivity a, int label) {
        return ((TextView) a.findViewById(label)).getCurrentTextColor();
    }

    @Test
    public void titleOpensTheTutorialPage() {
        clickEndsAtThemeColors(MainActivityTest.start().findViewById(R.id.titleText), "TutorialWebDialog.show");
    }

    @Test
    public void aboutTabIsSelectedAndShowsTheVersion() {
        MainActivity a = MainActivityTest.start();
        clickEndsAtThemeColors(a.findViewById(R.id.thirdTab), "ViewClickHandler.onClick");
        assertEquals(a.getColor(R.color.theme_blue), labelColor(a, R.id.thirdTabLabel));
        assertEquals(a.getColor(R.color.word_gray), labelColor(a, R.id.homeTabLabel));

        com.bumptech.glide.c.e = "2.1";
        TextView text = (TextView) new AboutDialog(a).createContent(a, new FrameLayout(a));
        assertTrue(text.getText().toString().endsWith("2.1"));
    }

    @Test
    public void userTabOffersLoginWithoutAReadableCachedUser() {
        MainActivity a = MainActivityTest.start();
        clickEndsAtThemeColors(a.findViewById(R.id.fourthTab), "showLoginDialog");
        assertEquals(a.getColor(R.color.theme_blue), labelColor(a, R.id.fourthTabLabel));
        // A login still in date: its user row is looked up in the config table (hidden names) and not found.
        CacheStore.cache.put("_cache_ttl_at", System.currentTimeMillis() + 60_000L);
        clickEndsAtThemeColors(a.findViewById(R.id.membershipEntry), "showLoginDialog");
        CacheStore.cache.remove("_cache_ttl_at");
    }

    @Test
    public void homeTabScrollsTheListToTheTop() {
        MainActivity a = MainActivityTest.start();
        List<JsonHomeAnnouncement.AppItem> items = new ArrayList<>();
        for (int i = 0; i < 40; i++) items.add(new JsonHomeAnnouncement.AppItem());
        a.setAnnouncements(items);
        a.refreshAppList();
        a.recycler.scrollToPosition(39);
        layOut(a.recycler);
        LinearLayoutManager lm = (LinearLayoutManager) a.recycler.getLayoutManager();
        assertTrue(lm.findFirstVisibleItemPosition() > 0);

        a.findViewById(R.id.homeTab).performClick();
        layOut(a.recycler);
        assertEquals(0, lm.findFirstVisibleItemPosition());
    }

    @Test
    public void environmentIsReadFirstThenShownAndCopied() {
        MainActivity a = MainActivityTest.start();
        View title = a.findViewById(R.id.titleText);
        assertNull(a.callbackRegistry);
        new ViewClickHandler(a, 3).onClick(title);
        shadowOf(Looper.getMainLooper()).idle();
        EnvInfo env = a.callbackRegistry;
        assertNotNull(env);
        assertEquals(1, ShadowToast.shownToastCount());

        title.setOnClickListener(new ViewClickHandler(a, 3));
        clickEndsAtThemeColors(title, "ViewClickHandler.onClick");

        View details = new EnvironmentDetailDialog(a).setData(env).createContent(a, new FrameLayout(a));
        assertTrue(((TextView) details).getText().toString().contains(env.device));
        details.performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(((TextView) details).getText().toString(), clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
