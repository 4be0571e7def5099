/*
 * Binds a category row of the hook settings list. It shows the title, shows the description only
 * when it is non-empty, and, for items marked as having children, shows a child count from the
 * owning HookSettingAdapter's ChildrenIndex. Items that are not an ItemsBean are left untouched.
 * Any exception during binding is logged rather than thrown, which can leave the row partly
 * filled.
 */
package app.adapter;

import app.settings.ChildrenIndex;
import app.ui.theme.Logger;

import cn.valsaria.tools.R;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.valsaria.tools.json.JsonHookSetting;

import java.util.List;
import java.util.Map;

public final class CategoryViewHolder extends adapter.BaseViewHolder {

    public final HookSettingAdapter adapter;

    public CategoryViewHolder(HookSettingAdapter adapter, ViewGroup parent) {
        super(parent, R.layout.item_setting_category);
        this.adapter = adapter;
    }

    @android.annotation.SuppressLint("SetTextI18n")
    @Override
    public void onBaseBindView(adapter.BaseViewHolder holder, Object item, int position) {
        if (item instanceof JsonHookSetting.ItemsBean) {
            try {
                setText(R.id.category_title, ((JsonHookSetting.ItemsBean) item).getTitle());

                TextView descView = holder.getView(R.id.category_desc);

                // GONE keeps an empty description from taking space; the other branch sets VISIBLE
                // again because a recycled view may still be GONE.
                if (TextUtils.isEmpty(((JsonHookSetting.ItemsBean) item).getDesc())) {
                    descView.setVisibility(View.GONE);
                } else {
                    setText(R.id.category_desc, ((JsonHookSetting.ItemsBean) item).getDesc());
                    descView.setVisibility(View.VISIBLE);
                }

                if (((JsonHookSetting.ItemsBean) item).getHas_children()) {

                    int id = ((JsonHookSetting.ItemsBean) item).getId();

                    // 准备子项计数文本
                    ChildrenIndex index = this.adapter.childrenIndex;
                    // Children are found by the item id in childrenById; a null index or an id
                    // with no entry gives a count of 0.
                    List<?> childrenList = (index != null ? (List<?>) ((Map<?, ?>) index.childrenById).get(id) : null);

                    int count = childrenList != null ? childrenList.size() : 0;

                    // With a count of zero, the count view stays visible but shows other text in
                    // place of the number.
                    if (count > 0) {
                        setText(R.id.tv_child_count, count + "");
                        setVisible(R.id.tv_child_count, true);
                    } else {
                        setText(R.id.tv_child_count, com.bumptech.glide.c.t(new byte[]{},
                                new byte[]{}));
                        setVisible(R.id.tv_child_count, true);
                    }

                } else {
                    // Rows without children hide the count view, which matters when a recycled
                    // holder showed one before.
                    setVisible(R.id.tv_child_count, false);
                }
            } catch (Exception e) {
                Logger.error("CategoryViewHolder bind error: " + e.getMessage());
            }
        }
    }
}
