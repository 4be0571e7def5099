package cn.valsaria.tools.dialog.type

import android.content.Context
import android.view.View
import android.view.ViewGroup
import cn.valsaria.tools.R
import java.lang.reflect.Method

/**
 * Soul's location picker: the generic picker under this name, its buttons run through SoulLocationPickerClickListener
 * and its map listener proxies through SoulLocationPickerHandler.
 */
class SoulLocationPickerDialog(
    context: Context,
    initialLat: Double,
    initialLng: Double,
    onConfirm: (Double, Double, String, String) -> Unit
) : GenericLocationPickerDialog(context, initialLat, initialLng, onConfirm) {
    override fun createContent(context: Context, parent: ViewGroup?): View? = super.createContent(context, parent)?.apply {
        findViewById<View>(R.id.btn_save_current).setOnClickListener(SoulLocationPickerClickListener(this@SoulLocationPickerDialog, 0))
        findViewById<View>(R.id.tv_zoom_in).setOnClickListener(SoulLocationPickerClickListener(this@SoulLocationPickerDialog, 1))
        findViewById<View>(R.id.tv_zoom_out).setOnClickListener(SoulLocationPickerClickListener(this@SoulLocationPickerDialog, 2))
        findViewById<View>(R.id.iv_favorites).setOnClickListener(SoulLocationPickerClickListener(this@SoulLocationPickerDialog, 3))
    }

    companion object {
        @JvmStatic fun onSaveCurrentClick(dialog: SoulLocationPickerDialog, view: View) = dialog.saveCurrent()

        @JvmStatic fun zoomInMap(dialog: SoulLocationPickerDialog, view: View) = dialog.zoomIn()

        @JvmStatic fun zoomOutMap(dialog: SoulLocationPickerDialog, view: View) = dialog.zoomOut()

        @JvmStatic fun onFavoriteClick(dialog: SoulLocationPickerDialog, view: View) = dialog.showFavoritesDialog()

        @JvmStatic fun handleMapListenerProxy(dialog: SoulLocationPickerDialog, proxy: Any?, method: Method, args: Array<Any?>) = dialog.handleClickCallback(proxy, method, args)

        @JvmStatic fun handleMapProxyCall(dialog: SoulLocationPickerDialog, proxy: Any?, method: Method, args: Array<Any?>) = dialog.handleStatusCallback(proxy, method, args)

        @JvmStatic fun handleMapSdkProxyCall(dialog: SoulLocationPickerDialog, proxy: Any?, method: Method, args: Array<Any?>) = dialog.handlePositionCallback(proxy, method, args)

        @JvmStatic
        fun onFavoriteItemSelected(list: List<*>, dialog: SoulLocationPickerDialog, index: Int, label: String) = showFavoriteTask(list, dialog, index, label)
    }
}
