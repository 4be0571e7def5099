package cn.valsaria.tools.dialog.type

import android.app.Activity
import android.app.Application
import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import app.audio2.AudioHook
import app.home.AppContext2
import cn.valsaria.tools.json.dy.JsonAutoCommentContext
import media.EmojiMetadataRepo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.concurrent.Executors

/** Douyin's voice favourites: a favourite is prepared (cached copy, its length through the player) and sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoiceFavoriteTest {
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aFavouriteIsPreparedMeasuredAndSentUntilTheHiddenHostSender() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppContext2.attach(RuntimeEnvironment.getApplication())
        // the dialog's audio service name is hidden, so the dialog itself ends at its construction
        assertThrows(NullPointerException::class.java) { VoiceFavoriteDialog(activity) }

        val voice = File(activity.filesDir, "fav.m4a").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        var ready: Pair<String, Double>? = null
        AudioHook.copyAndNotify(voice.path) { path, seconds -> ready = path to seconds }
        // the copy in the cache is measured by the player once the AAC conversion gives up on it
        idleUntil { File(activity.cacheDir, "voice").listFiles()?.isNotEmpty() == true }
        val copy = File(activity.cacheDir, "voice").listFiles()!!.single()
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(copy.path)), ShadowMediaPlayer.MediaInfo(2500, 0))
        idleUntil { ready != null }
        assertEquals(copy.path, ready!!.first)
        assertEquals(2.5, ready!!.second, 0.001)
        assertTrue(copy.readBytes().contentEquals(voice.readBytes()))

        // sending goes to the host's comment sender, whose class name is hidden: the failure is shown
        DialogInvoker(JsonAutoCommentContext(aid = "7001"), 3, VoiceData(copy.path, "v1")).invoke(copy.path, 2.5)
        idleUntil { ShadowToast.getLatestToast() != null }
        assertTrue((ShadowToast.getLatestToast().view as TextView).text.contains("ClassNotFoundException"))
    }

    @Test
    fun theTranscoderHandsTheEncoderAllOfADecodedBufferLargerThanItsInput() {
        val context = RuntimeEnvironment.getApplication()
        val copy = ShadowMediaCodec.CodecConfig.Codec { input, output -> output.put(input) }
        ShadowMediaCodec.addDecoder("audio/x-test", ShadowMediaCodec.CodecConfig(64, 64, copy))
        ShadowMediaCodec.addEncoder("audio/x-out", ShadowMediaCodec.CodecConfig(16, 16, copy))
        val source = Uri.fromFile(File(context.filesDir, "in.m4a"))
        val pcm = ByteArray(64) { it.toByte() }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(context, source), MediaFormat.createAudioFormat("audio/x-test", 44100, 1), pcm)
        val output = File(context.filesDir, "out.m4a")
        val converter = EmojiMetadataRepo().apply {
            this.context = context; cache = HashMap(); looper = Looper.getMainLooper(); executor = Executors.newSingleThreadExecutor()
        }
        converter.convertAudio("t", source, output.path, MediaFormat.createAudioFormat("audio/x-out", 44100, 1), null)
        converter.cache["t"]!!.get()
        assertTrue(output.readBytes().contentEquals(pcm))
    }
}
