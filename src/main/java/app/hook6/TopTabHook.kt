/*
 * Collects top navigation tabs from the host app and saves them as JSON in the local config store.
 * onHook first restores saved tabs into cachedTabs. If a probed class loads, it then finds
 * annotated id, title and type fields and queries candidate methods through DexQueryCache; if not,
 * it calls hookTabBuildMethod, which installs a HookChain with an ActionTopTabHook callback.
 * findTopTab turns an object into a JsonTab by walking the strings reachable from it. addTopTab
 * rewrites the whole list to the store on each new tab, while builtKeys and sourceKeys limit each
 * hook install and each candidate log to once per key.
 */
package app.hook6

import android.util.Log
import app.cache.CacheStore
import app.cache.CacheConstants
import app.text.HookChain
import app.core.HookContext
import hook.HookModule
import hook.ResultMode
import app.dexcache.DexQueryCache
import app.dialog.action.TopTabHook as ActionTopTabHook
import app.home.AppContext2
import app.ui.theme.AppUtils
import app.ui.theme.Logger
import cn.valsaria.tools.db.data.Config
import cn.valsaria.tools.json.dy.JsonTab
import com.google.gson.Gson
import de.robv.android.xposed.XposedHelpers
import java.lang.reflect.Array
import java.lang.reflect.Modifier
import java.util.Collections
import java.util.IdentityHashMap
import org.luckypray.dexkit.query.FindMethod
import org.luckypray.dexkit.query.matchers.AnnotationMatcher
import org.luckypray.dexkit.query.matchers.ClassMatcher
import org.luckypray.dexkit.query.matchers.FieldMatcher
import org.luckypray.dexkit.query.matchers.InterfacesMatcher
import org.luckypray.dexkit.query.matchers.MethodMatcher
import org.luckypray.dexkit.result.FieldData
import org.luckypray.dexkit.result.FieldDataList
import org.luckypray.dexkit.result.MethodData
import org.luckypray.dexkit.result.MethodDataList

// 获取顶部导航标签并缓存到本地配置
object TopTabHook3 : HookModule() {

    /**
     * The first entries of idFieldData, titleFieldData and typeFieldData. They are set in onHook
     * only on the path where the probed class loads and stay null otherwise.
     */
    var primaryField: FieldData? = null
    var secondaryField: FieldData? = null
    var tertiaryField: FieldData? = null
    /**
     * Field candidates from findAnnotatedFields, kept unique by declaring class plus field name.
     * These are lists of the kind that resolveField scans against an object's class hierarchy.
     */
    var idFieldData: List<FieldData> = emptyList()
    var titleFieldData: List<FieldData> = emptyList()
    var typeFieldData: List<FieldData> = emptyList()
    /**
     * Keys of methods already hooked, prefixed with "build:". Repeated hookTabBuildMethod calls
     * therefore install a given method's chain only once.
     */
    val builtKeys: MutableSet<String> = LinkedHashSet()
    /**
     * Labels already seen by logSourceCandidates. A label is spent on its first call even when
     * that call prints nothing, so it never logs later.
     */
    val sourceKeys: MutableSet<String> = LinkedHashSet()
    val blockedWords: Set<String>
    val skipWords: Set<String>
    /**
     * Tabs restored at the start of onHook. This is an empty list when nothing is stored, when the
     * stored value is blank or when parsing throws.
     */
    var cachedTabs: List<JsonTab> = ArrayList()

    init {
        com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        blockedWords = setOf()
        skipWords = setOf()
    }

    /**
     * Adds the tab only if its id is non-blank and no entry has that id. It then serializes the
     * entire list and writes it to the config store, so the stored JSON mirrors the list. Example:
     * with [A] in the list, adding A returns without a write, while adding B writes [A, B].
     */
    fun addTopTab(list: MutableList<JsonTab>, jsonTab: JsonTab) {
        if (jsonTab.id.isBlank()) {
            return
        }
        if (list.any { it.id == jsonTab.id }) {
            return
        }
        list.add(jsonTab)
        CacheStore.putConfig(
            AppContext2.gson.toJson(list),
            com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        )
        Logger.info("Found top tab: ${jsonTab.id} / ${jsonTab.title}")
    }

