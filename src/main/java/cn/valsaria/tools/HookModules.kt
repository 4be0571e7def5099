package cn.valsaria.tools

import app.hook3.DexMethodHooker
import app.hook6.DouYinAlbumHook
import app.hook6.FeedComponentSizeHook
import app.hook6.ListFilter
import app.hook6.TopTabHook3
import app.hook6.VoiceConfigManager
import cn.valsaria.tools.app.code.wechat.HomeTabIconHook
import cn.valsaria.tools.app.code.wechat.TextStyler
import cn.valsaria.tools.app.code.wechat.WeChatSnsMenu
import cn.valsaria.tools.app.code.wechat.ViewTextHookInstaller
import cn.valsaria.tools.app.code.wechat.WxHookModule
import cn.valsaria.tools.app.code.wechat.WxMethodLocator
import cn.valsaria.tools.app.code.soul.MediaStoreSaver
import cn.valsaria.tools.app.code.soul.SoulHelper
import cn.valsaria.tools.app.code.soul.SoulHookModule
import hook.HookModule

/**
 * The hook modules of each host app. Host package names are hidden strings in this commit, so each is ""
 * here: no real package matches, and package "" loads the modules of every host.
 */
object HookModules {
    private const val DOUYIN = ""
    private const val PPX = ""
    private const val WECHAT = ""
    private const val SOUL = ""

    private fun hosts(): List<Pair<String, List<HookModule>>> = listOf(
        DOUYIN to listOf(TopTabHook3, ListFilter.INSTANCE, VoiceConfigManager.INSTANCE, DouYinAlbumHook, FeedComponentSizeHook),
        // DexMethodHooker sits with the Pipixia (PPX) no-watermark code of app.hook3
        PPX to listOf(DexMethodHooker.INSTANCE),
        // "wx": the WeChat modules
        WECHAT to listOf(WxHookModule.INSTANCE, WxMethodLocator.INSTANCE, ViewTextHookInstaller.INSTANCE,
            HomeTabIconHook.INSTANCE, TextStyler, WeChatSnsMenu.instance),
        // "soul": the Soul modules
        SOUL to listOf(SoulHookModule.INSTANCE, SoulHelper, MediaStoreSaver.instance),
    )

    @JvmStatic fun of(packageName: String) = hosts().filter { it.first == packageName }.flatMap { it.second }
}
