package app.speak

import android.app.Application
import app.cache.CacheConstants
import cn.valsaria.tools.common.http.api.ApiServiceValsariaSpeak
import cn.valsaria.tools.json.speak.FishVoiceInfo
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.TtsServer
import java.io.File
import java.lang.reflect.UndeclaredThrowableException

/**
 * The speech engines with the TTS stand-in. Every setting key of app.speak is hidden (empty), so all settings read
 * the one value stored under "": here the stand-in's base URL, which is also the Fish API key. The HTTP method of
 * each request the engines send is hidden too, so those requests end at "Invalid HTTP method" before leaving.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SpeechTest {
    private lateinit var server: TtsServer
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = TtsServer()
        CacheConstants.configMap.clear()
        CacheConstants.configMap[""] = server.baseUrl()
        ApiBaseStore.cachedVoices = null
    }

    @After
    fun stop() = server.stop()

    /** Runs a coroutine lambda written in Java. */
    @Suppress("UNCHECKED_CAST")
    private fun call(task: Any): Any? = runBlocking {
        suspendCoroutineUninterceptedOrReturn { c -> (task as Function2<Any?, Any?, Any?>)(this, c) }
    }

    /** ApiBaseStore.loadVoices takes its continuation as a ContinuationImpl, a type Kotlin code cannot name. */
    private fun loadVoices(): Any = runBlocking {
        val loader = ApiBaseStore::class.java.methods.single { it.name == "loadVoices" }
        suspendCoroutineUninterceptedOrReturn { c -> loader.invoke(ApiBaseStore.INSTANCE, c) }
    }

    @Test
    fun speakEngineTakesVoxEngineWhoseRequestNeedsALogin() {
        val result = runBlocking { SpeakEngine.INSTANCE.speak2("  第一行 \n\n 第二行 ", context) }
        assertEquals(SpeakFailure(-3, ""), result)
        assertTrue(server.requests.isEmpty())
    }

    @Test
    fun fishSynthesisEndsAtTheHiddenHttpMethodWithoutWritingAFile() {
        val cache = ApiBaseStore.getCacheDir(context)
        assertEquals(SpeakFailure(-4, "Invalid HTTP method: "), call(SpeakCoroutine("你好，世界", context, null)))
        assertNull(call(PreviewGenerator("你好，世界", context, null)))
        assertEquals(0, cache.list()!!.size)
        assertTrue(server.requests.isEmpty())
    }

    @Test
    fun downloadedSpeechIsTheServiceAudioWhoseLengthFollowsTheText() {
        val short = LanguageRepository.downloadAudio(LanguageRepository.INSTANCE, context, server.baseUrl() + "/audio?text=%E4%BD%A0%E5%A5%BD")
        val long = LanguageRepository.downloadAudio(LanguageRepository.INSTANCE, context, server.baseUrl() + "/audio?text=%E4%BD%A0%E5%A5%BD%E5%90%97")
        assertArrayEquals(TtsServer.wav("你好"), File(short).readBytes())
        assertEquals(2560L, File(long).length() - File(short).length())
        assertNull(LanguageRepository.downloadAudio(LanguageRepository.INSTANCE, context, server.baseUrl() + "/none"))
    }

    @Test
    fun voiceListIsServedFromMemoryForADayThenFetchedAgain() {
        val voice = FishVoiceInfo("id1", "title")
        ApiBaseStore.cachedVoices = listOf(voice)
        ApiBaseStore.lastFetchTime = System.currentTimeMillis() - 3_600_000L
        assertSame(ApiBaseStore.cachedVoices, loadVoices())

        ApiBaseStore.lastFetchTime -= 86_400_000L
        // The fetch fails, so the search gives an empty page and the old list stays.
        assertEquals(emptyList<Any>(), loadVoices())
        assertEquals(listOf(voice), ApiBaseStore.cachedVoices)
        assertTrue(server.requests.isEmpty())
    }

    @Test
    fun searchAndKeyCheckEndAtTheHiddenHttpMethod() {
        assertEquals(kotlin.Pair(0, emptyList<Any>()), call(SearchVoicesCoroutine(5, 2, "score", "雨 声", "ja", null)))
        // The error text is matched against a hidden fragment, which every message contains: the hidden hint is shown.
        assertEquals(kotlin.Pair(false, ""), call(CreditFetcher("fish-key", null)))
        assertTrue(server.requests.isEmpty())
    }

    @Test
    fun voiceListIsAskedOfTheSpeakApiWhoseRequestEndsAtTheHiddenBaseUrlJoin() {
        LanguageRepository.cache = null
        assertNull(call(LoadVoiceListSuspend(2, null)))
        val api = LanguageRepository.apiProvider.value as ApiServiceValsariaSpeak
        val cause = assertThrows(UndeclaredThrowableException::class.java) { api.getListRaw("tk") }.cause!!
        assertTrue(cause.message!!, cause.message!!.startsWith("no protocol: DemoSpeak/getListRaw"))
    }
}
