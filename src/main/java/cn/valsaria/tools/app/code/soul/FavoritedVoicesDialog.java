/*
 * Shows a list of saved voices from the SoulVoiceDao table, highest id first, in a dialog that
 * spans the full width at the bottom of the screen. createContent builds the layout and an adapter
 * that holds this dialog, then calls loadData. loadData must therefore not run before
 * createContent has set adapter. Dismissing the dialog releases the shared AudioPlayer, so a voice
 * started from the list stops with it.
 */
package cn.valsaria.tools.app.code.soul;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.BaseActionAdapter;
import kotlin.jvm.functions.Function1;
import cn.valsaria.tools.data.dao.SoulVoiceDao;
import cn.valsaria.tools.dialog.BaseUniversalDialog;
import wrapper.AppState;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import recycler.ActionRecyclerView;
import runtime.Checks;
import util.ViewFactory;

import java.util.List;

public final class FavoritedVoicesDialog extends BaseUniversalDialog<FavoritedVoicesDialog> {
    /**
     * Starts at -1, set in the constructor before any row exists.
     */
    int expandedPosition;
    FavoritedVoicesAdapter adapter;

    final Function1 onSelected;

    private ActionRecyclerView recyclerView;

    public FavoritedVoicesDialog(Context context, Function1 onSelected) {
        super(context);
        this.onSelected = onSelected;
        this.expandedPosition = -1;
        setTitle_2(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        // 80 is Gravity.BOTTOM. The dialog takes the full width and at most 70 percent of the
        // height.
        setGravity_2(80);
        setWidthRatio_2(1.0f);
        setMaxHeightRatio_2(0.7f);
        setSurfaceColorRes(2063991592);
    }

    final void loadData() {
        // Sorted by descending id, so the row with the highest id comes first.
        List voices = ErrorLogger.getDaoSession().getSoulVoiceDao().queryBuilder().orderDesc(SoulVoiceDao.Properties.Id).list();
        // A null result is replaced by Kotlin's empty list, so the calls below need no null check.
        if (voices == null) {
            voices = kotlin.collections.EmptyList.INSTANCE;
        }
        BaseActionAdapter baseActionAdapter = this.adapter;
        // Only createContent sets adapter, so calling loadData before it ends in a throw here.
        if (baseActionAdapter == null) {
            Checks.throwUninitialized(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            throw null;
        }
        baseActionAdapter.setNewData(voices);
        FavoritedVoicesDialog dialog;
        // The title follows the list: a fixed text when it is empty, otherwise the count followed
        // by ')', e.g. three voices give "3)".
        if (voices.isEmpty()) {
            dialog = setTitle_2(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        } else {
            dialog = setTitle_2("" + voices.size() + ")");
        }
    }

    @Override
    public View createContent(Context context, ViewGroup parent) {
        LinearLayout layout = ViewFactory.createLinearLayout(context, 1);
        // -1 is MATCH_PARENT for both width and height.
        layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        ActionRecyclerView mRecycler = new ActionRecyclerView(context, 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        // A weight of 1 gives the list the remaining height of the vertical layout.
        layoutParams.weight = 1.0f;
        mRecycler.setLayoutParams(layoutParams);
        mRecycler.setLayoutManager(new LinearLayoutManager(context));
        // Pull-to-refresh and load-more are off, because loadData fetches the whole table in one
        // query.
        mRecycler.setRefreshEnabled(false);
        mRecycler.setLoadMoreEnabled(false);
        this.recyclerView = mRecycler;
        FavoritedVoicesAdapter adapter = new FavoritedVoicesAdapter(this, context);
        this.adapter = adapter;
        ActionRecyclerView mRecycler2 = this.recyclerView;
        if (mRecycler2 == null) {
            Checks.throwUninitialized(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            throw null;
        }
        mRecycler2.setAdapter(adapter);
        ActionRecyclerView mRecycler3 = this.recyclerView;
        if (mRecycler3 == null) {
            Checks.throwUninitialized(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            throw null;
        }
        layout.addView(mRecycler3);
        // Runs only after adapter and the recycler are set, as loadData requires.
        loadData();
        return layout;
    }

    @Override
    public void dismiss() {
        // Stops any voice played from this dialog before the dialog closes.
        AudioPlayer.audioPlayer_release();
        super.dismiss();
    }
}