    /**
     * Strings are trimmed, blanks dropped and duplicates removed, keeping discovery order. The
     * first valid tab id becomes the id, and an existing entry with that id is returned unchanged.
     * Otherwise the first short label that differs from the id becomes the title, falling back to
     * the id, and the new tab is stored via addTopTab. With no valid id, an empty JsonTab is
     * returned and nothing is stored.
     */
    fun findTopTab(list: MutableList<JsonTab>, obj: Any?): JsonTab {
        val distinct3 = collectStrings(obj)
            .map { it.trim() }
            .filter { !it.isBlank() }
            .distinct()
        val value = distinct3.firstOrNull { isValidTabId(it) } ?: return JsonTab()
        val element = list.firstOrNull { it.id == value }
        if (element != null) {
            return element
        }
        val value2 = distinct3.firstOrNull { isShortLabel(it, value) } ?: value
        val jsonTab = JsonTab()
        jsonTab.id = value
        jsonTab.title = value2
        jsonTab.type = ""
        addTopTab(
            list,
            jsonTab
        )
        return jsonTab
    }

    /**
     * The visited set compares by reference, so reference cycles end, and distinct objects that
     * are equal by equals() are still each walked.
     */
    fun collectStrings(obj: Any?): LinkedHashSet<String> {
        val linkedHashSet = LinkedHashSet<String>()
        collectStringsRecursive(
            linkedHashSet,
            Collections.newSetFromMap(IdentityHashMap()),
            obj,
            0
        )
        return linkedHashSet
    }

