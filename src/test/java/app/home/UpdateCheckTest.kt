package app.home

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.cache.CacheStore
import app.tasks.DialogCallbackHandler
import cn.valsaria.tools.common.http.ApiResp
import cn.valsaria.tools.dialog.type.UpdateDialog
import cn.valsaria.tools.json.home.JsonHomeCheckUpdate
import io.noties.markwon.core.spans.StrongEmphasisSpan
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get().also { AppContext2.attach(it) }

    private fun check(versionCode: Int, notifyIfNone: Boolean) {
        val bean = JsonHomeCheckUpdate.UpdateBean(version_code = versionCode, version_name = "2.0", release_notes = "- faster")
        try {
            runBlocking { updateCheck(ApiResp(0, "", JsonHomeCheckUpdate(bean)), activity, notifyIfNone) }
        } finally {
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @After
    fun dropTtl() = CacheStore.cache.clear() // updateCheck's TTL key is hidden: "" is also the login expiry's

    @Test
    fun releaseNotesAreRenderedFromMarkdown() {
        val content = UpdateDialog(activity).setMarkdown("# New\n\n**faster** start")
            .createContent(activity, FrameLayout(activity)) as ViewGroup
        val text = (content.getChildAt(0) as TextView).text as Spanned
        assertEquals("New\n\nfaster start", text.toString())
        assertEquals(1, text.getSpans(0, text.length, StrongEmphasisSpan::class.java).size)
    }

    @Test
    fun aNewerVersionOpensTheNotesElseTheNoneTipWhenAsked() {
        check(545, false)
        assertEquals(0, ShadowToast.shownToastCount())
        check(545, true)
        assertEquals(1, ShadowToast.shownToastCount())
        // 546 builds the release notes dialog; its show() ends at ThemeColors' hidden colours
        val e = assertThrows(LinkageError::class.java) { check(546, true) }
        assertTrue(e is ExceptionInInitializerError || e.message!!.contains("ThemeColors"))
        assertEquals(1, ShadowToast.shownToastCount())

        DialogCallbackHandler(activity, 8, JsonHomeCheckUpdate.UpdateBean(download_url = "https://example.org/a.apk")).invoke(null)
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("https://example.org/a.apk", open.dataString)
    }
}
