/*
 * Shows a bottom-sheet dialog where the user picks a point on a map. The map classes are loaded by
 * reflection from the host's class loader, and a proxy-backed web API does reverse geocoding and
 * keyword search. createContent binds and styles the views, builds the map view and marker, and
 * wires search, favourites, zoom and the POI list, then moves to the initial coordinates after 600
 * ms. Every position change goes through updatePosition, which moves the marker, optionally moves
 * the camera, and starts a background reverse geocode. The geocode result updates currentAddress,
 * currentCity, the title and poiList on the main thread. Confirming stores the pick, calls
 * onConfirm and dismisses, and dismiss unregisters the lifecycle callbacks that init registered.
 */
package cn.valsaria.tools.dialog.type

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.valsaria.tools.R
import cn.valsaria.tools.dialog.BaseUniversalDialog
import app.ui.theme.Logger
import app.ui.theme.TipView
import app.home.AppContext2
import de.robv.android.xposed.XposedHelpers
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.concurrent.thread
import net.norroro.RequestHandler
import app.cache.CacheStore
import cn.valsaria.tools.db.data.RecordLog

/**
 * 位置选择对话框：通过 Xposed 反射调用宿主中的百度地图 SDK 展示地图，
 * 并使用腾讯位置服务接口进行逆地址解析与周边搜索。
 */
