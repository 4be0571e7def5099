/*
 * Binds one SimpleActionItem into a list row with a title, an optional description and one of
 * three trailing layouts. The generic bind entry casts the item and calls the typed overload. An
 * item with a non-null sub-item list is shown as a group with an arrow and a count. Otherwise,
 * type 1 shows a read-only switch and any other type shows an arrow.
 */
package cn.valsaria.tools.viewHolder;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import cn.valsaria.tools.R;
import cn.valsaria.tools.json.SimpleActionItem;

import java.util.List;

import adapter.BaseViewHolder;

public final class SimpleActionViewHolder extends BaseViewHolder {
    public SimpleActionViewHolder(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
    }

    @Override
    public void onBaseBindView(BaseViewHolder vh, Object item, int position) {
        onBaseBindView(vh, (SimpleActionItem) item, position);
    }

    public void onBaseBindView(BaseViewHolder viewHolder, SimpleActionItem item, int pos) {
        //获取布局组件
        TextView tvTitle = (TextView) viewHolder.getView(R.id.tv_title);
        String title = item.getTitle();
        tvTitle.setText(title != null ? title : "");

        TextView tvDesc = (TextView) viewHolder.getView(R.id.tv_desc);
        String desc = item.getDesc();
        if (desc == null) {
            desc = "";
        }

        // An empty or null description hides the view with GONE, so it takes no space in the row.
        if (desc.length() > 0) {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(com.bumptech.glide.c.v0(desc));
        } else {
            tvDesc.setVisibility(View.GONE);
        }

        Switch swChecked = (Switch) viewHolder.getView(R.id.sw_checked);
        View ivArrow = viewHolder.getView(R.id.iv_arrow);
        TextView tvSubCount = (TextView) viewHolder.getView(R.id.tv_sub_count);

        // Any non-null list, even an empty one, makes the row a group: three sub-items show "3"
        // and an empty list shows "0".
        List<?> subItems = item.getSubItems();
        if (subItems != null) {
            swChecked.setVisibility(View.GONE);
            ivArrow.setVisibility(View.VISIBLE);
            tvSubCount.setVisibility(View.VISIBLE);
            tvSubCount.setText(String.valueOf(subItems.size()));
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            return;
        }

        tvSubCount.setVisibility(View.GONE);
        tvTitle.setTypeface(Typeface.DEFAULT);

        if (item.getType() == 1) {
            swChecked.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.GONE);

            // The listener is removed before setChecked so that setting the state of a recycled
            // switch cannot fire a listener left over from an earlier bind; the switch also takes
            // no clicks or focus.
            swChecked.setOnCheckedChangeListener(null);
            swChecked.setChecked(item.isChecked());
            swChecked.setClickable(false);
            swChecked.setFocusable(false);
            return;
        }

        swChecked.setVisibility(View.GONE);
        ivArrow.setVisibility(View.VISIBLE);
    }

}
