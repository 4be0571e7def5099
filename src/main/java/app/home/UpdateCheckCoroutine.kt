/*
 * Handles an update-check response. When the returned version_code is above 545, it shows an
 * UpdateDialog with the version name, the cleaned release notes and the release date, and its
 * positive button runs DialogCallbackHandler kind 8 with the update. Otherwise it may show a tip.
 * Both paths end by storing a cache entry with a TTL of 3600000.
 */
package app.home

import android.app.Activity
import app.cache.TtlCache
import app.tasks.DialogCallbackHandler
import app.ui.theme.TipView
import cn.valsaria.tools.common.http.ApiResp
import cn.valsaria.tools.dialog.type.UpdateDialog
import cn.valsaria.tools.json.home.JsonHomeCheckUpdate
import com.bumptech.glide.c

internal suspend fun updateCheck(
    apiResp: ApiResp<*>,
    activity: Activity,
    notifyIfNone: Boolean
) {
    val update = (apiResp.data as JsonHomeCheckUpdate?)?.update
    if (update != null && update.version_code > 545) {
        // Notes such as ' a ', '', ' b ' on separate lines are trimmed to 'a', '' and 'b', the
        // blank line is dropped, and the rest are joined again; null notes use the fallback text.
        val releaseNotes = update.release_notes
            ?.let { app.common.text.StringUtils.replace(it, c.t(byteArrayOf(), byteArrayOf()), "\n") }
            ?.lines()
            ?.map { it.trim() }
            ?.filter { !it.isBlank() }
            ?.joinToString(c.t(byteArrayOf(), byteArrayOf()))
            ?: c.t(byteArrayOf(), byteArrayOf())
        val versionName = update.version_name
        val releaseDate = update.release_date ?: c.t(byteArrayOf(), byteArrayOf())
        val content = "$versionName$releaseNotes$releaseDate`\n"
        UpdateDialog(activity)
            .setMarkdown(content.trimIndent())
            .setPositiveButton(
                c.t(byteArrayOf(), byteArrayOf()),
                onClick = DialogCallbackHandler(activity, 8, update)
            )
            .setNegativeButton(c.t(byteArrayOf(), byteArrayOf()))
            .show()
    } else if (notifyIfNone) {
        // This tip only appears when the caller asked to be told that no newer version exists.
        c3.h.x(byteArrayOf(), byteArrayOf(), TipView.holder)
    }
    TtlCache.putWithTtl(c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()), 3600000L)
}
