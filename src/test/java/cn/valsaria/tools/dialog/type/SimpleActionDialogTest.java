package cn.valsaria.tools.dialog.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import app.home.AppContext2;
import cn.valsaria.tools.R;
import cn.valsaria.tools.json.SimpleActionItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimpleActionDialogTest {
    private final List<SimpleActionItem> acted = new ArrayList<>();
    private SimpleActionDialog dialog;
    private View root;
    private RecyclerView list;

    private SimpleActionItem item(String title, int type, List<SimpleActionItem> sub) {
        return new SimpleActionItem(title, "", type, "", false, sub,
                it -> { acted.add(it); return kotlin.Unit.INSTANCE; }, null, null, null);
    }

    private void layout() {
        root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 800, root.getMeasuredHeight());
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext2.attach(activity);
        SimpleActionItem sw = item("night", SimpleActionItem.TYPE_SWITCH, null);
        dialog = new SimpleActionDialog(activity).setItems(List.of(
                item("tools", SimpleActionItem.TYPE_ACTION, List.of(sw, item("clean", 2, null))),
                item("about", SimpleActionItem.TYPE_ACTION, null)));
        root = dialog.createContent(activity, new FrameLayout(activity));
        list = (RecyclerView) ((LinearLayout) root.findViewById(R.id.listContainer)).getChildAt(0);
        layout();
    }

    @Test
    public void subListOpensAndSwitchItemIsHandedToItsActionWithTheNewState() {
        list.getChildAt(0).performClick();
        layout();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, root.findViewById(2064187905).getVisibility());

        list.getChildAt(0).performClick();
        assertEquals("night", acted.get(0).getTitle());
        assertTrue(acted.get(0).isChecked());
        assertTrue(((Switch) list.getChildAt(0).findViewById(R.id.sw_checked)).isChecked());
    }

    @Test
    public void searchFiltersEveryLevelAndAnEmptyQueryGoesBack() {
        EditText search = root.findViewById(R.id.search);
        search.setText("CLE");
        assertTrue(dialog.isSearchMode);
        layout();
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        assertEquals("clean", acted.get(0).getTitle());

        search.setText("");
        assertFalse(dialog.isSearchMode);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void showingEndsAtTheHiddenThemeColours() {
        GenericDialogsTest.assertEndsAtThemeColors(assertThrows(Throwable.class, dialog::showDialog));
    }
}
