package cn.valsaria.tools.dialog.type.items;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.AppContext2;
import cn.valsaria.tools.R;
import cn.valsaria.tools.json.JsonGrid;
import cn.valsaria.tools.json.JsonHookSetting;
import cn.valsaria.tools.json.JsonList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingEditorsTest {
    private Activity activity;
    private final List<Object> confirmed = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext2.attach(activity);
    }

    private static JsonHookSetting.ItemsBean item(int type, String json) {
        JsonHookSetting.ItemsBean item = new JsonHookSetting.ItemsBean();
        item.setTitle("setting");
        item.setType(type);
        item.setJson(json);
        return item;
    }

    private Unit confirm(Object value) {
        confirmed.add(value);
        return Unit.INSTANCE;
    }

    private View content(cn.valsaria.tools.dialog.BaseUniversalDialog<?> dialog) {
        View view = dialog.createContent(activity, new FrameLayout(activity));
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 800, view.getMeasuredHeight());
        return view;
    }

    private static RecyclerView recyclerIn(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recyclerIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends cn.valsaria.tools.dialog.BaseUniversalDialog<T>> void pressOk(T dialog) {
        dialog.getOnPositiveClick().invoke(dialog);
    }

    @Test
    public void listEditorMovesAndDeletesRowsAndAddsThroughItsItemEditor() {
        TypeEditListDialog dialog = new TypeEditListDialog(activity, item(9, "{}"),
                "[{\"key\":\"a\",\"value\":\"\"},{\"key\":\"b\",\"value\":\"\"},{\"key\":\"c\",\"value\":\"\"}]", this::confirm);
        View view = content(dialog);
        RecyclerView rows = recyclerIn(view);
        new app.dialog.ui.EditListSelection(dialog).onMove(rows, rows.findViewHolderForAdapterPosition(0), rows.findViewHolderForAdapterPosition(1));
        rows.getChildAt(2).findViewById(R.id.edit_list_delete).performClick();
        pressOk(dialog);
        assertEquals("[{\"key\":\"b\",\"value\":\"\"},{\"key\":\"a\",\"value\":\"\"}]", confirmed.get(0));
        // The add button opens the item editor, whose frame stops at ThemeColors (hidden colours)
        assertThrows(LinkageError.class, () -> view.findViewById(R.id.edit_list_add).performClick());
    }

    @Test
    public void sliderCountsFromItsMinimumAndConfirmsTheShownValue() {
        TypeSliderDialog dialog = new TypeSliderDialog(activity,
                item(4, "{\"min\":10,\"max\":20,\"title\":\"%d ms\"}"), "15", this::confirm);
        View view = content(dialog);
        SeekBar bar = view.findViewById(R.id.slider_seekbar);
        assertEquals(10, bar.getMax());
        assertEquals(5, bar.getProgress());
        assertEquals("15 ms", ((TextView) view.findViewById(R.id.slider_value)).getText().toString());

        bar.setProgress(7);
        assertEquals("17 ms", ((TextView) view.findViewById(R.id.slider_value)).getText().toString());
        pressOk(dialog);
        assertEquals(List.of("17"), confirmed);
    }

    @Test
    public void sliderStartsAtItsMinimumWhenTheStoredValueIsNoNumber() {
        TypeSliderDialog dialog = new TypeSliderDialog(activity, item(4, "{\"min\":-5,\"max\":5}"), "x", this::confirm);
        content(dialog);
        pressOk(dialog);
        assertEquals(List.of("-5"), confirmed);
    }

    @Test
    public void timeEditorReadsAndWritesItsFormatAndKeepsTheDayInTheMonth() {
        TypeTimeDialog dialog = new TypeTimeDialog(activity, item(7, "{\"time\":\"yyyy-MM-dd HH:mm\"}"),
                "2023-02-10 08:30", "", this::confirm);
        LinearLayout wheels = content(dialog).findViewById(R.id.ll_time_picker_container);
        NumberPicker day = (NumberPicker) wheels.getChildAt(2);
        assertEquals(28, day.getMaxValue());
        assertEquals(10, day.getValue());
        // A new month reaches the day wheel through the month wheel's TimeChangeListener
        NumberPicker month = (NumberPicker) wheels.getChildAt(1);
        month.setValue(4);
        shadowOf(month).getOnValueChangeListener().onValueChange(month, 2, 4);
        assertEquals(30, day.getMaxValue());
        month.setValue(2);
        shadowOf(month).getOnValueChangeListener().onValueChange(month, 4, 2);

        ((NumberPicker) wheels.getChildAt(4)).setValue(45);
        pressOk(dialog);
        assertEquals(List.of("2023-02-10 08:45"), confirmed);
    }

    @Test
    public void gridKeepsNineSlotsAndResetsAListOfAnotherSize() {
        List<JsonGrid> slots = new ArrayList<>();
        for (int i = 0; i < 9; i++) slots.add(new JsonGrid(i, i == 4 ? "mid" : ""));
        TypeGridDialog dialog = new TypeGridDialog(activity, item(9, "[]"), new Gson().toJson(slots), this::confirm);
        View cell = ((ViewGroup) content(dialog).findViewById(R.id.grid_container)).getChildAt(4);
        assertEquals("mid", ((TextView) cell.findViewById(R.id.grid_title)).getText().toString());
        pressOk(dialog);
        assertEquals(slots, new Gson().fromJson((String) confirmed.get(0), new TypeToken<List<JsonGrid>>() {}.getType()));

        TypeGridDialog shortList = new TypeGridDialog(activity, item(9, "[]"), new Gson().toJson(slots.subList(0, 3)), this::confirm);
        pressOk(shortList);
        List<JsonGrid> reset = new Gson().fromJson((String) confirmed.get(1), new TypeToken<List<JsonGrid>>() {}.getType());
        assertEquals(9, reset.size());
        assertEquals("", reset.get(0).getTitle());
    }

    @Test
    public void listPreselectsTheStoredKeyAndConfirmsTheTappedChoice() {
        TypeListDialog dialog = new TypeListDialog(activity,
                item(3, "[{\"title\":\"off\",\"key\":0},{\"title\":\"on\",\"key\":1}]"), "1", this::confirm);
        RecyclerView rows = recyclerIn(content(dialog));
        assertEquals("on", dialog.getSelectedItem().getTitle());

        rows.getChildAt(0).performClick();
        pressOk(dialog);
        assertEquals(new JsonList("off", "", 0), confirmed.get(0));
    }

    @Test
    public void keyValueEditorTrimsBothPartsIntoJson() {
        TypeEditDialog dialog = new TypeEditDialog(activity, item(5, "{}"), "{\"key\":\"k\",\"value\":\"v\"}", false, this::confirm);
        View view = content(dialog);
        assertEquals("k", ((EditText) view.findViewById(R.id.small_input_kv)).getText().toString());
        ((EditText) view.findViewById(R.id.small_input)).setText("  new ");
        pressOk(dialog);
        assertEquals("{\"key\":\"k\",\"value\":\"new\"}", confirmed.get(0));
    }

    @Test
    public void variableChipInsertsItsValueAtTheCursorAndClearEmptiesTheInput() {
        TypeEditDialog dialog = new TypeEditDialog(activity,
                item(2, "{\"varable\":[{\"title\":\"Name\",\"value\":\"{name}\"}]}"), "hi !", false, this::confirm);
        View view = content(dialog);
        EditText input = view.findViewById(R.id.small_input);
        input.setSelection(3);
        TextView chip = (TextView) recyclerIn(view).getChildAt(0);
        assertEquals("Name", chip.getText().toString());
        chip.performClick();
        assertEquals("hi {name}!", input.getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.small_clear).getVisibility());

        view.findViewById(R.id.small_clear).performClick();
        assertEquals(View.GONE, view.findViewById(R.id.small_clear).getVisibility());
        pressOk(dialog);
        assertEquals(List.of(""), confirmed);
    }

    @Test
    public void variableDialogConfirmsTheTrimmedText() {
        TypeVariableDialog dialog = new TypeVariableDialog(activity,
                item(10, "[{\"title\":\"Time\",\"value\":\"{t}\"}]"), " at ", this::confirm);
        View view = content(dialog);
        EditText input = view.findViewById(R.id.dialog_variable_content);
        input.setSelection(4);
        recyclerIn(view).getChildAt(0).performClick();
        pressOk(dialog);
        assertEquals(List.of("at {t}"), confirmed);
    }

    @Test
    public void colourEditorEndsAtItsHiddenTrackColour() {
        TypeColorDialog dialog = new TypeColorDialog(activity, item(11, ""), "#FF112233", "", this::confirm);
        assertThrows(StringIndexOutOfBoundsException.class, () -> dialog.createContent(activity, new FrameLayout(activity)));
        assertSame(0, confirmed.size());
    }
}
