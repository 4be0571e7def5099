package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.lifecycle.LifecycleOwnerKt;
import app.tasks.DialogShowAction;
import cn.valsaria.tools.MainActivity;
import cn.valsaria.tools.MainActivityTest;
import cn.valsaria.tools.dialog.type.SignDialog;
import cn.valsaria.tools.json.home.JsonSignStatus;
import com.google.gson.Gson;
import coroutines.CoroutineLauncher;
import coroutines.Dispatchers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The daily sign-in: the status request, then the dialog's sign button sending the sign request. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private static void awaitTips(int n) throws InterruptedException {
        for (int i = 0; i < 250 && ShadowToast.shownToastCount() < n; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(n, ShadowToast.shownToastCount());
    }

    @Test
    public void statusRequestAndSignButtonEndInTheClient() throws InterruptedException {
        MainActivity a = MainActivityTest.start();
        shadowOf(Looper.getMainLooper()).idle();
        // as the user menu's sign-in item starts it; the request ends in the client (hidden URL prefix)
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(a), Dispatchers.IO, new LoadSignJob("token", a, null), 2);
        awaitTips(1);

        JsonSignStatus signed = new Gson().fromJson("{\"today_signed\":true,\"continue_days\":3}", JsonSignStatus.class);
        assertNull(new SignDialog(a).setSignStatus(signed).getPositiveText());
        JsonSignStatus unsigned = new Gson().fromJson("{\"today_signed\":false,\"continue_days\":3}", JsonSignStatus.class);
        SignDialog dialog = new SignDialog(a);
        dialog.setSignStatus(unsigned).setOnSignClickListener(new DialogShowAction(a, "token", dialog, 10));
        assertNotNull(dialog.createContent(a, null));
        dialog.getOnPositiveClick().invoke(dialog);
        awaitTips(2);
    }
}
