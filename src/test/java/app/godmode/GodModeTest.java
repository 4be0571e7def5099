package app.godmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.dialog.ui.DialogCallback;
import app.home.AppContext2;
import app.tasks.ViewCallback;

import cn.valsaria.tools.R;
import cn.valsaria.tools.app.code.godmode.GodModeConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** God mode: rules hide an activity's views by resource name or view path; the inspector picks views by a tap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GodModeTest {
    private Activity activity;
    private TextView text;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        text = new TextView(activity);
        text.setId(R.id.contactName);
        text.setText("hello");
        root.addView(text, new FrameLayout.LayoutParams(200, 100));
        activity.setContentView(root);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        GodModeManager.hiddenViews.clear();
        GodModeManager.hiddenViewsByActivity.clear();
    }

    private static GodModeRule rule(String viewId, String viewPath) {
        GodModeRule rule = new GodModeRule();
        rule.packageName = "cn.valsaria.tools";
        rule.activityName = Activity.class.getName();
        rule.viewId = viewId;
        rule.viewPath = viewPath;
        return rule;
    }

    @Test
    public void aRuleHidesTheViewItsResourceNameFindsAndRemembersIt() {
        ArrayList<GodModeRule> rules = new ArrayList<>(List.of(rule("id/contactName", null)));
        GodModeManager.hideViews(activity, rules);

        assertEquals(View.GONE, text.getVisibility());
        assertTrue(GodModeManager.hiddenViews.contains(text));
        assertEquals(1, ((java.util.Map) GodModeManager.hiddenViewsByActivity.get(activity)).size());
    }

    @Test
    public void aPathRuleMatchesTheViewTreeSegmentBySegment() {
        View decor = activity.getWindow().getDecorView();
        GodModeManager.hideViews(activity, new ArrayList<>(List.of(rule(null, decor.getClass().getSimpleName() + "[0]"),
                rule(null, "FrameLayout[0]"))));

        assertEquals(View.GONE, decor.getVisibility());
        assertEquals(1, GodModeManager.hiddenViews.size());
    }

    @Test
    public void withoutTheNativeSeedsGodModeStaysOff() {
        assertFalse(GodModeManager.isGodModeEnabled());
        GodModeManager.INSTANCE.checkVersionWarning(activity);
        assertNull(GodModeManager.pendingTask);
        assertEquals(View.VISIBLE, text.getVisibility());
    }

    @Test
    public void aTapSelectsTheInnermostViewUnderIt() {
        InspectorOverlay overlay = new InspectorOverlay(activity);
        int[] at = new int[2];
        text.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        overlay.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10, 0));

        assertSame(text, overlay.selected.view);
        assertTrue(overlay.candidates.size() > 1);
        assertEquals("TextView #contactName", overlay.getContentDescription());
        GodModeManager.overlayRef = new java.lang.ref.WeakReference<>(overlay);
        GodModeManager.removeOverlay();
        assertNull(GodModeManager.overlayRef);
    }

    @Test
    public void aViewPickedByItsTextAndConfirmedIsHiddenByOneStoredRuleAndTheInspectorCloses() {
        AppContext2.attach(activity);
        InspectorOverlay overlay = new InspectorOverlay(activity);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay);
        // The pick opens the confirmation, whose frame stops at ThemeColors (hidden colours)
        assertThrows(LinkageError.class, () -> new DialogCallback(18, overlay).invoke("TextView #contactName"));
        assertSame(text, overlay.selected.view);

        GodModeConfirmDialog dialog = new GodModeConfirmDialog(activity, overlay.selected, new ViewCallback(2, overlay));
        dialog.getOnPositiveClick().invoke(dialog);
        dialog.getOnPositiveClick().invoke(dialog);
        assertEquals(View.GONE, text.getVisibility());
        assertNull(overlay.getParent());
        List<?> rules = (List<?>) GodModeManager.rulesByKey.get(activity.getPackageName() + "|" + Activity.class.getName());
        assertEquals(1, rules.size());
        assertEquals("id/contactName", ((GodModeRule) rules.get(0)).viewId);
    }
}
