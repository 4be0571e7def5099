/*
 * Holds one entry with a title, description, integer type and key, an optional nested list of
 * subItems, and up to four callbacks. The second constructor wraps a handler of any return type
 * into onAction and drops its result. refresh and dismiss only forward to their hooks.
 */
package cn.valsaria.tools.json

/**
 * In the mask constructor, title and type are always used as given. A null desc or key whose bit
 * (2 or 8) is clear throws, while mask 10 gives an empty desc and key whatever was passed.
 */
data class SimpleActionItem(
    val title: String,
    var desc: String = "",
    val type: Int,
    val key: String = "",
    var isChecked: Boolean = false,
    val subItems: List<SimpleActionItem>? = null,
    var onAction: ((SimpleActionItem) -> Unit)? = null,
    @Transient var onRefresh: (() -> Unit)? = null,
    @Transient var onDismiss: (() -> Unit)? = null,
    var onCustomAction: ((SimpleActionItem) -> Unit)? = null
) {
    /** Java callers' form of the defaults: each set bit of [mask] leaves the parameter at that position to its default. */
    constructor(
        title: String, desc: String?, type: Int, key: String?, isChecked: Boolean, subItems: List<SimpleActionItem>?,
        onAction: ((SimpleActionItem) -> Unit)?, onRefresh: (() -> Unit)?, onDismiss: (() -> Unit)?,
        onCustomAction: ((SimpleActionItem) -> Unit)?, mask: Int, marker: Any?
    ) : this(
        title, if (mask and 2 != 0) "" else desc!!, type, if (mask and 8 != 0) "" else key!!, mask and 16 == 0 && isChecked,
        if (mask and 32 != 0) null else subItems, if (mask and 64 != 0) null else onAction,
        if (mask and 128 != 0) null else onRefresh, if (mask and 256 != 0) null else onDismiss,
        if (mask and 512 != 0) null else onCustomAction
    )

    /** A Kotlin caller's form: [handler] is the item's action. */
    constructor(title: String, desc: String = "", type: Int, key: String = "", handler: (SimpleActionItem) -> Any?) :
        this(title, desc, type, key, onAction = { handler(it) })

    companion object {
        // These are named values for type; this class never checks type against them.
        const val TYPE_SWITCH = 1
        const val TYPE_ACTION = 2
    }

    fun refresh() {
        // Does nothing while onRefresh is null.
        onRefresh?.invoke()
    }

    fun dismiss() {
        // Does nothing while onDismiss is null.
        onDismiss?.invoke()
    }
}
