package cn.valsaria.tools.dialog.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.home.AppContext2;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GenericDialogsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext2.attach(activity);
    }

    @After
    public void tearDown() {
        LoadingDialog.reset();
    }

    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** BaseUniversalDialog's own root takes its colours from ThemeColors, whose colour strings are hidden. */
    static void assertEndsAtThemeColors(Throwable e) {
        Throwable cause = e instanceof ExceptionInInitializerError ? e.getCause() : null;
        assertTrue(String.valueOf(e), cause instanceof StringIndexOutOfBoundsException
                || e instanceof NoClassDefFoundError && e.getMessage().contains("ThemeColors"));
    }

    @Test
    public void loadingDialogShowsTheMessageUntilTheManagerDismissesIt() {
        LoadingDialog.show("wait");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, findText(dialog.getWindow().getDecorView(), "wait").getVisibility());

        LoadingDialogManager.dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void actionSheetRunsTheTappedActionAndCloses() {
        List<String> taps = new ArrayList<>();
        IosActionSheet sheet = new IosActionSheet(activity).setSubtitle("pick")
                .addAction("copy", -1, () -> { taps.add("copy"); return kotlin.Unit.INSTANCE; })
                .setOnCancel(() -> { taps.add("cancel"); return kotlin.Unit.INSTANCE; });
        sheet.show();
        View root = sheet.getDialog().getWindow().getDecorView();
        assertNotNull(findText(root, "pick"));

        findText(root, "copy").performClick();
        assertEquals(List.of("copy"), taps);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void messageDialogEndsAtTheHiddenThemeColours() {
        Throwable e = assertThrows(Throwable.class, () -> MessageDialogHelper.showMessageDialogWithDefaults(
                MessageDialog.Companion, activity, "title", "text", null, null, null, null, null, null, 504));
        assertEndsAtThemeColors(e);
    }

    @Test
    public void inputDialogGivesTheTrimmedText() {
        InputDialog dialog = new InputDialog(activity).setHint("name").setInitialText("  bob ");
        dialog.createContent(activity, new FrameLayout(activity));
        assertEquals("bob", dialog.getInputText());
    }

    @Test
    public void listDialogReportsTheClickedRowAndItsLongClick() {
        List<Object> got = new ArrayList<>();
        ListDialog dialog = new ListDialog(activity)
                .setItems(List.of("a", "b"), (i, s) -> { got.add(i); got.add(s); return kotlin.Unit.INSTANCE; })
                .setOnItemLongClickListener((i, s) -> true);
        ListView list = (ListView) dialog.createContent(activity, new FrameLayout(activity));
        assertEquals("b", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());

        list.performItemClick(null, 1, 1);
        assertEquals(List.of(1, "b"), got);
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
    }

    @Test
    public void iconListDialogTakesMainActivitysItemsAndReportsThePosition() {
        Object[] got = new Object[3];
        IconListDialog dialog = new IconListDialog(activity)
                .addItem(2064122072, "first", null)
                .addItem(2064122072, "logout", 0xFFFF0000)
                .setOnItemClickListener((d, item, i) -> { got[0] = d; got[1] = item; got[2] = i; return kotlin.Unit.INSTANCE; });
        ListView list = (ListView) dialog.createContent(activity, new FrameLayout(activity));
        TextView text = (TextView) ((ViewGroup) list.getAdapter().getView(1, null, list)).getChildAt(1);
        assertEquals(0xFFFF0000, text.getCurrentTextColor());

        list.performItemClick(null, 1, 1);
        assertSame(dialog, got[0]);
        assertEquals("logout", ((ListItemData) got[1]).getText());
        assertEquals(1, got[2]);
    }

    @Test
    public void iosNotifyBarEndsAtItsHiddenCardColour() {
        IosNotifyBar.currentNotify = null;
        assertThrows(StringIndexOutOfBoundsException.class, () -> IosNotifyBar.show("saved", "1 file", 1000));
        assertFalse(IosNotifyBar.currentNotify.isShowing());
    }
}