    /**
     * The root object is at depth 0 and its children at depth+1, so nothing deeper than depth 2 is
     * read. The size check runs before each visit, so the set can reach 121 entries before the
     * walk stops adding.
     */
    fun collectStringsRecursive(set: LinkedHashSet<String>, visited: MutableSet<Any>, current: Any?, depth: Int) {
        if (current == null) {
            return
        }
        if (depth > 2 || set.size > 120) {
            return
        }
        // Strings are collected before the visited check; the LinkedHashSet removes repeated
        // values by content.
        if (current is String) {
            if (!current.isBlank()) {
                set.add(current)
            }
            return
        }
        // Non-string CharSequence values such as StringBuilder are skipped rather than converted.
        if (current.javaClass.isPrimitive || current is Number || current is Boolean || current is CharSequence) {
            return
        }
        // The object is marked visited before descending, so a shared child or a cycle is walked
        // only once.
        if (!visited.add(current)) {
            return
        }
        // Only the first 20 elements of an Iterable are walked.
        if (current is Iterable<*>) {
            for (next in current.take(20)) {
                collectStringsRecursive(set, visited, next, depth + 1)
            }
            return
        }
        if (current.javaClass.isArray) {
            val length = Array.getLength(current)
            var index4 = 0
            // Arrays, including primitive arrays, are read reflectively and also capped at 20
            // elements. Primitive elements come back boxed from Array.get and are then ignored.
            val take = if (length > 20) 20 else length
            while (index4 < take) {
                collectStringsRecursive(set, visited, Array.get(current, index4), depth + 1)
                index4++
            }
            return
        }
        val name = current.javaClass.name
        // 只深入解析名称带指定前缀的类
        if (!name.startsWith(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) &&
            !name.startsWith(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) &&
            !name.startsWith(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        ) {
            return
        }
        com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        // For accepted classes, every declared no-arg method up the hierarchy, including those of
        // Object, is invoked. Each result is walked at depth+1, and any exception is swallowed per
        // method.
        val methods = generateSequence<Class<*>>(current.javaClass) { it.superclass }
            .map { it.declaredMethods }
            .flatMap { it.asSequence() }
            .filter { it.parameterTypes.isEmpty() }
        for (method in methods) {
            runCatching {
                method.isAccessible = true
                collectStringsRecursive(
                    set,
                    visited,
                    method.invoke(current), depth + 1
                )
            }
        }
        // The toString output is also added as a candidate string.
        collectStringsRecursive(
            set,
            visited,
            current.toString(),
            depth + 1
        )
        // Non-static fields are read last. The order (methods, then toString, then fields) decides
        // which strings come first and so which id and title findTopTab picks.
        val fields = generateSequence<Class<*>>(current.javaClass) { it.superclass }
            .map { it.declaredFields }
            .flatMap { it.asSequence() }
            .filterNot { Modifier.isStatic(it.modifiers) }
        for (field2 in fields) {
            com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
            com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
            runCatching {
                field2.isAccessible = true
                collectStringsRecursive(
                    set,
                    visited,
                    field2.get(current),
                    depth + 1
                )
            }
        }
    }

    /**
     * Returns the first field in list whose declaring class is obj's class or a superclass of it.
     * Failing that, it returns fieldData if it fits the same hierarchy, else null. Interface names
     * are not in the set, so fields declared on interfaces never match.
     */
    fun resolveField(obj: Any, list: List<FieldData>, fieldData: FieldData?): FieldData? {
        val set: Set<String> = generateSequence<Class<*>>(obj.javaClass) { it.superclass }
            .map { it.name }
            .toSet()
        val element = list.firstOrNull { set.contains(it.declaredClassName) }
        if (element != null) {
            return element
        }
        return if (fieldData != null && set.contains(fieldData.declaredClassName)) fieldData else null
    }

    /**
     * Object is dropped, so its members are never searched by the helpers below.
     */
    fun Class<*>.classHierarchy(): Sequence<Class<*>> = generateSequence<Class<*>>(this) { it.superclass }
        .mapNotNull { it.takeUnless { cls -> cls == Any::class.java } }

    /**
     * Searches from the most derived class upward, so a subclass field hides a superclass field of
     * the same name. Returns null when no field has that name or the read fails.
     */
    fun readFieldValue(obj: Any, str: String): Any? {
        val field = obj.javaClass.classHierarchy().firstNotNullOfOrNull { cls ->
            cls.declaredFields.firstOrNull { it.name == str }
        } ?: return null
        return runCatching {
            field.isAccessible = true
            field.get(obj)
        }.getOrNull()
    }

    /**
     * Tries the named field first. It then scans every non-static String field in hierarchy order
     * and returns the first trimmed value that passes isValidTabId.
     */
    fun findTabId(obj: Any): String? {
        val findTabId2 = readFieldValue(obj, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        val takeIf = (findTabId2 as? String)?.trim()?.takeIf { isValidTabId(it) }
        if (takeIf != null) {
            return takeIf
        }
        val stringFields = obj.javaClass.classHierarchy()
            .flatMap { it.declaredFields.asSequence() }
            .filterNot { Modifier.isStatic(it.modifiers) }
            .filter { it.type == String::class.java }
        for (field in stringFields) {
            val saftGetField = runCatching {
                field.isAccessible = true
                field.get(obj)
            }.getOrNull()
            val this2 = (saftGetField as? String)?.trim()
            if (this2 != null && !this2.isBlank() && isValidTabId(this2)) {
                return this2
            }
        }
        return null
    }

    /**
     * True when some entry of set2 equals, or is a substring of, some entry of set. An empty set2
     * returns false without scanning set.
     */
    fun containsAnyMatch(set: Set<String>, set2: Set<String>): Boolean {
        if (set2.isEmpty()) {
            return false
        }
        return set2.any { str -> set.any { next -> next == str || next.contains(str) } }
    }

    fun hookTabBuildMethod() {
        val strings = arrayOf<String>()
        val matcher = MethodMatcher().usingStrings(*strings)
        // The cached match is tried first, then the first result of a direct DexKit query. A query
        // that throws or finds nothing ends the method without hooking, as does a failure to load
        // the method instance.
        val methodData = DexQueryCache.findOrQuery(MethodData::class.java, matcher, null) as MethodData?
            ?: runCatching {
                DexQueryCache.getBridge().findMethod(
                    FindMethod.create().matcher(matcher)
                ).firstOrNull()
            }.getOrNull()
            ?: return
        val method = runCatching {
            methodData.getMethodInstance(AppContext2.classLoader())
        }.getOrNull() ?: return
        val updateTag = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        // The key joins the declaring class, method name and parameter type names, so overloads
        // get distinct keys.
        val str = method.declaringClass.name + "#" + method.name + "#" + method.parameterTypes.joinToString(
            com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        ) { it.name }
        // The key is recorded before installation, so a method whose install throws is not
        // retried, and the info line below still prints after the error log.
        if (builtKeys.add("build:" + str)) {
            try {
                val singletonList2 = AppUtils.singletonList2(method)
                val chain = HookChain(singletonList2, ResultMode.DEFAULT)
                chain.callback = ActionTopTabHook(str, 9)
                chain.install()
            } catch (th: Throwable) {
                Log.e(
                    com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
                    com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
                    th
                )
            }
            Logger.info("Hook top tab build data method[$updateTag]: ${method.declaringClass.name}.${method.name}")
        }
    }

    /**
     * Uses the first no-arg, String-returning method with that name found from the most derived
     * class upward. Once a match is found, superclasses are not searched; if the call fails, null
     * is returned.
     */
    fun invokeStringMethod(obj: Any?, str: String): String? {
        if (obj == null) {
            return null
        }
        for (cls in obj.javaClass.classHierarchy()) {
            val method = cls.declaredMethods.firstOrNull {
                it.name == str && it.parameterTypes.isEmpty() && it.returnType == String::class.java
            } ?: continue
            return runCatching {
                method.isAccessible = true
                method.invoke(obj) as? String
            }.getOrNull()
        }
        return null
    }

    /**
     * Describes up to 8 candidates, each as its index, class name and up to 8 strings that look
     * like tab ids or short labels. The batch is logged only if some description contains one of
     * three marker strings. Example: 10 candidates produce entries #0 to #7, while size=10 is
     * reported.
     */
    fun logSourceCandidates(label: String, candidates: ArrayList<Pair<Any?, Set<String>>>) {
        if (candidates.isEmpty()) {
            return
        }
        if (sourceKeys.add(label)) {
            val arrayList2 = candidates.take(8).mapIndexed { idx, item ->
                val first = item.first
                val second = item.second
                val arrayList5 = second.filter { isValidTabId(it) || isShortLabel(it, "") }.take(8)
                "#" + idx + " " + (first?.javaClass?.name
                    ?: com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) + " strings=" + arrayList5
            }
            if (arrayList2.any {
                    it.contains(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) ||
                        it.contains(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) ||
                        it.contains(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
                }
            ) {
                Logger.info("Top tab source candidate[$label] size=${candidates.size}: $arrayList2")
            }
        }
    }

    /**
     * Accepts 3 to 80 characters with no whitespace and none of / \ { } =, and then only if one of
     * three prefixes matches. Example: a 2-character value, or one containing a space, fails
     * before any prefix check.
     */
    fun isValidTabId(word: String): Boolean {
        if (3 <= word.length && word.length <= 80) {
            if (word.any { char: Char -> char.isWhitespace() }) {
                return false
            }

            if (word.any { char: Char -> char == '/' || char == '\\' || char == '{' || char == '}' || char == '=' }) {
                return false
            }
            // 只接受带指定前缀的标识，第一个前缀排除屏蔽列表中的值
            return (word.startsWith(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) && !blockedWords.contains(word)) ||
                word.startsWith(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) ||
                word.startsWith(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        }
        return false
    }

    /**
     * A short label is 1 to 12 characters, differs from str2, is not itself a valid tab id and has
     * none of / \ { } = or a dot. Whitespace is allowed, so a 9-character two-word caption such as
     * "Hot Picks" passes.
     */
    fun isShortLabel(word: String, str2: String): Boolean {
        if (word != str2 && !isValidTabId(word)) {
            if (1 <= word.length && word.length <= 12) {
                if (!word.any { it == '/' || it == '\\' || it == '{' || it == '}' || it == '=' || it == '.' }) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * When z is true, it first queries one annotated field declared in str; otherwise it queries
     * str2, but only if that class loads. It then adds every field in the dex whose annotation
     * uses annotationType. Map keys keep the first-found field at the front; a later duplicate
     * replaces the value without moving it.
     */
    fun findAnnotatedFields(
        annotationType: String,
        str: String,
        str2: String,
        z: Boolean
    ): List<FieldData> {
        val linkedHashMap = LinkedHashMap<String, FieldData>()
        val usingStrings = AnnotationMatcher().usingStrings(annotationType)
        if (z) {
            linkedHashMap.putField(
                DexQueryCache.findOrQuery(
                    FieldData::class.java,
                    FieldMatcher().declaredClass(str).addAnnotation(
                        usingStrings
                    ), null
                ) as FieldData?
            )
        } else {
            if (runCatching { XposedHelpers.findClass(str2, AppContext2.classLoader()) }.isSuccess) {
                linkedHashMap.putField(
                    DexQueryCache.findOrQuery(
                        FieldData::class.java,
                        FieldMatcher().declaredClass(str2).addAnnotation(
                            usingStrings
                        ), null
                    ) as FieldData?
                )
            }
        }
        val findOrQuery = DexQueryCache.findOrQuery(
            FieldDataList::class.java,
            FieldMatcher().addAnnotation(usingStrings), null
        ) as FieldDataList?
        if (findOrQuery != null) {
            for (element in findOrQuery) {
                linkedHashMap.putField(
                    element
                )
            }
        }
        return linkedHashMap.values.toList()
    }

    /**
     * A null lookup result contributes nothing rather than failing.
     */
    fun LinkedHashMap<String, FieldData>.putField(fieldData: FieldData?) {
        if (fieldData == null) {
            return
        }
        put(
            fieldData.declaredClassName + "#" + fieldData.fieldName,
            fieldData
        )
    }

    /**
     * Order matters: saved tabs load first, then the field lists are built, and the three single
     * fields are taken from those lists.
     */
    override fun onHook(context: HookContext) {
        com.bumptech.glide.d_2.P(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) { }
        cachedTabs = try {
            val key = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()).trim()
            val cache = CacheConstants.cache
            // The in-memory cache is checked before the config store, and a non-string entry is
            // converted with toString. On a miss, the stored value, or an empty string when no
            // config exists, is cached so later calls skip the store.
            var cached = cache[key]
            if (cached != null) {
                if (cached !is String) {
                    cached = cached.toString()
                }
            } else {
                val config: Config? = CacheStore.queryConfig(key)
                val queryConfig_value: String = config?.value ?: ""
                com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                cache[key] = queryConfig_value
                cached = queryConfig_value
            }
            val json = cached as String
            // A blank value yields an empty list. Malformed JSON throws into the catch, which logs
            // the message and also falls back to an empty list.
            if (json.isBlank()) ArrayList() else Gson().fromJson<List<JsonTab>>(
                json,
                JsonTabListToken().type
            )
        } catch (th: Throwable) {
            Logger.error("${th.message}")
            ArrayList()
        }

        val str = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        // Whether this class loads picks the path: the field search and method queries if it does,
        // the build-method hook if not.
        val z = runCatching {
            XposedHelpers.findClass(
                str,
                AppContext2.classLoader()
            )
        }.isSuccess
        if (z) {
            val str3 = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
            // The three calls differ only in the annotation string. Because z is true on this
            // path, each list is seeded from str, and str3 is not consulted.
            this.idFieldData = findAnnotatedFields(
                com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
                str,
                str3,
                z
            )
            this.titleFieldData = findAnnotatedFields(
                com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
                str,
                str3,
                z
            )
            this.typeFieldData = findAnnotatedFields(
                com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
                str,
                str3,
                z
            )
            this.primaryField = idFieldData.firstOrNull()
            this.secondaryField = titleFieldData.firstOrNull()
            this.tertiaryField = typeFieldData.firstOrNull()
            // Queries methods on classes that implement a given interface, filtered by modifier
            // mask 32, which java.lang.reflect.Modifier defines as SYNCHRONIZED, and by an
            // annotation type using two strings. An ActionTopTabHook is passed as the third
            // argument.
            DexQueryCache.findOrQuery(
                MethodDataList::class.java,
                MethodMatcher().declaredClass(
                    ClassMatcher().interfaces(
                        InterfacesMatcher().add(
                            ClassMatcher().apply {
                                className = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                            }
                        )
                    )
                ).modifiers(32).addAnnotation(
                    AnnotationMatcher().type(
                        ClassMatcher().apply {
                            className = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                        }
                    ).usingStrings(
                        com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
                        com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                    )
                ),
                ActionTopTabHook(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), 8)
            )
            // A second query selects methods by name on classes that implement a given interface,
            // again passing an ActionTopTabHook.
            DexQueryCache.findOrQuery(
                MethodDataList::class.java,
                MethodMatcher().declaredClass(
                    ClassMatcher().interfaces(
                        InterfacesMatcher().add(
                            ClassMatcher().apply {
                                className = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                            }
                        )
                    )
                ).name(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())),
                ActionTopTabHook(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), 8)
            )
        } else {
            // When the class is missing, a message is logged and the single build-method hook is
            // tried instead.
            Logger.info(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            hookTabBuildMethod()
        }
    }
}
