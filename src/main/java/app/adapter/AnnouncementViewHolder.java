/*
 * Holds the views of one announcement card, looked up once by id inside the CardPanel that
 * AnnouncementAdapter builds, so each bind can set them directly. The card must contain the
 * inflated item layout with these ids; an id that findViewById cannot find leaves its field null.
 */
package app.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.card.CardPanel;
import cn.valsaria.tools.R;

public final class AnnouncementViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView appName, versionText,labelText;
    public final FrameLayout tagContainer;
    public final View primaryAction;
    public final View secondaryAction;

    public AnnouncementViewHolder(@NonNull CardPanel card) {
        super(card);
        icon = card.findViewById(R.id.home_ann_icon);
        appName = card.findViewById(R.id.home_ann_app_name);
        versionText = card.findViewById(R.id.home_ann_version);
        labelText = card.findViewById(R.id.home_ann_label);
        tagContainer = card.findViewById(R.id.home_ann_tag_container);
        primaryAction = card.findViewById(R.id.home_ann_primary_action);
        secondaryAction = card.findViewById(R.id.home_ann_secondary_action);
    }
}
