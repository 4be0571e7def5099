package cn.valsaria.tools.app.code.wechat

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import cn.valsaria.tools.app.code.soul.AndroidViewHelper
import cn.valsaria.tools.app.code.soul.SoulUtils
import cn.valsaria.tools.app.code.wx.dialog.UserSelectDialog
import cn.valsaria.tools.dialog.type.CommentCopyAction
import cn.valsaria.tools.dialog.type.SimpleActionDialog
import cn.valsaria.tools.json.SimpleActionItem
import cn.valsaria.tools.json.wx.JsonWeiChatInfo
import com.bumptech.glide.c
import com.bumptech.glide.d_2
import com.bumptech.glide.load.data.l_2
import app.home.AppContext2
import de.robv.android.xposed.XposedHelpers
import app.dexcache.DexQueryCache
import app.dialog.action.SortComparator
import factory.Instantiator
import reflect.MethodAccessor
import app.hook6.UiHelpers
import query.ClassMatcher2
import hook.HookModule
import hook.ResultMode
import hook.MethodQuery
import flags.AccessFlag
import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.LinkedList
import app.core.HookContext
import org.luckypray.dexkit.query.matchers.ClassMatcher
import org.luckypray.dexkit.query.matchers.MethodMatcher
import org.luckypray.dexkit.result.MethodData
import app.cache.CacheStore
import app.ui.theme.Logger
import app.ui.theme.AppUtils
import app.ui.theme.TipView
import app.core.TimeFormatter
import app.contact.ContactRepository
import app.contact.FieldSpec
import app.contact.FieldType
import app.contact.SizeLimitedMap
import app.contact.XmlNode
import app.contact.XmlUtils

class WeChatSnsMenu : HookModule() {

    override fun onHook(hookctx: HookContext) {
        snsTablePathMethod = DexQueryCache.findFirst(MethodData::class.java, MethodMatcher().usingStrings())
        contentMethod = DexQueryCache.findFirst(MethodData::class.java, MethodMatcher().usingStrings())
        imagePathMethod = DexQueryCache.findFirst(MethodData::class.java, MethodMatcher().usingStrings())
        imageHolderMethod = DexQueryCache.findFirst(
            MethodData::class.java, MethodMatcher()
                .declaredClass(ClassMatcher().usingStrings())
                .modifiers(Modifier.STATIC)
                .usingNumbers(2)
        )
        localPathMethod = DexQueryCache.findFirst(MethodData::class.java, MethodMatcher().usingStrings())
        hookctx.onLoaded(scope, WxHookHandler(13))

        DexQueryCache.findAndHook(
            MethodData::class.java, MethodMatcher()
                .usingStrings(),
            WxHookHandler(23)
        )

        DexQueryCache.findAndHook(
            MethodData::class.java, MethodMatcher()
                .paramCount(1)
                .usingStrings(),
            WxHookHandler(26)
        )

        val ctorClass = c.t0(c.t(byteArrayOf(), byteArrayOf()))
        if (ctorClass != null) {
            val members = SoulUtils.membersOf(ctorClass)
            val filter = ClassMatcher2()
            filter.modifiers(AccessFlag.PUBLIC)
            filter.params(
                c.t(byteArrayOf(), byteArrayOf()),
                c.t(byteArrayOf(), byteArrayOf()),
                c.t(byteArrayOf(), byteArrayOf()),
                c.t(byteArrayOf(), byteArrayOf()),
                String::class
            )
            val constructor = members.constructors(filter).firstOrNull() as Constructor<*>?
            try {
                val hook = AppUtils.createHook(AppUtils.memberOf(constructor), ResultMode.DEFAULT)
                hook.after(WxHookHandler(27))
                hook.install()
            } catch (e: Throwable) {
                Log.e(c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()), e)
            }
        }

        DexQueryCache.findAndHook(
            MethodData::class.java, MethodMatcher.create()
                .usingStrings(),
            WxHookHandler(28)
        )

