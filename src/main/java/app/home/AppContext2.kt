package app.home

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import app.audio2.ErrorLogTask
import app.cache.SystemConfigStore
import cn.valsaria.tools.common.http.ApiResp
import cn.valsaria.tools.common.http.data.JsonLoginInfo
import com.bumptech.glide.c
import com.google.gson.Gson
import de.robv.android.xposed.callbacks.XC_LoadPackage
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * What the app and the module's entry set for everyone else: the application context, the module's resources,
 * the host class loader and the activity in front. The other names it is called by are one-line aliases.
 */
object AppContext2 {

    @JvmField val instance: AppContext2 = this
    @JvmField val gson = Gson()
    @JvmField var androidId: String? = null
    @JvmField var appChannel = ""

    /** Set by the module's entry inside a host; null in the app itself. */
    @JvmField var hostClassLoader: ClassLoader? = null
    @JvmField var moduleResources: Resources? = null

    @JvmStatic var isHideMode = false

    private var app: Context? = null
    private var current: WeakReference<Activity>? = null
    private var last: WeakReference<Activity>? = null
    private var tracking = false

    @JvmStatic fun getInstance() = this

    @JvmStatic
    fun attach(context: Context) {
        app = context.applicationContext ?: context
        if (context is Activity) {
            current = WeakReference(context)
            last = current
        }
        prepare()
    }

    /** Starts following the resumed activity once an application context is known. */
    @JvmStatic
    fun prepare() {
        val application = app as? Application ?: return
        if (tracking) return
        tracking = true
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                current = WeakReference(activity)
                last = current
            }

