package cn.valsaria.tools.dialog.type

import android.app.Application
import android.os.Looper
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.cache.SystemConfigHolder
import app.home.AppContext2
import cn.valsaria.tools.common.http.ApiResp
import cn.valsaria.tools.json.home.JsonUserInfoDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The in-host login: its request, then the device list it shows, whose rows start the tag and confirm requests. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HookLoginDialogTest {
    @After
    fun clear() = SystemConfigHolder.systemConfigMap.clear()

    private fun awaitTips(n: Int) {
        for (i in 0 until 250) {
            if (ShadowToast.shownToastCount() >= n) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(n, ShadowToast.shownToastCount())
    }

    @Test
    fun loginRequestThenDeviceSelectionStartsTheTagAndConfirmRequests() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AppContext2.attach(activity)
        val dialog = HookLoginDialog(activity)
        val root = dialog.createContent(activity, null) as LinearLayout
        (root.getChildAt(0) as EditText).setText("ann")
        (root.getChildAt(1) as EditText).setText("pw")
        dialog.onPositiveClick!!.invoke(dialog)
        awaitTips(1) // the first-login request ends in the client (hidden URL prefix): its error tip
        assertFalse(dialog.blockDismiss)

        val pixel = JsonUserInfoDevice.DeviceBean().apply { id = 3; name = "Pixel" }
        val devices = JsonUserInfoDevice().apply { device = listOf(pixel) }
        FirstLoginResultHandler(ApiResp(0, "", devices), dialog, "ann", "pw", null).invokeSuspend(Unit)
        (root.getChildAt(0) as EditText).setText("phone")
        val row = root.getChildAt(1) as LinearLayout
        row.getChildAt(1).performClick() // tag
        awaitTips(2) // UpdateDeviceTagCoroutine's request ends in the client too
        assertNull(pixel.tag)
        row.getChildAt(0).performClick() // log in on this device
        awaitTips(3)
    }
}
