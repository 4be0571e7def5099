package cn.valsaria.tools.hookUi.activity.helpers;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.AppContext2;

import cn.valsaria.tools.R;
import cn.valsaria.tools.common.http.data.JsonLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserInfoHelperDialogTest {
    private static String value(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) ((ViewGroup) row).getChildAt(1)).getText().toString();
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
    }

    @Test
    public void privateValuesStayMaskedUntilTheirRowIsTapped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext2.attach(activity);
        JsonLoginInfo info = new JsonLoginInfo();
        info.setUser_id(42);
        info.setLevel_name("gold");
        UserInfoHelperDialog dialog = new UserInfoHelperDialog(activity, info);
        View root = dialog.createContent(activity, new FrameLayout(activity));
        RecyclerView list = (RecyclerView) ((ViewGroup) root.findViewById(R.id.container)).getChildAt(0);
        layOut(list);
        assertEquals("******", value(list, 0));
        assertEquals("gold", value(list, 4));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        layOut(list);
        assertEquals("42", value(list, 0));
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        layOut(list);
        assertEquals("******", value(list, 4));
    }
}
