package cn.valsaria.tools.dialog.type;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.cache.CacheConstants;

import cn.valsaria.tools.app.code.dy.tools.DyQuickToolbarPrefs;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DyQuickToolbarSettingsDialogTest {
    private final DyQuickToolbarPrefs prefs = DyQuickToolbarPrefs.INSTANCE;

    @Test
    public void theSlotSheetMovesAndRemovesButtonsAndAnAvailableActionIsAddedLast() {
        CacheConstants.configMap.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] changes = {0};
        DyQuickToolbarSettingsDialog dialog = new DyQuickToolbarSettingsDialog(activity, () -> {
            changes[0]++;
            return kotlin.Unit.INSTANCE;
        });
        prefs.setVisibleActionOrder(List.of(1, 2, 3));
        dialog.createContent(activity, new FrameLayout(activity));
        assertEquals(3, dialog.slotList.getChildCount());
        assertEquals(17, dialog.availableList.getChildCount());

        new QuickToolbarAction(1, dialog).invoke();
        assertEquals(List.of("2", "1", "3"), prefs.getToolbarSlots());
        new QuickToolbarAction(2, dialog, 0).invoke();
        // The last one stays last
        assertEquals(List.of("2", "1", "3"), prefs.getToolbarSlots());
        new QuickToolbarAction(0, dialog, 1).invoke();
        assertEquals(List.of("1", "3"), prefs.getToolbarSlots());

        dialog.availableList.getChildAt(1).performClick();
        assertEquals(List.of("1", "3", "4"), prefs.getToolbarSlots());
        assertEquals(3, dialog.slotList.getChildCount());
        assertEquals(3, changes[0]);
    }
}