        DexQueryCache.findAndHook(
            MethodData::class.java, MethodMatcher.create()
                .paramCount(1)
                .usingStrings(),
            WxHookHandler(29)
        )

        DexQueryCache.findAndHook(
            MethodData::class.java, MethodMatcher()
                .declaredClass(c.t(byteArrayOf(), byteArrayOf()))
                .usingStrings(),
            HookDispatcher(0)
        )
        DexQueryCache.findAndHook(
            MethodData::class.java, MethodMatcher.create().usingStrings(),
            HookDispatcher(1)
        )

        val paramClass = c.t0(c.t(byteArrayOf(), byteArrayOf()))
        if (paramClass != null) {
            val members = SoulUtils.membersOf(paramClass)
            val filter = MethodQuery()
            filter.modifiers(AccessFlag.PUBLIC)
            filter.name(c.t(byteArrayOf(), byteArrayOf()))
            filter.params(c.t(byteArrayOf(), byteArrayOf()))
            val method = UiHelpers.findMethod(filter, Void.TYPE, members, filter) as Method?
            try {
                val hook = AppUtils.createHook(AppUtils.memberOf(method), ResultMode.DEFAULT)
                hook.before(HookDispatcher(2))
                hook.install()
            } catch (e: Throwable) {
                Log.e(c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()), e)
            }
        }

        val noArgClass = c.t0(c.t(byteArrayOf(), byteArrayOf()))
        if (noArgClass != null) {
            val members = SoulUtils.membersOf(noArgClass)
            val filter = MethodQuery()
            filter.modifiers(AccessFlag.PUBLIC)
            filter.name(c.t(byteArrayOf(), byteArrayOf()))
            filter.emptyParams()
            val method = UiHelpers.findMethod(filter, Void.TYPE, members, filter) as Method?
            try {
                val hook = AppUtils.createHook(AppUtils.memberOf(method), ResultMode.DEFAULT)
                hook.before(HookDispatcher(3))
                hook.install()
            } catch (e: Throwable) {
                Log.e(c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()), e)
            }
        }
    }

    companion object {
        @JvmField
        var snsTablePathMethod: MethodData? = null
        @JvmField
        var imagePathMethod: MethodData? = null
        @JvmField
        var localPathMethod: MethodData? = null
        @JvmField
        var contentMethod: MethodData? = null
        @JvmField
        var imageHolderMethod: MethodData? = null
        @JvmField
        val instance = WeChatSnsMenu()

        @JvmField
        val textCache = SizeLimitedMap<Int, String>(100, 0.75f, true, 10)
        @JvmField
        val intCache = SizeLimitedMap<Int, Int>(100, 0.75f, true, 9)

        @JvmStatic
        fun getIntegerField(msgInfoBeanData: Any): Int? {
            val key = msgInfoBeanData.hashCode()
            intCache[key]?.let { return it }
            val value = runCatching {
                val m = mapOf(
                    6 to FieldSpec(c.t(byteArrayOf(), byteArrayOf()), FieldType.INT)
                )
                val query = AppUtils.resolve(msgInfoBeanData).methodQuery().apply {
                    name = c.t(byteArrayOf(), byteArrayOf())
                    emptyParameters()
                }
                d_2.H((query.find(null).firstOrNull() as MethodAccessor).call() as ByteArray, m)[c.t(byteArrayOf(), byteArrayOf())] as? Int
            }.onFailure {
                Logger.log("${it.message}")
            }.getOrNull()
            if (value != null)
                intCache[key] = value
            return value
        }

        @JvmStatic
        fun getStringField(msgInfoBeanData: Any): String? {
            val key = msgInfoBeanData.hashCode()
            textCache[key]?.let { return it }
            val value = runCatching {
                val m = mapOf(
                    1 to FieldSpec(c.t(byteArrayOf(), byteArrayOf()), FieldType.STRING)
                )
                val query = AppUtils.resolve(msgInfoBeanData).methodQuery().apply {
                    name = c.t(byteArrayOf(), byteArrayOf())
                    emptyParameters()
                }
                d_2.H((query.find(null).firstOrNull() as MethodAccessor).call() as ByteArray, m)[c.t(byteArrayOf(), byteArrayOf())] as? String
            }.onFailure {
                Logger.log("${it.message}")
            }.getOrNull()
            if (value != null)
                textCache[key] = value
            return value
        }

        /**
         * Adds the cached comments that are missing from the list, then sorts it.
         */
        @JvmStatic
        fun appendTimedComments(snsId: Long, msgInfoBeanList: LinkedList<Any>): LinkedList<Any> {
            if (!l_2.r(c.t(byteArrayOf(), byteArrayOf()))) return msgInfoBeanList
            val cacheUsers = CacheStore.queryRecord(snsId.toString(), c.t(byteArrayOf(), byteArrayOf()))
            val list = UserSelectDialog.parseInfos(cacheUsers?.value) ?: return msgInfoBeanList
            val className = AppContext2.lookupClassName(c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()))
            if (className != null) {
                val existing = msgInfoBeanList.map { bean ->
                    getStringField(bean) to getIntegerField(bean)
                }.filter { (userName, time) ->
                    userName != null && time != null
                }.map {
                    it.first!! to it.second!!
                }.toHashSet()
                for (ciUser in list) {
                    if ((ciUser.userName to (ciUser.time / 1000).toInt()) in existing) continue
                    runCatching {
                        val cls = c.t0(className)
                        val bean = if (cls != null) Instantiator.create(cls) else null
                        val data = XposedHelpers.callMethod(bean, c.t(byteArrayOf(), byteArrayOf())) as ByteArray? ?: byteArrayOf()
                        XposedHelpers.callMethod(
                            bean, c.t(byteArrayOf(), byteArrayOf()),
                            SoulUtils.writeField(
                                SoulUtils.writeField(
                                    SoulUtils.writeField(data, 1, 2, ciUser.userName),
                                    5, 2, ciUser.comment
                                ),
                                6, 0, (ciUser.time / 1000).toInt()
                            )
                        )
                        if (bean != null) msgInfoBeanList.add(bean)
                        existing += ciUser.userName to (ciUser.time / 1000).toInt()
                    }.onFailure { Logger.log("${ciUser.userName}") }
                }
            }
            return LinkedList(msgInfoBeanList.sortedWith(SortComparator(24)))
        }

        /**
         * Adds the cached users that are missing from the list.
         */
        @JvmStatic
        fun appendNewUsers(snsId: Long, msgInfoBeanList: LinkedList<Any>) {
            if (!l_2.r(c.t(byteArrayOf(), byteArrayOf()))) return
            val cacheUsers = CacheStore.queryRecord(snsId.toString(), c.t(byteArrayOf(), byteArrayOf()))
            val list = UserSelectDialog.parseInfos(cacheUsers?.value) ?: return
            val className = AppContext2.lookupClassName(c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf())) ?: return
            val existing = msgInfoBeanList.mapNotNull { getStringField(it) }.toHashSet()
            for (ciUser in list) {
                if (ciUser.userName in existing) continue
                runCatching {
                    val cls = c.t0(className)
                    val bean = if (cls != null) Instantiator.create(cls) else null
                    val data = XposedHelpers.callMethod(bean, c.t(byteArrayOf(), byteArrayOf())) as ByteArray? ?: byteArrayOf()
                    XposedHelpers.callMethod(
                        bean, c.t(byteArrayOf(), byteArrayOf()),
                        SoulUtils.writeField(data, 1, 2, ciUser.userName)
                    )
                    if (bean != null) msgInfoBeanList.add(bean)
                    existing += ciUser.userName
                }.onFailure { Logger.log("${ciUser.userName}") }
            }
        }

        @JvmStatic
        fun showSnsMenu(snsId: Long) {
            var content = ""
            val lst = listOf<String>()
            if (!lst.any { l_2.r(it) }) return
            if (snsTablePathMethod == null || imagePathMethod == null || localPathMethod == null || imageHolderMethod == null) {
                UiHelpers.showToast(byteArrayOf(), byteArrayOf(), TipView.ERROR)
                return
            }
            val sqlId = snsId.toString()
            // sqlite 寻找动态记录
            val bean = try {
                val snsTroy = ContactRepository.query("select * from SnsInfo where snsId = $sqlId")
                if (snsTroy != null) {
                    val avtivityStorageInstance = XposedHelpers.newInstance(AndroidViewHelper.find(c.t(byteArrayOf(), byteArrayOf())))
                    if (snsTroy.moveToFirst()) {
                        XposedHelpers.callMethod(avtivityStorageInstance, c.t(byteArrayOf(), byteArrayOf()), snsTroy)
                    }
                    snsTroy.close()
                    avtivityStorageInstance
                } else {
                    null
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            } ?: return
            val postInfo = XposedHelpers.callMethod(bean, c.t(byteArrayOf(), byteArrayOf())) ?: return
            val recordId = XposedHelpers.getLongField(bean, c.t(byteArrayOf(), byteArrayOf()))
            val rawClientId = XposedHelpers.getObjectField(postInfo, c.t(byteArrayOf(), byteArrayOf())) as String? ?: return
            val clientId = rawClientId.substringBefore(c.t(byteArrayOf(), byteArrayOf())).trim()
            val canGIF = XposedHelpers.callMethod(bean, c.t(byteArrayOf(), byteArrayOf())) as Boolean
            val uyInfo = XposedHelpers.getObjectField(postInfo, c.t(byteArrayOf(), byteArrayOf())) ?: return
            val mediaType = XposedHelpers.getIntField(bean, c.t(byteArrayOf(), byteArrayOf()))
            try {
                val contentClass = c.t0(contentMethod!!.className)
                val result = XposedHelpers.callStaticMethod(contentClass, contentMethod!!.methodName, postInfo) as String?
                if (result != null) content = result
            } catch (e: Exception) {
            }
            val profile = if (!TextUtils.isEmpty(content)) XmlUtils.parseXml(content) else null
            val avActivity: Activity = AppContext2.currentActivity() ?: return

            val itemList = arrayListOf<SimpleActionItem>()
            val currentDialog = SimpleActionDialog(avActivity)

            if (l_2.r(c.t(byteArrayOf(), byteArrayOf()))) {
                itemList.add(
                    SimpleActionItem(
                        c.t(byteArrayOf(), byteArrayOf()), "", 2, c.t(byteArrayOf(), byteArrayOf()),
                        handler = DialogActionHandler(
                            currentDialog,
                            avActivity,
                            uyInfo,
                            recordId,
                            clientId,
                            canGIF,
                            mediaType,
                            profile
                        )
                    )
                )
            }
            if (l_2.r(c.t(byteArrayOf(), byteArrayOf()))) {
                itemList.add(
                    SimpleActionItem(
                        c.t(byteArrayOf(), byteArrayOf()), "", 2, c.t(byteArrayOf(), byteArrayOf()),
                        handler = WxDialogAction(currentDialog, recordId, 10)
                    )
                )
            }
            if (l_2.r(c.t(byteArrayOf(), byteArrayOf()))) {
                itemList.add(
                    SimpleActionItem(
                        c.t(byteArrayOf(), byteArrayOf()), "", 2, c.t(byteArrayOf(), byteArrayOf()),
                        handler = WxDialogAction(currentDialog, recordId, 11)
                    )
                )
            }
            currentDialog
                .setTitle(c.t(byteArrayOf(), byteArrayOf()))
                .setItems(itemList)
                .showDialog()
        }

        @JvmStatic
        fun launchPreview(currentDialog: SimpleActionDialog, avActivity: Activity, uyInfo: Any, snsId: Long, clientId: String, canGIF: Boolean, mediaType: Int, profile: XmlNode?) {
            currentDialog.dismiss()
            val sqlDb = snsId.toString()
            if (snsTablePathMethod == null || imagePathMethod == null || localPathMethod == null || imageHolderMethod == null) {
                return
            }
            val fields = mapOf(5 to FieldSpec(c.t(byteArrayOf(), byteArrayOf()), FieldType.REPEATED_BYTES))
            val postData = XposedHelpers.callMethod(uyInfo, c.t(byteArrayOf(), byteArrayOf())) as ByteArray
            val snsIdList = d_2.H(postData, fields)[c.t(byteArrayOf(), byteArrayOf())] as? List<*> ?: emptyList<Any?>()
            val list = arrayListOf<String>()
            var extraText = ""
            var currentImgHolder = ""
            for (singleSnsId in snsIdList) {
                val mediaBytes = singleSnsId as ByteArray
                val mediaClass = c.t0(snsTablePathMethod!!.paramTypeNames[1])
                val avtivityStorageInstance = XposedHelpers.callMethod(
                    if (mediaClass != null) Instantiator.create(mediaClass) else null,
                    c.t(byteArrayOf(), byteArrayOf()), mediaBytes
                )
                val src: String
                if (canGIF) {
                    val imagePath = XposedHelpers.callStaticMethod(
                        c.t0(imagePathMethod!!.className), imagePathMethod!!.methodName, avtivityStorageInstance
                    ) as String
                    val holder = XposedHelpers.callStaticMethod(
                        c.t0(imageHolderMethod!!.className), imageHolderMethod!!.methodName
                    )
                    val bitmap = if (holder != null) {
                        val query = AppUtils.resolve(holder).methodQuery()
                        query.parameters(c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()))
                        query.exact()
                        (UiHelpers.find(query).firstOrNull() as MethodAccessor?)?.call(imagePath, null) as Bitmap?
                    } else {
                        null
                    }
                    src = if (bitmap != null) {
                        saveBitmapToCache(avActivity, bitmap)?.absolutePath ?: ""
                    } else ""
                } else {
                    currentImgHolder = XposedHelpers.callStaticMethod(
                        c.t0(localPathMethod!!.className), localPathMethod!!.methodName, avtivityStorageInstance
                    ) as String
                    val holder = XposedHelpers.callStaticMethod(
                        c.t0(imageHolderMethod!!.className), imageHolderMethod!!.methodName
                    )
                    val bitmap = if (holder != null) {
                        val query = AppUtils.resolve(holder).methodQuery()
                        query.parameters(c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()))
                        query.exact()
                        (UiHelpers.find(query).firstOrNull() as MethodAccessor?)?.call(currentImgHolder, null) as Bitmap?
                    } else {
                        null
                    }
                    if (bitmap != null) {
                        currentImgHolder = saveBitmapToCache(avActivity, bitmap)?.absolutePath ?: ""
                    }
                    // class.method 获取图片真正的路径
                    src = XposedHelpers.callStaticMethod(
                        c.t0(snsTablePathMethod!!.className), snsTablePathMethod!!.methodName,
                        "sns_table_$sqlDb", avtivityStorageInstance
                    ) as String? ?: ""
                }
                if (File(src).exists()) list.add(src)
            }

            if (list.isEmpty() && snsIdList.isNotEmpty() && mediaType != 3) {
                UiHelpers.showToast(byteArrayOf(), byteArrayOf(), TipView.ERROR)
                return
            }

            val intent = Intent(avActivity, c.t0(c.t(byteArrayOf(), byteArrayOf())))
            intent.addFlags(0x10000000)
            if (mediaType == 3) {
                if (profile == null) {
                    UiHelpers.showToast(byteArrayOf(), byteArrayOf(), TipView.ERROR)
                    return
                }
                intent.putExtra(c.t(byteArrayOf(), byteArrayOf()), 1)
                intent.putExtra(
                    c.t(byteArrayOf(), byteArrayOf()),
                    c.w(profile, c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()))?.text() ?: ""
                )
                intent.putExtra(c.t(byteArrayOf(), byteArrayOf()), clientId)
                intent.putExtra(
                    c.t(byteArrayOf(), byteArrayOf()),
                    c.w(profile, c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()))?.text() ?: ""
                )
                intent.putExtra(
                    c.t(byteArrayOf(), byteArrayOf()),
                    c.w(
                        profile,
                        c.t(byteArrayOf(), byteArrayOf()),
                        c.t(byteArrayOf(), byteArrayOf()),
                        c.t(byteArrayOf(), byteArrayOf()),
                        c.t(byteArrayOf(), byteArrayOf())
                    )?.text() ?: ""
                )
                intent.putExtra(
                    c.t(byteArrayOf(), byteArrayOf()),
                    c.x(profile, c.t(byteArrayOf(), byteArrayOf()))?.text() ?: ""
                )
                c.x(profile, c.t(byteArrayOf(), byteArrayOf()))?.text()?.let { extraText = it }
                intent.putExtra(c.t(byteArrayOf(), byteArrayOf()), extraText)
                intent.putExtra(c.t(byteArrayOf(), byteArrayOf()), 1)
                intent.putExtra(c.t(byteArrayOf(), byteArrayOf()), false)
                intent.putExtra(c.t(byteArrayOf(), byteArrayOf()), true)
            } else if (snsIdList.isEmpty())
                intent.putExtra(c.t(byteArrayOf(), byteArrayOf()), 0)
            else {
                if (canGIF) intent.putExtra(c.t(byteArrayOf(), byteArrayOf()), list)
                else {
                    intent.putExtra(c.t(byteArrayOf(), byteArrayOf()), list.firstOrNull())
                    intent.putExtra(c.t(byteArrayOf(), byteArrayOf()), currentImgHolder)
                    intent.putExtra(c.t(byteArrayOf(), byteArrayOf()), 14)
                    intent.putExtra(c.t(byteArrayOf(), byteArrayOf()), 14)
                }
            }
            intent.putExtra(c.t(byteArrayOf(), byteArrayOf()), clientId)
            avActivity.startActivity(intent)
        }

        @JvmStatic
        fun saveBitmapToCache(avActivity: Activity, bitmap: Bitmap): File? {
            val name = "tmp_" + System.currentTimeMillis() + ".jpg"
            return try {
                val file = File(avActivity.cacheDir, name)
                FileOutputStream(file).use { fos ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                }
                file
            } catch (e: Exception) {
                null
            }
        }

        @JvmStatic
        fun showCommentsDialog(
            snsId: Long,
            usernames: List<JsonWeiChatInfo>,
            dialog: SimpleActionDialog,
            activity: Activity
        ) {
            CacheStore.saveRecordWithDefaults(
                snsId.toString(),
                8,
                c.t(byteArrayOf(), byteArrayOf()),
                c.L(usernames)
            )

            val itemList = mutableListOf<SimpleActionItem>()
            itemList.add(
                SimpleActionItem(
                    c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()), 2,
                    handler = CommentSendAction(0, snsId, activity, dialog, usernames)
                )
            )

            for ((i, user) in usernames.withIndex()) {
                val name = if (TextUtils.isEmpty(user.conRemark)) user.nickname else user.conRemark
                val time = TimeFormatter.format(user.time)
                val holder = user.comment + "\n" + time

                val copy = SimpleActionItem(
                    c.t(byteArrayOf(), byteArrayOf()), user.comment, 2,
                    handler = CommentCopyAction(activity, user, snsId, usernames, dialog)
                )

                val delete = SimpleActionItem(
                    c.t(byteArrayOf(), byteArrayOf()), time, 2,
                    handler = CommentDeleteAction(activity, time, user, snsId, usernames, dialog)
                )

                val more = SimpleActionItem(
                    c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()), 2,
                    handler = CommentMoreAction(i, snsId, activity, dialog, usernames)
                )
                val subItemList = listOf(copy, delete, more)

                itemList.add(SimpleActionItem(name, holder, 2, subItems = subItemList))
            }

            dialog.setItems(itemList)
            dialog.notifyItemChanged(-1)
        }
    }
}
