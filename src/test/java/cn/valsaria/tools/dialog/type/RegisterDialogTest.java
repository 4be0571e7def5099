package cn.valsaria.tools.dialog.type;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import cn.valsaria.tools.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterDialogTest {
    @Test
    public void sendingACodeWithoutAnAccountIsRefused() {
        Activity a = Robolectric.setupActivity(Activity.class);
        View form = new RegisterDialog(a).createContent(a, new FrameLayout(a));
        form.findViewById(R.id.register_send_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
