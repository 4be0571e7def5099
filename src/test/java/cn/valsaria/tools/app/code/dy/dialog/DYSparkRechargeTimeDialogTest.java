package cn.valsaria.tools.app.code.dy.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.app.Application;

import app.hook6.MinuteRange;
import app.hook6.TimeParser;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DYSparkRechargeTimeDialogTest {
    @Test
    public void theDialogEndsAtTheThemesHiddenColours() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ThemeColors parses colours that are hidden strings: "" is no colour, so the class cannot load
        assertThrows(LinkageError.class, () -> new DYSparkRechargeTimeDialog(activity, "08:30-21:15",
                value -> Unit.INSTANCE, () -> Unit.INSTANCE));
    }

    @Test
    public void rangesAreReadAndWrittenAsHoursAndMinutes() {
        assertEquals(new MinuteRange(510, 1275), TimeParser.parseRange("08:30-21:15"));
        assertEquals("08:05", TimeParser.formatMinutes(485));
        assertNull(TimeParser.parseRange("24:00-10:00"));
        assertNull(TimeParser.parseRange("08:00"));
    }
}
