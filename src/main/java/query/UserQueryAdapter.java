package query;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseActionAdapter;

import adapter.BaseViewHolder;

import cn.valsaria.tools.json.home.JsonUserQueryData;

/** Rows of the user info dialog: a title and its value, masked while the row's value is not shown. */
public final class UserQueryAdapter extends BaseActionAdapter<Object, BaseViewHolder> {
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(parent.getContext());
        TextView value = new TextView(parent.getContext());
        row.addView(title, new LinearLayout.LayoutParams(0, -2, 1f));
        row.addView(value);
        row.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new BaseViewHolder(row) {
            @Override
            public void onBaseBindView(BaseViewHolder holder, Object item, int position) {
                JsonUserQueryData data = (JsonUserQueryData) item;
                title.setText(data.getTitle());
                value.setText(data.getShowValue() ? data.getValue() : "******");
            }
        };
    }
}
