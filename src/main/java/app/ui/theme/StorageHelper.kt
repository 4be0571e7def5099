package app.ui.theme

import java.util.concurrent.CopyOnWriteArrayList

/** A supported host app: server prefix, display name, package, icon and kind. */
class StorageHelper(
    @JvmField val pre: String,
    @JvmField val name: String,
    @JvmField val packageName: String,
    @JvmField val iconRes: Int,
    @JvmField val value: String
) {
    @JvmField val text: String = packageName
    val nickname: String get() = name

    companion object {
        @JvmField val INSTANCE = this
        /** The supported hosts; their names and packages are hidden strings, so none are listed here. */
        @JvmField val entries: MutableList<StorageHelper> = CopyOnWriteArrayList()

        @JvmStatic fun getEntryE(packageName: String?) = entries.firstOrNull { it.packageName == packageName }
        @JvmStatic fun getEntryF(pre: String?) = entries.firstOrNull { it.pre == pre }
    }
}
