package cn.valsaria.tools.dialog.type

import android.app.Activity
import android.app.Application
import android.widget.LinearLayout
import app.cache.CacheStore
import app.home.AppContext2
import cn.valsaria.tools.app.code.soul.ErrorLogger
import cn.valsaria.tools.data.dao.DaoMaster
import db.Caller
import java.lang.reflect.Proxy
import java.lang.reflect.UndeclaredThrowableException
import java.net.MalformedURLException
import net.norroro.HttpConfig
import net.norroro.RequestHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.PlaceServer

/** The location pickers against the place-search stand-in; the client's URL prefixes and colours are hidden (""). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationPickerTest {
    private lateinit var server: PlaceServer
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        server = PlaceServer()
        HttpConfig.baseUrl = server.baseUrl()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppContext2.attach(activity)
        ErrorLogger.session = DaoMaster(Caller(activity, "").writableDatabase).newSession_2()
    }

    @After
    fun tearDown() {
        server.stop()
        HttpConfig.baseUrl = ""
    }

    @Test
    fun placeSearchAndReverseGeocodingEndAtTheHiddenBaseUrlJoin() {
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LocationPickerDialog.TencentMapApi::class.java),
            RequestHandler(0)) as LocationPickerDialog.TencentMapApi
        try {
            api.search("Coffee", "nearby(31.2304,121.4737", "k")
            fail()
        } catch (e: UndeclaredThrowableException) {
            assertTrue(e.cause is MalformedURLException)
            assertTrue(e.cause!!.message!!, e.cause!!.message!!.startsWith("no protocol: ws/place/v1/search"))
        }
        val dialog = SoulLocationPickerDialog(activity, 31.2304, 121.4737) { _, _, _, _ -> }
        GenericLocationPickerDialog.reverseGeocodeTask(dialog, 31.2304, 121.4737, "k")
        assertTrue(dialog.poiList.isEmpty())
        try {
            dialog.createContent(activity, LinearLayout(activity))
            fail()
        } catch (e: StringIndexOutOfBoundsException) {
            // setupStyles parses its hidden colours before the search box, map and list are set up
        }
    }

    @Test
    fun favouritesEndAtTheHiddenRecordTableAndTheLastPickIsNotReadBack() {
        val dialog = LocationPickerDialog(activity, 31.2304, 121.4737) { _, _, _, _ -> }
        dialog.addToFavorites(31.2304, 121.4737, "People's Square")
        assertTrue(CacheStore.query("").isEmpty())

        GenericLocationPickerDialog.saveLastPicked(31.2304, 121.4737, "People's Square", "Shanghai")
        assertNull(GenericLocationPickerDialog.getLastPicked())
    }

    @Test
    fun theMapListenerProxiesAnswerOnlyTheirHiddenMethodNamesSoNoCallMovesThePickOrPicksAUser() {
        var picked: List<Any>? = null
        val dialog = SoulLocationPickerDialog(activity, 31.2304, 121.4737) { lat, lng, address, city -> picked = listOf(lat, lng, address, city) }
        var users = 0
        for (kind in 0..3) {
            val target: Any = if (kind == 3) { _: Any? -> users++ } else dialog
            @Suppress("UNCHECKED_CAST")
            (Proxy.newProxyInstance(javaClass.classLoader, arrayOf(java.util.function.Consumer::class.java),
                DispatchHandler(kind, target)) as java.util.function.Consumer<Any>).accept(Any())
        }
        SoulLocationPickerClickListener(dialog, 0).onClick(android.view.View(activity))
        assertEquals(listOf(31.2304, 121.4737, "", ""), picked)
        assertEquals(0, users)
    }
}
