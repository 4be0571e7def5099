/*
 * Shows the dialog's displayVoiceList as rows, one row per VoiceMetadata. onCreateViewHolder
 * builds each row in code: a faint circular icon, a weighted column holding the alias and a
 * user/time line, and an end-aligned duration. onBindViewHolder reads the entry at the position,
 * fills the three texts, and attaches click and long-click listeners that carry the entry and the
 * dialog. The list is read live on every count and bind, so RecyclerView reflects changes to it
 * only after the adapter is notified.
 */
package app.dialog.action;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch2.AddRuleClickListener;
import app.godmode.ViewTreeLongClickListener;
import app.home.AppContext2;
import app.hook6.UiHelpers;

import cn.valsaria.tools.app.code.wx.dialog.VoiceCollectionDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import util.ViewFactory;

public final class VoiceListAdapter extends RecyclerView.Adapter {
    public final VoiceCollectionDialog dialog;

    @Override
    public void onBindViewHolder(  RecyclerView.ViewHolder holder, int position) {
        VoiceItemViewHolder voiceItemViewHolder = (VoiceItemViewHolder) holder;
        VoiceCollectionDialog dialog = this.dialog;
        // Reads the dialog's list directly, so the position must stay below its current size as
        // reported by getItemCount.
        VoiceMetadata voiceMetadata = (VoiceMetadata) dialog.displayVoiceList.get(position);
        voiceItemViewHolder.titleView.setText(voiceMetadata.alias);
        String timeFormat = com.bumptech.glide.c.t(new byte[]{},
                new byte[]{});

        // The pattern comes from the call above and is formatted in the default locale; Date
        // treats createTime as milliseconds since the epoch.
        String format = new SimpleDateFormat(
                timeFormat,
                Locale.getDefault()).
                format(new Date(voiceMetadata.createTime));
        // For example, username "u1" and formatted time "T" give "u1 | T"; a null username prints
        // as "null".
        String subtitle = "" + voiceMetadata.username + " | " + format;
        voiceItemViewHolder.subtitleView.setText(subtitle);
        long durationMs = voiceMetadata.duration;

        // Rounds milliseconds up to whole seconds: 1500 gives ceil(1.5) = 2, 2000 gives 2, and 0
        // gives 0.
        int selectedPosition = (int) Math.ceil(durationMs / 1000.0);
        String su = ViewFactory.formatDuration(selectedPosition, "");

        voiceItemViewHolder.durationView.setText(su);

        View itemView = voiceItemViewHolder.itemView;

        // Listeners are replaced on every bind, so a recycled row never keeps the handlers of the
        // entry it showed before.
        itemView.setOnClickListener(new AddRuleClickListener(voiceMetadata, 1, dialog));
        itemView.setOnLongClickListener(new ViewTreeLongClickListener(dialog,voiceMetadata, 2));


    }

    @Override
    public int getItemCount() {
        // Counts the dialog's list at call time; the adapter holds no copy of it.
        int currentDisplayIndex = this.dialog.displayVoiceList.size();

        int pointBuff = currentDisplayIndex;


        return pointBuff;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,int viewType) {
        Context context = viewGroup.getContext();
        LinearLayout root = ViewFactory.createOrientedLayout(context, 0);
        root.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        VoiceCollectionDialog dialog = this.dialog;


        root.setPadding(dialog.getDp(16), dialog.getDp(12), dialog.getDp(16),
                dialog.getDp(12));
        // Gravity 16 is CENTER_VERTICAL, which lines up the icon, the text column and the duration
        // on the row's vertical centre.
        root.setGravity(16);
        // The row is clickable and focusable with the system list selector, so it shows pressed
        // feedback for the listeners set in onBindViewHolder.
        root.setClickable(true);
        root.setFocusable(true);
        root.setBackgroundResource(android.R.drawable.list_selector_background);

        FrameLayout iconFrame = new FrameLayout(context);
        ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(dialog.getDp(42),
                dialog.getDp(42));
        marginLayoutParams.setMarginEnd(dialog.getDp(16));
        iconFrame.setLayoutParams(marginLayoutParams);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // An oval shape on the square 42 dp frame draws a circle, and alpha 30 keeps the tint
        // faint.
        gradientDrawable.setShape(1);
        int clr = AppContext2.get().getColor(2063991569);
        gradientDrawable.setColor(clr);
        gradientDrawable.setAlpha(30);
        iconFrame.setBackground(gradientDrawable);
        ImageView iconView = new ImageView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dialog.getDp(20),
                dialog.getDp(20));
        layoutParams.gravity = 17;
        iconView.setLayoutParams(layoutParams);
        iconView.setImageResource(2064122130);
        iconView.setAlpha(0.8f);
        iconFrame.addView(iconView);
        root.addView(iconFrame);
        LinearLayout aliasLayout = new LinearLayout(context);
        aliasLayout.setOrientation(1);
        // Width 0 with weight 1 lets the text column take all the space left after the icon frame
        // and the duration view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2);
        params.weight = 1.0f;
        aliasLayout.setLayoutParams(params);
        TextView aliasView = new TextView(context);
        aliasView.setTextSize(15.0f);
        UiHelpers.setTextColorRes(2063991605, aliasView);

        aliasView.setTypeface(Typeface.DEFAULT_BOLD);

        TextView userLabel = new TextView(context);
        userLabel.setTextSize(11.0f);
        int clrl = AppContext2.get().getColor(2063991606);
        userLabel.setTextColor(clrl);
        int top = dialog.getDp(2);
        userLabel.setPadding(0, top, 0, 0);
        aliasLayout.addView(aliasView);
        aliasLayout.addView(userLabel);
        root.addView(aliasLayout);
        TextView durationView = new TextView(context);
        durationView.setTextSize(12.0f);
        clr = AppContext2.get().getColor(2063991569);

        durationView.setTextColor(clr);
        // 8388613 is Gravity.END, which aligns the duration text to the end side.
        int gravity = 8388613;
        durationView.setGravity(gravity);
        root.addView(durationView);
        // The argument order decides which view becomes the holder's title, subtitle and duration.
        return new VoiceItemViewHolder(root, aliasView, userLabel, durationView);
    }

    public VoiceListAdapter(VoiceCollectionDialog dialog) {
        super();
        this.dialog = dialog;

    }
}
