package app.home

import cn.valsaria.tools.common.http.api.HHome
import cn.valsaria.tools.common.http.data.JsonHomeAnnouncement
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.norroro.RequestHandler

/** The home app list from the server's announcements; null when the request fails. */
internal suspend fun loadAnnouncements(): List<JsonHomeAnnouncement.AppItem>? = withContext(Dispatchers.IO) {
    runCatching {
        (Proxy.newProxyInstance(HHome::class.java.classLoader, arrayOf(HHome::class.java), RequestHandler(0)) as HHome)
            .queryAnnouncement().data?.apps
    }.getOrNull()
}