            override fun onActivityPaused(activity: Activity) {
                if (current?.get() === activity) current = null
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (last?.get() === activity) last = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    @JvmStatic fun init() = prepare()
    @JvmStatic fun ensureInit() = prepare()
    @JvmStatic fun isReady() = app != null

    @JvmStatic fun getContext(): Context = checkNotNull(app) { "AppContext2 is not attached" }
    @JvmStatic fun context() = getContext()
    @JvmStatic fun appContext() = getContext()
    @JvmStatic fun getAppContext() = getContext()
    @JvmStatic fun getUiContext() = getContext()
    @JvmStatic fun getThemeContext() = getContext()
    @JvmStatic fun getApplication() = getContext() as Application

    /** The module's own resources (the app's, outside a host). */
    @JvmStatic fun getModuleResources(): Resources = moduleResources ?: getContext().resources
    val resources: Resources @JvmName("resourcesValue") get() = getModuleResources()
    @JvmStatic fun getResources() = getModuleResources()
    @JvmStatic fun resources() = getModuleResources()
    @JvmStatic fun getModResources() = getModuleResources()
    @JvmStatic fun getRes() = getModuleResources()
    @JvmStatic fun current() = getModuleResources()
    @JvmStatic fun get() = getModuleResources()
    @JvmStatic fun v() = getModuleResources()
    @JvmStatic fun getHostResources(): Resources = getContext().resources

    @JvmStatic fun classLoader(): ClassLoader = hostClassLoader ?: getContext().classLoader
    @JvmStatic fun getClassLoader() = classLoader()
    @JvmStatic fun getHostClassLoader() = classLoader()
    @JvmStatic fun hostClassLoader() = classLoader()

    /** The first of the two class names the host has a class of, or null. */
    @JvmStatic fun lookupClassName(name: String, other: String): String? = listOf(name, other).firstOrNull { c.t0(it) != null }

    /** The resumed activity, or null while none is in front. */
    @JvmStatic fun currentActivity(): Activity? = current?.get()
    @JvmStatic fun getCurrentActivity() = currentActivity()

    /** The activity resumed last and not destroyed since. */
    @JvmStatic fun lastActivity(): Activity? = last?.get()
    @JvmStatic fun topActivity() = currentActivity() ?: lastActivity()
    @JvmStatic fun g() = topActivity()
    @JvmStatic fun getForegroundActivity() = topActivity()
    @JvmStatic fun getActivity(): Activity = checkNotNull(topActivity()) { "no activity" }
    @JvmStatic fun getTopActivity() = getActivity()
    @JvmStatic fun activity() = getActivity()
    @JvmStatic fun isForeground() = currentActivity() != null

    /** The Douyin tools' "refresh": the activity in front is created anew. */
    @JvmStatic fun refreshHome() {
        topActivity()?.let { it.runOnUiThread { it.recreate() } }
    }

    /**
     * Saves an item's JSON under its id in the host's files and offers it to share as text; a failure shows as a tip
     * (ErrorLogTask 1).
     */
    @JvmStatic fun share(activity: Activity?, json: String, id: String) {
        try {
            val context = activity ?: getContext()
            File(context.getExternalFilesDir(null) ?: context.filesDir, "$id.json").writeText(json)
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, id).putExtra(Intent.EXTRA_TEXT, json)
            context.startActivity(Intent.createChooser(send, id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            Handler(Looper.getMainLooper()).post(ErrorLogTask(e, 1))
        }
    }

    /** Starts the app (or host) anew from its launcher activity and ends this process. */
    @JvmStatic
    fun restartApp() {
        val context = getContext()
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
        Process.killProcess(Process.myPid())
    }

    /** The signed-in account, or null when none is: read from the account data the in-host login stores (its key is hidden). */
    private var loginInfo: JsonLoginInfo? = null
    private val loginKey get() = c.t(byteArrayOf(), byteArrayOf())
    @JvmStatic var isLoggedIn = false
    @JvmStatic fun getLoginInfo() = loginInfo ?: refreshLoginInfo()
    @JvmStatic fun clearSession() {
        loginInfo = null
        SystemConfigStore.removeSystemConfig(loginKey)
    }
    @JvmStatic fun setLoginInfo(json: String?) {
        loginInfo = runCatching { gson.fromJson(json, JsonLoginInfo::class.java) }.getOrNull()
    }
    @JvmStatic fun refreshLoginInfo(): JsonLoginInfo? {
        val stored = SystemConfigStore.getSystemConfigMap()[loginKey] ?: runCatching { SystemConfigStore.querySystemConfig(loginKey)?.value }.getOrNull()
        setLoginInfo(stored?.toString())
        return loginInfo
    }
    /** Stores the account data of a login answer. execute: the name ResumeWrapper (its continuation) resumes it by. */
    suspend fun saveResponse(resp: ApiResp<*>?) = withContext(Dispatchers.IO) { resp?.data?.let { SystemConfigStore.putSystemConfig(gson.toJson(it), loginKey) } }
    suspend fun execute(resp: ApiResp<*>?) = saveResponse(resp)
    /** Stores the hook data the in-host login fetched (its key is hidden). */
    @JvmStatic fun saveHookInfo(json: String) = SystemConfigStore.putSystemConfig(json, c.t(byteArrayOf(), byteArrayOf()))

    /** Set by the module's entry: the host package the framework loaded the module into. */
    @JvmField var loadPackageParam: XC_LoadPackage.LoadPackageParam? = null
    @JvmStatic fun getLoadPackageParam(): XC_LoadPackage.LoadPackageParam = checkNotNull(loadPackageParam) { "not in a host" }
    @JvmStatic fun packageParam() = getLoadPackageParam()
    @JvmStatic fun loadParam() = getLoadPackageParam()

    /**
     * Lets the user pick media of [type] (several when [multiple]) with the system picker over the activity in front;
     * [onPicked] gets the picked content URIs once some are picked.
     */
    @JvmStatic
    fun pickMedia(type: host.MediaType, multiple: Boolean, onPicked: Function1<List<String>, *>) {
        val activity = topActivity() ?: return
        val picker = MediaPickFragment()
        picker.request = Intent(Intent.ACTION_GET_CONTENT).setType(type.mime).addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
        picker.onPicked = onPicked
        @Suppress("DEPRECATION")
        activity.fragmentManager.beginTransaction().add(picker, null).commitAllowingStateLoss()
    }

    /** A fragment without a view that starts the picker over its activity and hands the picked URIs on. */
    @Suppress("DEPRECATION")
    class MediaPickFragment : android.app.Fragment() {
        var request: Intent? = null
        var onPicked: Function1<List<String>, *>? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            request?.let { startActivityForResult(it, 1) }
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
            val clips = data?.clipData
            val uris = if (clips != null) List(clips.itemCount) { clips.getItemAt(it).uri.toString() }
                else listOfNotNull(data?.data?.toString())
            if (resultCode == Activity.RESULT_OK && uris.isNotEmpty()) onPicked?.invoke(uris)
        }
    }
}
