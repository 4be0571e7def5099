package cn.valsaria.tools.dialog.type;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.contact.XmlNode;
import app.home.AppContext2;

public final class NodeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public final XmlEditorDialog dialog;
   public List items = kotlin.collections.EmptyList.INSTANCE;

   public NodeListAdapter(XmlEditorDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public int getItemViewType(int position) {
      return this.items.get(position) instanceof SearchItem2 ? 1 : 0;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      Object item = this.items.get(position);
      View itemView = holder.itemView;
      ViewGroup root = (FrameLayout) itemView;

      View rootChild = root.getChildAt(0);
      LinearLayout content = (LinearLayout) rootChild;

      View contentChild = content.getChildAt(0);
      LinearLayout textLayout = (LinearLayout) contentChild;

      View titleChild = textLayout.getChildAt(0);
      TextView titleView = (TextView) titleChild;

      View subtitleChild = textLayout.getChildAt(1);
      TextView subtitleView = (TextView) subtitleChild;

      View valueChild = content.getChildAt(1);
      TextView valueView = (TextView) valueChild;

      View separator = root.getChildAt(1);
      int visibility;
      if (position == this.items.size() - 1) {
         visibility = 8;
      } else {
         visibility = 0;
      }

      separator.setVisibility(visibility);
      if (item instanceof XmlNode) {
         XmlNode node = (XmlNode) item;
         titleView.setText(node.name);
         List children = node.children;
         boolean hasChildren = !children.isEmpty();
         if (hasChildren) {
            subtitleView.setVisibility(0);
            subtitleView.setText("" + children.size() + "");
            valueView.setText(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            valueView.setTextColor(AppContext2.getRes().getColor(2063991607));
         } else {
            subtitleView.setVisibility(8);
            String text = node.text;
            valueView.setText(text.length() == 0 ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : text);
            valueView.setTextColor(AppContext2.getRes().getColor(2063991569));
            valueView.setMaxWidth(this.dialog.getDp(150));
            valueView.setMaxLines(1);
            valueView.setEllipsize(TextUtils.TruncateAt.END);
         }

         content.setOnClickListener(new XmlNodeClickListener(hasChildren, this.dialog, node));
      } else if (item instanceof SearchItem2) {
         SearchItem2 search = (SearchItem2) item;
         titleView.setText(search.node.name);
         subtitleView.setVisibility(0);
         subtitleView.setText(search.path);
         if (!search.node.children.isEmpty()) {
            valueView.setText(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
         } else {
            valueView.setText(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
         }

         valueView.setTextColor(AppContext2.getRes().getColor(2063991607));
         content.setOnClickListener(new ActionClickListener(search, 16, this.dialog));
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      FrameLayout root = new FrameLayout(this.dialog.getContext());
      root.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));

      LinearLayout content = new LinearLayout(this.dialog.getContext());
      content.setOrientation(0);
      content.setGravity(16);
      content.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
      // Highlight the row while it is pressed
      StateListDrawable background = new StateListDrawable();
      background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(AppContext2.getRes().getColor(2063991581)));
      background.addState(new int[0], new ColorDrawable(0));
      content.setBackground(background);
      content.setClickable(true);
      content.setPadding(this.dialog.getDp(16), this.dialog.getDp(14), this.dialog.getDp(16), this.dialog.getDp(14));

      LinearLayout textLayout = new LinearLayout(this.dialog.getContext());
      textLayout.setOrientation(1);
      textLayout.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));

      TextView titleView = new TextView(this.dialog.getContext());
      titleView.setTextSize(16.0F);
      titleView.setTextColor(AppContext2.getRes().getColor(2063991605));

      TextView subtitleView = new TextView(this.dialog.getContext());
      subtitleView.setTextSize(13.0F);
      subtitleView.setTextColor(AppContext2.getRes().getColor(2063991607));
      subtitleView.setPadding(0, this.dialog.getDp(2), 0, 0);
      subtitleView.setMaxLines(1);
      subtitleView.setEllipsize(TextUtils.TruncateAt.END);
      textLayout.addView(titleView);
      textLayout.addView(subtitleView);
      content.addView(textLayout);

      TextView valueView = new TextView(this.dialog.getContext());
      valueView.setTextSize(14.0F);
      valueView.setTextColor(AppContext2.getRes().getColor(2063991607));
      valueView.setGravity(8388629);
      valueView.setPadding(this.dialog.getDp(8), 0, 0, 0);
      content.addView(valueView);
      root.addView(content);

      View separator = new View(this.dialog.getContext());
      separator.setBackgroundColor(AppContext2.getRes().getColor(2063990895));
      // Half a dp, but at least one pixel
      int height = (int) (separator.getContext().getResources().getDisplayMetrics().density * 0.5F);
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, height >= 1 ? height : 1);
      params.gravity = 80;
      params.setMarginStart(this.dialog.getDp(16));
      separator.setLayoutParams(params);
      root.addView(separator);
      return new SimpleViewHolder(root);
   }
}
