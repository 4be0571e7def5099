/*
 * Supplies the single header row of the voice collection list. onCreateViewHolder builds the
 * header in code: a padded container holding a rounded card with a faint circular icon badge, a
 * bold centred title and a smaller description. It returns a VoiceHeaderViewHolder that keeps both
 * text views. onBindViewHolder fills those two views, choosing one pair of strings when isSingle
 * is set and another pair otherwise. All sizes come from the dialog's getDp, so the dialog must be
 * present when views are created.
 */
package app.dialog.action;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.AppContext2;
import app.hook6.UiHelpers;

import cn.valsaria.tools.app.code.wx.dialog.VoiceCollectionDialog;

import util.ViewFactory;

public final class VoiceHeaderAdapter extends RecyclerView.Adapter {
    public final VoiceCollectionDialog dialog;
    /**
     * Selects which title and subtitle pair onBindViewHolder shows; the field is final, so showing
     * the other pair needs a new adapter.
     */
    public final boolean isSingle;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only VoiceHeaderViewHolder instances.
        VoiceHeaderViewHolder headerHolder = (VoiceHeaderViewHolder)holder;
        String subtitle2 = null;
        String title;
        if (this.isSingle) {
            title = com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{});
            headerHolder.titleView.setText(title);
            subtitle2 = com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{});
            headerHolder.subtitleView.setText(subtitle2);
        } else {
            title = com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{});
            headerHolder.titleView.setText(title);
            subtitle2 = com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{});
            headerHolder.subtitleView.setText(subtitle2);
        }
    }

    @Override
    public int getItemCount() {
        // There is always exactly one row, so the position argument in onBindViewHolder is never
        // consulted.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        Context context = parent.getContext();
        LinearLayout container = ViewFactory.createOrientedLayout(context,1);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and a height that fits
        // the content.
        container.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        VoiceCollectionDialog dialog = this.dialog;
        int dp24 = dialog.getDp(24);
        int dp32 = dialog.getDp(32);
        container.setPadding(dp24, dp32, dp24, dp32);
        LinearLayout card = UiHelpers.createLinearLayout(context,1,17);

        ViewGroup.MarginLayoutParams cardParams = new LinearLayout.LayoutParams(-1, -2);
        cardParams.setMargins(0, 0, 0, 0);
        card.setLayoutParams(cardParams);

        int dp40 = dialog.getDp(40);
        card.setPadding(dialog.getDp(32), dp40, dialog.getDp(32), dp40);
        // Keeps the card at least 200 dp tall even when both texts are short.
        card.setMinimumHeight(dialog.getDp(200));
        GradientDrawable cardBg = new GradientDrawable();
        cardBg.setColor(AppContext2.get().getColor(
                2063991581));
        cardBg.setCornerRadius((float) dialog.getDp(16));
        card.setBackground(cardBg);
        FrameLayout iconFrame = new FrameLayout(context);
        int dp72 = dialog.getDp(72);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp72, dp72);
        layoutParams.bottomMargin = dialog.getDp(20);
        iconFrame.setLayoutParams(layoutParams);
        GradientDrawable circleBg = new GradientDrawable();

        // Shape 1 is GradientDrawable.OVAL; on the 72 by 72 dp frame it draws a circle.
        circleBg.setShape(1);
        circleBg.setColor(AppContext2.get().getColor(
                2063991569));
        // An alpha of 25 out of 255 leaves the badge colour at roughly a tenth of full opacity.
        circleBg.setAlpha(25);
        iconFrame.setBackground(circleBg);
        TextView iconLabel = new TextView(context);
        String iconTxt = com.bumptech.glide.c.t(new byte[]{},
                new byte[]{});
        iconLabel.setText(iconTxt);
        iconLabel.setTextSize(36.0f);
        // Gravity 17 is CENTER, which centres the label in its full-size frame.
        iconLabel.setGravity(17);
        iconLabel.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        iconFrame.addView(iconLabel);
        card.addView(iconFrame);
        TextView contentTitle = new TextView(context);
        contentTitle.setTextSize(16.0f);
        UiHelpers.setTextColorRes(
                2063991605, contentTitle);
        contentTitle.setTypeface(Typeface.DEFAULT_BOLD);
        contentTitle.setGravity(17);
        TextView contentDesc = new TextView(context);
        contentDesc.setTextSize(13.0f);
        contentDesc.setTextColor(AppContext2.get().getColor(
                2063991606));
        contentDesc.setGravity(17);
        contentDesc.setPadding(0, dialog.getDp(8), 0, 0);
        card.addView(contentTitle);
        card.addView(contentDesc);
        container.addView(card);
        // The same two TextView objects go into the holder, and that is how onBindViewHolder
        // reaches them later.
        return new VoiceHeaderViewHolder(container, contentTitle, contentDesc);
    }

    public VoiceHeaderAdapter(
            VoiceCollectionDialog dialog,
            boolean isSingle) {
        super();
        this.dialog = dialog;
        this.isSingle = isSingle;

    }
}
