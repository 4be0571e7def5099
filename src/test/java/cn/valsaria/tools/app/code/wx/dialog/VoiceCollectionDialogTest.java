package cn.valsaria.tools.app.code.wx.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.action.VoiceHeaderAdapter;
import app.dialog.action.VoiceListAdapter;
import app.dialog.action.VoiceMetadata;
import app.home.AppContext2;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The collected-voice picker: its list over the record store, and a tapped voice handed to the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceCollectionDialogTest {

    @Test
    public void emptyStoreShowsTheHeaderAndATappedVoiceIsHandedOver() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext2.attach(activity);
        cn.valsaria.tools.app.code.soul.ErrorLogger.session = new cn.valsaria.tools.data.dao.DaoMaster(
                new db.Caller(activity, "").getWritableDatabase()).newSession_2();
        VoiceCollectionDialog dialog = new VoiceCollectionDialog(activity);
        List<Object> picked = new ArrayList<>();
        dialog.setOnItemSelected((d, voice) -> {
            picked.add(d);
            picked.add(voice);
            return Unit.INSTANCE;
        });

        // The record table's name is hidden, so the store has no voices: the list shows its empty header.
        ViewGroup content = (ViewGroup) dialog.createContent(activity, new FrameLayout(activity));
        RecyclerView list = (RecyclerView) content.getChildAt(1);
        assertTrue(list.getAdapter() instanceof VoiceHeaderAdapter);

        VoiceMetadata voice = new VoiceMetadata("Hello", 2500, 0L, "wxid_a", "/x.silk", "k_1");
        dialog.displayVoiceList.add(voice);
        list.setAdapter(new VoiceListAdapter(dialog));
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        ViewGroup texts = (ViewGroup) ((ViewGroup) row.itemView).getChildAt(1);
        assertEquals("Hello", ((TextView) texts.getChildAt(0)).getText().toString());

        row.itemView.performClick();
        assertSame(dialog, picked.get(0));
        assertSame(voice, picked.get(1));
    }
}
