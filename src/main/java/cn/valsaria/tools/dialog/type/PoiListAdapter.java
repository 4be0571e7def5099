/*
 * Shows the picker dialog's poiList in a RecyclerView, reading the list from the dialog on every
 * count and bind instead of keeping a copy. Each row is a vertical LinearLayout built in code,
 * with a title TextView at child 0 and an address TextView at child 1. Row clicks and long clicks
 * go to listener objects that receive the dialog and the bound PoiItem.
 */
package cn.valsaria.tools.dialog.type;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class PoiListAdapter extends RecyclerView.Adapter {
   public final SoulLocationPickerDialog dialog;

   public PoiListAdapter(SoulLocationPickerDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final int getItemCount() {
      // The size is read straight from the dialog's list, so any change to that list needs a
      // matching notify call on this adapter.
      return dialog.poiList.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      SimpleViewHolder _holder = (SimpleViewHolder) (holder);
      SoulLocationPickerDialog dialog = this.dialog;
      PoiItem poi = (PoiItem) dialog.poiList.get(position);
      Intrinsics.checkNotNull(_holder.itemView, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
      LinearLayout layout = (LinearLayout) _holder.itemView;
      // These child indices follow the addView order in onCreateViewHolder. Reordering the views
      // there breaks these casts.
      View child = layout.getChildAt(0);
      Intrinsics.checkNotNull(child, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
      ((TextView) child).setText(poi.getTitle());
      child = layout.getChildAt(1);
      Intrinsics.checkNotNull(child, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
      ((TextView) child).setText(poi.getAddress());
      // Both listeners are replaced on each bind, so a recycled row acts on the PoiItem now at
      // this position and not on the one it showed before.
      layout.setOnClickListener(new ActionClickListener(dialog, 11, poi));
      layout.setOnLongClickListener(new PoiFavoriteLongClickListener(dialog, poi, 1));
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

      LinearLayout layout = new LinearLayout(parent.getContext());
      layout.setOrientation(LinearLayout.VERTICAL);
      // The padding values are raw pixels, not dp.
      layout.setPadding(40, 30, 40, 30);
      layout.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));

      StateListDrawable drawable = new StateListDrawable();
      // Only the pressed state gets a colour. In every other state no drawable matches, so the row
      // has no background.
      drawable.addState(new int[]{
                  android.R.attr.state_pressed},
            new ColorDrawable(Color.parseColor(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})))
      );

      layout.setBackground(drawable);
      layout.setClickable(true);

      TextView textTitle = new TextView(parent.getContext());
      textTitle.setTextSize(15);
      // uiMode is masked to its night bits. The title is white in night mode and black otherwise,
      // while the address stays grey in both.
      int nightModeFlags = parent.getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
      textTitle.setTextColor(nightModeFlags == Configuration.UI_MODE_NIGHT_YES ? 0xFFFFFFFF : 0xFF000000);


      TextView textAddress = new TextView(parent.getContext());
      textAddress.setTextSize(12);
      textAddress.setTextColor(0xFF888888);
      textAddress.setPadding(0, 4, 0, 0);

      layout.addView(textTitle);
      layout.addView(textAddress);

      return new SimpleViewHolder(layout);
   }
}
