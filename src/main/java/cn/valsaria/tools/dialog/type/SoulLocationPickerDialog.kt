package cn.valsaria.tools.dialog.type

import android.content.Context

/** Soul's location picker: the generic picker under this name. */
class SoulLocationPickerDialog(
    context: Context,
    initialLat: Double,
    initialLng: Double,
    onConfirm: (Double, Double, String, String) -> Unit
) : GenericLocationPickerDialog(context, initialLat, initialLng, onConfirm) {
    companion object {
        @JvmStatic
        fun onFavoriteItemSelected(list: List<*>, dialog: SoulLocationPickerDialog, index: Int, label: String) = showFavoriteTask(list, dialog, index, label)
    }
}
