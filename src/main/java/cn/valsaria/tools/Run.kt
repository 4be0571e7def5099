package cn.valsaria.tools

import android.app.Application
import android.app.Instrumentation
import android.content.res.XModuleResources
import android.util.Log
import androidx.core.content.pm.PackageInfoCompat
import app.core.HookContext
import app.dexcache.DexQueryCache
import app.home.AppContext2
import app.home.adaptationResult
import app.settings.AppSettings
import cn.valsaria.tools.app.code.soul.ErrorLogger
import cn.valsaria.tools.data.dao.DaoMaster
import com.bumptech.glide.ViewUtils
import com.bumptech.glide.c
import db.Caller
import de.robv.android.xposed.IXposedHookLoadPackage
import de.robv.android.xposed.XC_MethodHook
import de.robv.android.xposed.XposedBridge
import de.robv.android.xposed.XposedHelpers
import de.robv.android.xposed.callbacks.XC_LoadPackage
import hook.HookModule
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The module's entry, named in assets/xposed_init. In a host of [HookModules] it sets what the modules read
 * and, once the host's Application is created, runs each module's onHook.
 */
class Run : IXposedHookLoadPackage {

    override fun handleLoadPackage(lpparam: XC_LoadPackage.LoadPackageParam) {
        val modules = HookModules.of(lpparam.packageName)
        if (modules.isEmpty()) return
        AppContext2.loadPackageParam = lpparam
        AppContext2.hostClassLoader = lpparam.classLoader
        HookModule.classLoader = lpparam.classLoader
        c.c = lpparam.packageName
        XposedHelpers.findAndHookMethod(Instrumentation::class.java, "callApplicationOnCreate",
            Application::class.java, object : XC_MethodHook() {
                override fun afterHookedMethod(param: MethodHookParam) {
                    val app = param.args[0] as Application
                    AppContext2.attach(app)
                    if (ErrorLogger.session == null) {
                        // The database MyApp opens in the app, here in the host: its name is hidden
                        ErrorLogger.session = DaoMaster(Caller(app, c.t(byteArrayOf(), byteArrayOf())).writableDatabase).newSession_2()
                    }
                    readHostVersion(app)
                    AppSettings(AppContext2.instance).worker.run()
                    start(modules)
                }
            })
    }

    private fun readHostVersion(app: Application) {
        val info = app.packageManager.getPackageInfo(app.packageName, 0)
        c.d = info.versionName ?: ""
        c.g_2 = PackageInfoCompat.getLongVersionCode(info)
        c.f = app.applicationInfo.loadLabel(app.packageManager).toString()
        ViewUtils.mainDexVersionCode = c.g_2
        ViewUtils.mainDexVersionName = c.d
    }

    /**
     * Once per host version the modules run off the main thread: there DexQueryCache asks DexKit and stores what
     * it finds (the adaptation pass). Afterwards they run on the main thread and read the stored results.
     */
    private fun start(modules: List<HookModule>) {
        if (DexQueryCache.isVersionMarked()) return install(modules)
        adaptation = thread(name = "adaptation") {
            install(modules)
            DexQueryCache.resetVersion()
            DexQueryCache.closeBridge()
            // The pass's result (its errors) and the restart it asks for, on the main thread
            CoroutineScope(Dispatchers.Main).launch { adaptationResult() }
        }
    }

    private fun install(modules: List<HookModule>) = modules.forEach {
        try {
            it.onHook(HookContext())
        } catch (e: Throwable) {
            XposedBridge.log("${it.javaClass.name}: ${Log.getStackTraceString(e)}")
        }
    }

    companion object {
        /** The module's own resources: no framework call hands them over here (only read, never used). */
        @JvmField var moduleResources: XModuleResources? = null

        /** The adaptation pass of this process, when one was started. */
        @JvmField var adaptation: Thread? = null
    }
}
