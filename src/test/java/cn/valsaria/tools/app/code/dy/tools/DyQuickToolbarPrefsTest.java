package cn.valsaria.tools.app.code.dy.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Color;

import app.cache.CacheConstants;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DyQuickToolbarPrefsTest {
    private final DyQuickToolbarPrefs prefs = DyQuickToolbarPrefs.INSTANCE;

    @Before
    public void setUp() {
        CacheConstants.configMap.clear();
    }

    @Test
    public void sizesAndAlphaAreKeptInTheirRanges() {
        prefs.setPanelWidthDp(200);
        assertEquals(88, prefs.getPanelWidthDp());
        prefs.setPanelWidthDp(10);
        assertEquals(48, prefs.getPanelWidthDp());
        prefs.setButtonTextSizeSp(30f);
        assertEquals(18f, prefs.getButtonTextSizeSp(), 0f);
        prefs.setPanelAlphaPercent(-5);
        assertEquals(0, prefs.getPanelAlphaPercent());
        assertEquals(Color.argb(127, 0x11, 0x22, 0x33), prefs.applyAlphaToColor(0xFF112233, 50));
    }

    @Test
    public void slotsKeepActionsOneToTwentyOnceEach() {
        // The slot prefixes are hidden strings, so a slot is its bare action number here
        assertEquals("7", prefs.normalizeSlot(" 7 "));
        assertNull(prefs.normalizeSlot("21"));
        assertNull(prefs.normalizeSlot("x"));
        prefs.setVisibleActionOrder(List.of(3, 3, 25, 5));
        assertEquals(List.of("3", "5"), prefs.getToolbarSlots());
    }
}