open class GenericLocationPickerDialog(
    context: Context,
    private val initialLat: Double = 39.9088,
    private val initialLng: Double = 116.3975,
    private val onConfirm: (Double, Double, String, String) -> Unit
) : BaseUniversalDialog<GenericLocationPickerDialog>(context) {

    /**
     * Stays null when the view class can't be found or constructed; each later use goes through a
     * null check or a try block, so the dialog still opens without a map.
     */
    @JvmField var mapView: Any? = null // 百度地图 MapView 实例
    /**
     * Set only after mapView was created and added; updatePosition skips the camera move while it
     * is null, and the zoom calls on it sit inside try blocks.
     */
    private var baiduMap: Any? = null       // 地图控制器对象
    /**
     * Holds the result of adding the marker options to the map; null if any step of that failed,
     * and updatePosition then skips moving it.
     */
    private var marker: Any? = null

    private lateinit var etSearch: EditText
    private lateinit var ivFavorites: ImageView
    private lateinit var mapContainer: FrameLayout
    private lateinit var poiContainer: FrameLayout
    private lateinit var tvTitle: TextView
    private lateinit var recyclerView: RecyclerView
    private var poiAdapter: RecyclerView.Adapter<*>? = null

    private lateinit var btnSaveCurrent: TextView
    private lateinit var tvZoomIn: TextView
    private lateinit var tvZoomOut: TextView

    /**
     * Both start at the constructor coordinates and are overwritten first thing in every
     * updatePosition call, so they hold the latest requested point even if the map calls after
     * them fail.
     */
    private var currentLat = initialLat
    private var currentLng = initialLng
    private var currentAddress: String = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
    /**
     * Stays empty until a successful geocode response; a response without a city component also
     * resets it to empty.
     */
    private var currentCity: String = ""

    // POI 列表数据
    @JvmField var poiList = mutableListOf<PoiItem>()

    /**
     * Group key under which CacheStore saves, queries and deletes favourites.
     */
    private val FAV_KEY = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
    /**
     * Main-looper handler that carries worker-thread results back to the views and delays the
     * first positioning.
     */
    private val handler = Handler(Looper.getMainLooper())

    // 腾讯位置服务接口
    private val mapApi: LocationPickerDialog.TencentMapApi = Proxy.newProxyInstance(
        LocationPickerDialog.TencentMapApi::class.java.classLoader,
        arrayOf(LocationPickerDialog.TencentMapApi::class.java),
        RequestHandler(0)
    ) as LocationPickerDialog.TencentMapApi

    // Activity 生命周期回调
    private val lifecycleCallbacks = MapLifecycleCallbacks3(context, this)

    /**
     * Static entry points: last-pick storage through DialogPrefs, plus bridges that route map
     * listener calls, favourite selections and geocode work into a given dialog instance.
     */
    companion object {
        private val KEY_LAST_LAT = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        private val KEY_LAST_LNG = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        private val KEY_LAST_ADDRESS = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        private val KEY_LAST_CITY = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())

        /**
         * 供外部调用的上次选择位置读写接口
         */
        @JvmStatic
        fun getLastPicked(): PickedLocation? {
            // Delegates to DialogPrefs; callers must handle the nullable result.
            return DialogPrefs.loadPrefs()
        }

        @JvmStatic
        fun saveLastPicked(lat: Double, lng: Double, address: String, city: String) {
            // saveCurrent calls this before onConfirm, so the pick is stored before the caller's
            // callback runs.
            DialogPrefs.savePrefs(lat, lng, address, city)
        }

        /** The map SDK's listener proxies (DispatchHandler 0..2): taps, status changes and marker moves. */
        @JvmStatic fun onMapCallback(dialog: GenericLocationPickerDialog, proxy: Any?, method: Method, args: Array<Any?>) = dialog.handleClickCallback(proxy, method, args)

        // Like onMapCallback, these forward a proxied listener method to the matching instance
        // handler, whose null result is what the proxy returns.
        @JvmStatic fun onMapEventCallback(dialog: GenericLocationPickerDialog, proxy: Any?, method: Method, args: Array<Any?>) = dialog.handleStatusCallback(proxy, method, args)

        @JvmStatic fun onMarkerCallback(dialog: GenericLocationPickerDialog, proxy: Any?, method: Method, args: Array<Any?>) = dialog.handlePositionCallback(proxy, method, args)

        /** A favourite chosen from the list (DialogInvoker): the map moves to it. */
        @JvmStatic
        fun showFavoriteTask(list: List<*>, dialog: GenericLocationPickerDialog, index: Int, label: String): Any = with(dialog) {
            // 收藏键格式为 "经度,纬度"
            val parts = (list[index] as RecordLog).key.split(*arrayOf<String>())
            // Only a key that splits into exactly two parts is used: the first part is read as
            // longitude and the second as latitude, matching the "lng,lat" key that addToFavorites
            // writes. Unparsable parts fall back to 116.4 and 39.9, and moveCamera is true so the
            // map follows the choice.
            if (parts.size == 2) {
                val lng = parts[0].toDoubleOrNull() ?: 116.4
                val lat = parts[1].toDoubleOrNull() ?: 39.9
                updatePosition(lat, lng, true)
            }
        }

        /** Reverse geocoding off the main thread (LocationPickerAction); the answer is applied on the main thread. */
        @JvmStatic
        fun reverseGeocodeTask(dialog: GenericLocationPickerDialog, lat: Double, lng: Double, key: String): Any = with(dialog) {
            try {
                // Blocking request with the point formatted as "lat,lng"; it runs on the calling
                // worker thread, so the view update is posted to the main handler.
                val response = mapApi.reverseGeocode("$lat,$lng", key, 1)
                handler.post { applyGeocodeResult(response) }
            } catch (e: Throwable) {
                // Failures are only printed, so the title, address and POI list keep their
                // previous values.
                e.printStackTrace()
            }
        }
    }

    /**
     * The sheet takes the full width and at most 95% of the screen height, and is anchored to the
     * bottom.
     */
    init {
        setWidthRatio(1.0f)
        setMaxHeightRatio(0.95f)
        setGravity(Gravity.BOTTOM)
        setSurfaceColorRes(2063991592)
        setTopPadding(0)

        // 安全获取全局 Application 并注册生命周期
        val app = context.applicationContext as? Application
        // Registered on the Application so activity events reach MapLifecycleCallbacks3 while the
        // dialog is open; dismiss unregisters it. If the application context is not an
        // Application, nothing is registered.
        app?.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    /**
     * Every map class lookup below goes through this loader rather than this module's own.
     */
    private fun getSafeClassLoader(): ClassLoader = AppContext2.getHostClassLoader()

    override fun createContent(context: Context, parent: ViewGroup?): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.zb_dialog_location_picker, parent, false)

        // These lateinit views must be bound before setupStyles and the setup calls, which use
        // them directly.
        etSearch = view.findViewById(R.id.et_search)
        ivFavorites = view.findViewById(R.id.iv_favorites)
        btnSaveCurrent = view.findViewById(R.id.btn_save_current)
        mapContainer = view.findViewById(R.id.map_container)
        poiContainer = view.findViewById(R.id.poi_container)
        tvTitle = view.findViewById(R.id.tv_title)
        tvZoomIn = view.findViewById(R.id.tv_zoom_in)
        tvZoomOut = view.findViewById(R.id.tv_zoom_out)

        etSearch.hint = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        btnSaveCurrent.text = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())

        // 根据深浅色模式配置颜色
        setupStyles(context, view)

        // 初始化核心模块
        setupMap(context)
        // setupRecyclerView adds the list into poiContainer, and updateLayout runs after it so the
        // still-empty list starts with the container hidden.
        setupSearch()
        setupFavorites()
        setupZoom()
        setupRecyclerView(context)

        // 根据 POI 列表初始化容器状态
        updateLayout()

        // 延迟 600ms 后定位到初始坐标
        handler.postDelayed({ updatePosition(initialLat, initialLng, true) }, 600)

        // 保存当前位置并回调
        btnSaveCurrent.setOnClickListener { saveCurrent() }

        return view
    }

    /**
     * Passes whatever the current fields hold at tap time; if the geocode for the latest point
     * hasn't answered yet, address and city still come from the previous answer.
     */
    internal fun saveCurrent() {
        saveLastPicked(currentLat, currentLng, currentAddress, currentCity)
        onConfirm(currentLat, currentLng, currentAddress, currentCity)
        dismiss()
    }

    /**
     * Teardown errors are swallowed so super.dismiss always runs.
     */
    override fun dismiss() {
        try {
            // 页面销毁保护
            (context.applicationContext as? Application)?.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
            // Calls a no-argument method on the map view, when one exists, before the dialog
            // closes.
            mapView?.let { XposedHelpers.callMethod(it, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) }
        } catch (e: Exception) { }
        super.dismiss()
    }

    /**
     * The content is not wrapped in a scroll view; the map's touch listener and the RecyclerView
     * handle their own gestures.
     */
    override fun isWrapInScrollView(): Boolean = false

    /**
     * Hides the list when poiList is empty; otherwise lets it wrap its content and caps it at 30%
     * of screen height after layout. For example, on a 2400 px screen maxH is 720, so a list that
     * measures 900 px is clamped to 720, while one of 500 px keeps wrap_content.
     */
    private fun updateLayout() {
        // The cast requires poiContainer's parent in the inflated layout to be a LinearLayout.
        val params = poiContainer.layoutParams as LinearLayout.LayoutParams
        if (poiList.isEmpty()) {
            poiContainer.visibility = View.GONE
        } else {
            poiContainer.visibility = View.VISIBLE
            // 列表最大高度为屏幕高度的 30%
            val maxH = (context.resources.displayMetrics.heightPixels * 0.3).toInt()
            // Resetting to wrap_content first keeps an earlier cap from sticking when a later list
            // is shorter.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            poiContainer.layoutParams = params
            // post waits for a layout pass so that height reflects the wrapped measurement.
            poiContainer.post {
                if (poiContainer.height > maxH) {
                    val lp = poiContainer.layoutParams as LinearLayout.LayoutParams
                    lp.height = maxH
                    poiContainer.layoutParams = lp
                }
            }
        }
    }

    /**
     * Night mode is read from the uiMode night mask. Per-mode colours go to the search box, hint,
     * title, divider and star tint, while the zoom and save texts share one colour in both modes.
     */
    private fun setupStyles(context: Context, view: View) {
        val isDark = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        val textColor = if (isDark) Color.WHITE else Color.BLACK
        val hintColor = if (isDark) Color.parseColor(com.bumptech.glide.c.t(byteArrayOf(-57, 111, 48, -13, -35, -118, 71), byteArrayOf())) else Color.parseColor(com.bumptech.glide.c.t(byteArrayOf(99, -41, -57, 16, 2, -66, -46), byteArrayOf()))
        val divColor = if (isDark) Color.parseColor(com.bumptech.glide.c.t(byteArrayOf(19, 53, 71, 4, 79, 100, 18), byteArrayOf())) else Color.parseColor(com.bumptech.glide.c.t(byteArrayOf(-80, -84, 127, -95, -46, -5, -6), byteArrayOf()))
        val searchBg = if (isDark) Color.parseColor(com.bumptech.glide.c.t(byteArrayOf(71, -116, 105, -126, 70, 108, -55), byteArrayOf())) else Color.parseColor(com.bumptech.glide.c.t(byteArrayOf(-88, 110, -123, -50, 80, -99, 57), byteArrayOf()))

        // Rounded search background of 10 dp; at density 3.0 that is a 30 px radius.
        view.findViewById<View>(R.id.search_container).background = GradientDrawable().apply { cornerRadius = 10 * context.resources.displayMetrics.density; setColor(searchBg) }

        etSearch.setTextColor(textColor)
        etSearch.setHintTextColor(hintColor)
        tvTitle.setTextColor(textColor)
        view.findViewById<View>(R.id.divider_search).setBackgroundColor(divColor)

        // 收藏按钮着色
        ivFavorites.setImageResource(android.R.drawable.btn_star_big_on)
        ivFavorites.imageTintList = ColorStateList.valueOf(if (isDark) Color.parseColor(com.bumptech.glide.c.t(byteArrayOf(-104, -120, -110, 106, 76, 88, 100), byteArrayOf())) else Color.parseColor(com.bumptech.glide.c.t(byteArrayOf(-57, -90, 64, 4, 32, 113, -73), byteArrayOf())))

        val blueColor = Color.parseColor(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        tvZoomIn.setTextColor(blueColor)
        tvZoomOut.setTextColor(blueColor)
        btnSaveCurrent.setTextColor(blueColor)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setupMap(context: Context) {
        try {
            val loader = getSafeClassLoader()

            // -------- 初始化地图 SDK --------
            try {
                val sdkInitClass = XposedHelpers.findClass(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), loader)
                // Two static calls on the same class, first with the Application and true, then
                // with the Application alone; both need AppContext2.getTopActivity() to return an
                // activity at this point.
                XposedHelpers.callStaticMethod(sdkInitClass, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), AppContext2.getTopActivity().application, true)
                XposedHelpers.callStaticMethod(sdkInitClass, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), AppContext2.getTopActivity().application)
                Logger.i(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            } catch (e: Throwable) {
                Logger.e("\u767e\u5ea6\u5730\u56fe SDK \u76f8\u5173\u7c7b\u672a\u627e\u5230\u6216\u521d\u59cb\u5316\u5931\u8d25: " + e.message)
            }

            // -------- 创建 MapView 并加入容器 --------
            try {
                // A missing view class yields null, and the else branch shows an error tip instead
                // of throwing.
                val mvClass: Class<*>? = try {
                    XposedHelpers.findClass(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), loader)
                } catch (e: Exception) {
                    null
                }

                if (mvClass != null) {
                    try {
                        // Construction failures are logged and leave mapView null, so the let
                        // block below is skipped.
                        mapView = XposedHelpers.newInstance(mvClass, context)
                    } catch (e: Throwable) {
                        Logger.e("" + e.message)
                    }

                    mapView?.let { view ->
                        mapContainer.addView(view as View, FrameLayout.LayoutParams(-1, -1))
                        // 阻止父布局拦截地图的触摸事件
                        (view as View).setOnTouchListener { v, _ ->
                            v.parent.requestDisallowInterceptTouchEvent(true)
                            // Returning false lets the map still handle the event after the parent
                            // is told not to intercept, so drags inside the sheet pan the map.
                            false
                        }

                        // 获取地图控制器对象
                        baiduMap = XposedHelpers.callMethod(mapView, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
                    }
                } else {
                    TipView.holder.showError(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                return
            }

            // Three independent no-argument calls on the controller; each failure is ignored so
            // the later calls still run.
            if (baiduMap != null) {
                try { XposedHelpers.callMethod(baiduMap, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) } catch(_: Throwable) {}
                try { XposedHelpers.callMethod(baiduMap, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) } catch(_: Throwable) {}
                try { XposedHelpers.callMethod(baiduMap, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) } catch(_: Throwable) {}
            }

            // 创建位置标记并添加到地图
            try {
                // Marker options are created and configured with two calls, one of them taking
                // true, before the icon step.
                val optClass = XposedHelpers.findClass(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), loader)
                val options = XposedHelpers.newInstance(optClass)
                XposedHelpers.callMethod(options, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
                XposedHelpers.callMethod(options, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), true)

                try {
                    val iconClass = XposedHelpers.findClass(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), loader)
                    val drawable = AppContext2.getModuleResources().getDrawable(R.drawable.icon_gcoord)
                    val bitmap = if (drawable is BitmapDrawable) drawable.bitmap else {
                        // A drawable that is not a bitmap is drawn into a new bitmap at its
                        // intrinsic size, clamped to at least 1×1 because drawables without an
                        // intrinsic size report -1.
                        val bmp = Bitmap.createBitmap(drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bmp)
                        drawable.setBounds(0, 0, canvas.width, canvas.height)
                        drawable.draw(canvas)
                        bmp
                    }
                    XposedHelpers.callMethod(options, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
                } catch (e: Exception) {
                    // 图标设置失败时回退
                    try {
                        XposedHelpers.callMethod(options, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
                    } catch(err: Exception) {
                    }
                }

                // 将标记添加到地图
                marker = XposedHelpers.callMethod(baiduMap, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), options)
            } catch (v: Exception) {
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 地图回调代理：从回调参数中取出坐标并更新位置
    internal fun handleClickCallback(proxy: Any?, method: Method, args: Array<Any?>): Any? {
        // Two listener methods are told apart by name. The first carries the point object directly
        // in args[0], while the second wraps it and the point is fetched with a no-argument call.
        // Both read two double fields as lat and lng and call updatePosition without moving the
        // camera.
        if (method.name == com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) {
            val point = args[0]
            updatePosition(
                XposedHelpers.getDoubleField(point, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())),
                XposedHelpers.getDoubleField(point, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())),
                false
            )
        } else if (method.name == com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) {
            val point = XposedHelpers.callMethod(args[0], com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            updatePosition(
                XposedHelpers.getDoubleField(point, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())),
                XposedHelpers.getDoubleField(point, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())),
                false
            )
        }
        // Null is returned for every method, matched or not.
        return null
    }

    /**
     * Handles one status-listener method the same way as the wrapped case above; all other methods
     * are ignored.
     */
    internal fun handleStatusCallback(proxy: Any?, method: Method, args: Array<Any?>): Any? {
        if (method.name == com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) {
            val point = XposedHelpers.callMethod(args[0], com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            updatePosition(
                XposedHelpers.getDoubleField(point, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())),
                XposedHelpers.getDoubleField(point, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())),
                false
            )
        }
        return null
    }

    /**
     * Handles one marker-listener method, reading the point through a no-argument call on args[0];
     * all other methods are ignored.
     */
    internal fun handlePositionCallback(proxy: Any?, method: Method, args: Array<Any?>): Any? {
        if (method.name == com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) {
            val point = XposedHelpers.callMethod(args[0], com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            updatePosition(
                XposedHelpers.getDoubleField(point, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())),
                XposedHelpers.getDoubleField(point, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())),
                false
            )
        }
        return null
    }

    /**
     * The list is built in code and added to poiContainer, so poiContainer must already be bound.
     */
    private fun setupRecyclerView(context: Context) {
        recyclerView = RecyclerView(context).apply {
            layoutParams = ViewGroup.LayoutParams(-1, -2)
            layoutManager = LinearLayoutManager(context)
        }
        poiContainer.addView(recyclerView)
        // The adapter depends on the runtime class: SoulLocationPickerDialog gets PoiListAdapter
        // and every other instance gets PoiListAdapter3, both built with this dialog.
        poiAdapter = if (this is SoulLocationPickerDialog) PoiListAdapter(this) else PoiListAdapter3(this)
        recyclerView.adapter = poiAdapter
    }

    private fun setupSearch() {
        etSearch.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keyword = etSearch.text.toString()
                if (keyword.isNotEmpty()) {
                    val imm = context.getSystemService(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) as? InputMethodManager
                    imm?.hideSoftInputFromWindow(v.windowToken, 0)
                    v.clearFocus()
                    searchLocation(keyword)
                }
                true
            } else {
                false
            }
        }
    }

    /**
     * While the request runs on a new thread, the title shows "keyword..."; oldTitle is kept so a
     * failure or an empty result can restore it. The search is centred on the current coordinates
     * at call time.
     */
    private fun searchLocation(keyword: String) {
        val key = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        val oldTitle = tvTitle.text
        tvTitle.text = "$keyword..."

        thread {
            try {
                // Blocking call made off the main thread; the result is applied through the main
                // handler because it touches views.
                val response = mapApi.search(keyword, "nearby(" + currentLat + "," + currentLng + "", key)
                handler.post { applySearchResult(response, oldTitle) }
            } catch (e: Throwable) {
                e.printStackTrace()
                handler.post {
                    tvTitle.text = oldTitle
                    TipView.holder.showError(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
                }
            }
        }
    }

    /**
     * poiList is cleared before any check, so a failed search also empties the list and
     * updateLayout hides it. A status of 0 counts as success, and the title then shows the hit
     * count; 8 results give "8".
     */
    private fun applySearchResult(response: SearchResponse?, oldTitle: CharSequence) {
        poiList.clear()
        if (response != null && response.status == 0) {
            response.data?.forEach { item -> poiList.add(PoiItem(item.title, item.address, item.location.lat, item.location.lng)) }
            if (poiList.isNotEmpty()) {
                tvTitle.text = "" + poiList.size + ""
            } else {
                tvTitle.text = oldTitle
                TipView.holder.showInfo(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            }
        } else {
            tvTitle.text = oldTitle
            TipView.holder.showError(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        }
        // The adapter is notified on every path, so it never shows items that were just cleared.
        poiAdapter?.notifyDataSetChanged()
        updateLayout()
    }

    private fun setupFavorites() {
        // A tap opens the favourites list; a long press saves the current point.
        ivFavorites.setOnClickListener { showFavoritesDialog() }

        ivFavorites.setOnLongClickListener {
            addToFavorites(currentLat, currentLng, currentAddress)
            true
        }
    }

    /**
     * Saves under the key "lng,lat" in the FAV_KEY group, with the address passed twice. For
     * example, lat 39.9088 and lng 116.3975 give the key "116.3975,39.9088", which
     * showFavoriteTask splits back in the same order. An empty address, or one equal to the
     * compared value, only shows a warning.
     */
    fun addToFavorites(lat: Double, lng: Double, address: String) {
        if (address != com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()) && address.isNotEmpty()) {
            CacheStore.save("$lng,$lat", FAV_KEY, address, address)
            TipView.holder.showSuccess("" + address)
            return
        }
        TipView.holder.showWarning(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
    }

    /**
     * Each entry is shown as its text, or a fallback when the text is null, then a newline and its
     * "lng,lat" key. Selection goes to a DialogInvoker built with the list, a code chosen by
     * runtime class (2, 1 or 0) and this dialog.
     */
    internal fun showFavoritesDialog() {
        val list = CacheStore.query(FAV_KEY)
        if (list.isEmpty()) {
            TipView.holder.showInfo(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            return
        }
        val items = list.map { (it.text ?: com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) + "\n" + it.key }
        val dialog = ListDialog(context)
        dialog.setTitle(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            .setItems(items, DialogInvoker(list, when (this) { is SoulLocationPickerDialog -> 2; is LocationPickerDialog -> 1; else -> 0 }, this))
            .setOnItemLongClickListener { index, _ ->
                val log = list[index as Int]
                // On confirmation the entry is deleted, the list dialog is closed and this method
                // runs again, so the new list reflects the deletion; if the last entry is gone,
                // the info tip appears instead.
                MessageDialogHelper.showMessageDialog(
                    context,
                    com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
                    com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
                    positiveCallback = {
                        CacheStore.delete(log.key, FAV_KEY)
                        dialog.dismiss()
                        showFavoritesDialog()
                    }
                )
                // Returning true consumes the long press.
                true
            }
            .setNeutralButton(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) {
                addToFavorites(currentLat, currentLng, currentAddress)
            }
            .show()
    }

    private fun setupZoom() {
        tvZoomIn.setOnClickListener { zoomIn() }
        tvZoomOut.setOnClickListener { zoomOut() }
    }

    /**
     * Gets an update object from a static factory in the host loader and applies it to the
     * controller; any exception is ignored, so a tap without a working map does nothing.
     */
    internal fun zoomIn() {
        try {
            val factoryClass = XposedHelpers.findClass(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), getSafeClassLoader())
            val update = XposedHelpers.callStaticMethod(factoryClass, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            XposedHelpers.callMethod(baiduMap, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), update)
        } catch (e: Exception) {}
    }

    /**
     * Same steps as zoomIn, with a different factory method.
     */
    internal fun zoomOut() {
        try {
            val factoryClass = XposedHelpers.findClass(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), getSafeClassLoader())
            val update = XposedHelpers.callStaticMethod(factoryClass, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            XposedHelpers.callMethod(baiduMap, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), update)
        } catch (e: Exception) {}
    }

    /**
     * 更新当前坐标并在地图上进行移动和标记
     */
    fun updatePosition(lat: Double, lng: Double, moveCamera: Boolean) {
        // Records the point, moves the marker if one exists, moves the camera only when moveCamera
        // is true and a controller exists, then starts a reverse geocode. An exception in any map
        // step ends the method before reverseGeocode, so that point gets no new address.
        try {
            currentLat = lat; currentLng = lng
            val loader = getSafeClassLoader()

            val latLngClass = XposedHelpers.findClass(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), loader)
            // The host point object is built with latitude first, then longitude.
            val ll = XposedHelpers.newInstance(latLngClass, lat, lng)
            marker?.let { XposedHelpers.callMethod(it, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), ll) }

            if (moveCamera && baiduMap != null) {
                // 相机移动到新坐标
                val factoryClass = XposedHelpers.findClass(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), loader)
                val update = XposedHelpers.callStaticMethod(factoryClass, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), ll)
                XposedHelpers.callMethod(baiduMap, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), update)
            }

            reverseGeocode(lat, lng)
        } catch (e: Exception) {
        }
    }

    /**
     * 逆向地址解析，调用腾讯地址解析接口
     */
    private fun reverseGeocode(lat: Double, lng: Double) {
        // Each call starts a new thread that runs a LocationPickerAction built with this dialog,
        // the point and the key; the companion's reverseGeocodeTask does the request and the
        // main-thread hand-off.
        val key = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        thread(block = LocationPickerAction(this, lat, lng, key, 0) as () -> Unit)
    }

    /**
     * Runs on the main thread through handler.post. poiList is cleared even for a null or failed
     * response, which leaves address, city and title unchanged. On status 0, the address fills
     * both currentAddress and the title, the city falls back to empty, and nearby POIs refill the
     * list before updateLayout resizes it.
     */
    private fun applyGeocodeResult(body: MapResponse?) {
        poiList.clear()
        if (body != null && body.status == 0) {
            currentAddress = body.result.address
            currentCity = body.result.addressComponent?.city ?: ""
            tvTitle.text = currentAddress
            body.result.pois?.forEach { p -> poiList.add(PoiItem(p.title, p.address, p.location.lat, p.location.lng)) }
        }
        poiAdapter?.notifyDataSetChanged()
        updateLayout()
    }
}
