/*
 * Fallback row that shows an ItemsBean as its title and type number in the layout's text1 view,
 * leaving other items as they were. HookSettingAdapter returns it when building a real holder
 * fails.
 */
package app.adapter;

import android.view.ViewGroup;

import cn.valsaria.tools.json.JsonHookSetting;

public final class SimpleHookViewHolder extends adapter.BaseViewHolder {

    @Override
    public void onBaseBindView(adapter.BaseViewHolder holder, Object item, int position) {
        if (item instanceof JsonHookSetting.ItemsBean) {
            JsonHookSetting.ItemsBean bean = (JsonHookSetting.ItemsBean) item;
            // 使用 ViewHolder 的 setText 方法设置简单显示的文本内容
            String displayText = "" + bean.getTitle() + " " + bean.getType() + "";
            setText(android.R.id.text1, displayText);
        }
    }
    public SimpleHookViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }
}
