package cn.valsaria.tools.app.code.soul;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActionAdapter;
import app.ui.theme.TipView;

import cn.valsaria.tools.db.data.SoulVoice;

import kotlin.Unit;

import util.ViewFactory;

/**
 * Rows of the favourite Soul voices: text and length; the tapped row opens its player (play/pause with progress,
 * use the voice, delete it) and playback stops when it closes.
 */
public final class FavoritedVoicesAdapter extends BaseActionAdapter<SoulVoice, RecyclerView.ViewHolder> {
    private final FavoritedVoicesDialog dialog;
    private final Context context;

    public FavoritedVoicesAdapter(FavoritedVoicesDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    private TextView button(LinearLayout parent, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(18f);
        button.setPadding(24, 8, 24, 8);
        parent.addView(button);
        return button;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = ViewFactory.createLinearLayout(context, LinearLayout.VERTICAL);
        row.setPadding(40, 24, 40, 24);
        row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        row.addView(new TextView(context));
        row.addView(new TextView(context));
        LinearLayout player = ViewFactory.createLinearLayout(context, LinearLayout.HORIZONTAL);
        player.setGravity(Gravity.CENTER_VERTICAL);
        button(player, "▶");
        player.addView(new SeekBar(context), new LinearLayout.LayoutParams(0, -2, 1f));
        button(player, "✓");
        button(player, "✕");
        row.addView(player);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SoulVoice voice = getItemData(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        ((TextView) row.getChildAt(0)).setText(voice.getText() == null || voice.getText().isEmpty() ? voice.getUrl() : voice.getText());
        ((TextView) row.getChildAt(1)).setText(voice.getDuration() + "\"");
        LinearLayout player = (LinearLayout) row.getChildAt(2);
        player.setVisibility(position == dialog.expandedPosition ? View.VISIBLE : View.GONE);
        row.setOnClickListener(v -> {
            AudioPlayer.audioPlayer_release();
            dialog.expandedPosition = position == dialog.expandedPosition ? -1 : position;
            notifyDataSetChanged();
        });
        TextView play = (TextView) player.getChildAt(0);
        SeekBar progress = (SeekBar) player.getChildAt(1);
        play.setOnClickListener(v -> {
            if (voice.getUrl().equals(AudioPlayer.currentUrl)) {
                if (AudioPlayer.isPlaying()) {
                    AudioPlayer.pause();
                } else {
                    AudioPlayer.resume();
                }
                return;
            }
            AudioPlayer.progressListener = (at, length) -> progress.setProgress(length > 0 ? at * 100 / length : 0);
            AudioPlayer.stateListener = progress::setSecondaryProgress;
            AudioPlayer.play(voice.getUrl(), () -> Unit.INSTANCE, () -> {
                progress.setProgress(0);
                return Unit.INSTANCE;
            });
        });
        player.getChildAt(2).setOnClickListener(v -> {
            dialog.onSelected.invoke(voice);
            dialog.dismiss();
        });
        player.getChildAt(3).setOnClickListener(v -> {
            try {
                ErrorLogger.getDaoSession().getSoulVoiceDao().delete(voice);
                dialog.expandedPosition = -1;
                removeData(position);
            } catch (RuntimeException e) {
                TipView.holder.showError(e.getMessage());
            }
        });
    }
}
