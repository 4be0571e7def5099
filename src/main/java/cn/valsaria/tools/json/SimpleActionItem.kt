package cn.valsaria.tools.json

/**
 * The onRefresh and onDismiss backing fields are transient, so field serializers skip them; the
 * other two callbacks are not.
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
    companion object {
        const val TYPE_SWITCH = 1
        const val TYPE_ACTION = 2
    }

    /**
     * Does nothing when onRefresh is null.
     */
    fun refresh() {
        onRefresh?.invoke()
    }

    fun dismiss() {
        onDismiss?.invoke()
    }
}
