package adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import adapter.BaseViewHolder;

import app.base.BaseActionAdapter;

import cn.valsaria.tools.R;
import cn.valsaria.tools.json.wx.JsonWeiChatInfo;

/**
 * WeChat contacts in a list: each row shows the remark (else the nickname) and, where the layout has them, the
 * WeChat id and a check box showing the selection; with toggles, tapping the box changes the selection.
 */
public class ContactAdapter extends BaseActionAdapter<JsonWeiChatInfo, BaseViewHolder> {
    private final int layout;
    private final boolean checkable;
    private final boolean toggles;

    public ContactAdapter(int layout, boolean checkable, boolean toggles) {
        this.layout = layout;
        this.checkable = checkable;
        this.toggles = toggles;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(parent, layout) {
            @Override
            public void onBaseBindView(BaseViewHolder holder, Object item, int position) {
                JsonWeiChatInfo info = (JsonWeiChatInfo) item;
                holder.setText(R.id.contactName, !info.getConRemark().isEmpty() ? info.getConRemark() : info.getNickname());
                View id = holder.getView(R.id.contactId);
                if (id != null) holder.setText(R.id.contactId, !info.getAlias().isEmpty() ? info.getAlias() : info.getUserName());
                CheckBox check = holder.getView(R.id.contactCheck);
                if (check == null) return;
                check.setOnCheckedChangeListener(null);
                check.setVisibility(checkable ? View.VISIBLE : View.GONE);
                check.setChecked(info.isSelect());
                check.setClickable(toggles);
                if (toggles) check.setOnCheckedChangeListener((box, checked) -> info.setSelect(checked));
            }
        };
    }
}
