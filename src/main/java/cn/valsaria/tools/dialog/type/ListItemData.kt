package cn.valsaria.tools.dialog.type

/** One row of IconListDialog. */
data class ListItemData(val iconRes: Int?, val text: String, val color: Int? = null)
