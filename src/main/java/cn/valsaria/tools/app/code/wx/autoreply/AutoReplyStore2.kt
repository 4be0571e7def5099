/*
 * Stores auto-reply settings as JSON strings under three keys: one global config object, a list of
 * tasks and a list of per-user configs. Every read goes through readString, which checks the
 * in-memory map from CacheConstants first and falls back to CacheStore, caching what it loads.
 * Every write serializes with the shared Gson instance and hands the JSON to CacheStore.putConfig.
 * List updates are read-modify-write: the whole list is loaded, changed and written back.
 * resolveConfig layers the three stores for one user name, with the user config over the task
 * config over the global config.
 */
package cn.valsaria.tools.app.code.wx.autoreply

import app.cache.CacheConstants
import app.cache.CacheStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.reflect.KClass

object AutoReplyStore2 {

    /**
     * Storage keys for the global config, the task list and the user config list, each read
     * through readString and written through CacheStore.putConfig.
     */
    @JvmField
    val GLOBAL_CONFIG_KEY: String = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
    @JvmField
    val TASKS_KEY: String = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
    @JvmField
    val USER_CONFIGS_KEY: String = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())

    /**
     * One Gson instance shared by all reads and writes here; the list reads pass a TypeToken so
     * elements come back as AutoReplyTask or UserAutoReplyConfig rather than generic maps.
     */
    @JvmField
    val GSON = Gson()

    /**
     * 读取字符串配置：优先取缓存，缓存未命中时从数据库加载并写入缓存
     */
    private fun readString(key: String): String {
        // Keys are trimmed first, so a key with surrounding whitespace finds the same cache entry
        // as its trimmed form.
        val cacheKey = key.trim()
        val cache = CacheConstants.configMap
        val cached: Any? = cache[cacheKey]
        val value: Any = if (cached != null) {
            // A cached String is returned as is; any other cached object comes back as its
            // toString text, since String is the target type below.
            if (cached is String) {
                cached
            } else {
                val text = cached.toString()
                try {
                    val type: KClass<*> = String::class
                    val converted: Any? = when (type) {
                        Int::class -> when (cached) {
                            is Number -> cached.toInt()
                            is Boolean -> if (cached) 1 else 0
                            else -> text.toDoubleOrNull()?.toInt() ?: text.toIntOrNull()
                        }
                        Long::class -> when (cached) {
                            is Number -> cached.toLong()
                            is Boolean -> if (cached) 1L else 0L
                            else -> text.toDoubleOrNull()?.toLong() ?: text.toLongOrNull()
                        }
                        Double::class -> when (cached) {
                            is Number -> cached.toDouble()
                            is Boolean -> if (cached) 1.0 else 0.0
                            else -> text.toDoubleOrNull()
                        }
                        Float::class -> when (cached) {
                            is Number -> cached.toFloat()
                            is Boolean -> if (cached) 1.0f else 0.0f
                            else -> text.toFloatOrNull()
                        }
                        Boolean::class -> when (cached) {
                            is Boolean -> cached
                            is Number -> cached.toInt() != 0
                            is String -> if (text == com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) {
                                true
                            } else {
                                text.toBooleanStrictOrNull() ?: text.toBoolean()
                            }
                            else -> null
                        }
                        String::class -> text
                        else -> null
                    }
                    (converted ?: "") as String
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            }
        } else {
            // On a cache miss the value is loaded from CacheStore, with an empty string when there
            // is no config or value, and put in the map so later reads skip the store.
            val stored: Any = CacheStore.getConfig(cacheKey)?.value ?: ""
            com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
            cache[cacheKey] = stored
            stored
        }
        return value as String
    }

    /**
     * 获取自动回复全局配置
     */
    @JvmStatic
    fun getGlobalConfig(): WxAutoReplyConfig {
        val json = readString(GLOBAL_CONFIG_KEY)
        // Both an empty string and JSON that fails to parse produce the default config instead of
        // an exception.
        return if (json.isEmpty()) {
            WxAutoReplyConfig.createDefaultConfig()
        } else {
            try {
                GSON.fromJson(json, WxAutoReplyConfig::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                WxAutoReplyConfig.createDefaultConfig()
            }
        }
    }

    /**
     * 保存自动回复全局配置
     */
    @JvmStatic
    fun saveGlobalConfig(config: WxAutoReplyConfig) {
        // The level is forced to GLOBAL on a copy before serializing, so the level the caller set
        // is never stored and the caller's object is left unchanged.
        CacheStore.putConfig(config.copy(level = ConfigLevel.GLOBAL).toJson(), GLOBAL_CONFIG_KEY)
    }

    /**
     * 获取所有任务列表
     */
    @JvmStatic
    fun getTasks(): List<AutoReplyTask> {
        val json = readString(TASKS_KEY)
        var tasks: List<AutoReplyTask> = emptyList()
        // Empty JSON gives an empty list; parse errors are printed and also leave the empty list.
        if (json.isEmpty()) {
            return tasks
        }
        try {
            tasks = GSON.fromJson(json, object : TypeToken<List<AutoReplyTask>>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return tasks
    }

    /**
     * 获取所有用户配置列表
     */
    @JvmStatic
    fun getUserConfigs(): List<UserAutoReplyConfig> {
        val json = readString(USER_CONFIGS_KEY)
        var configs: List<UserAutoReplyConfig> = emptyList()
        if (json.isEmpty()) {
            return configs
        }
        try {
            configs = GSON.fromJson(json, object : TypeToken<List<UserAutoReplyConfig>>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return configs
    }

    /**
     * 保存任务
     */
    @JvmStatic
    fun saveTask(task: AutoReplyTask) {
        // Upsert by id: the first task with a matching id is replaced in place and keeps its
        // position, otherwise the task is appended. For example, [a, b] plus a new b gives [a, new
        // b]; plus c gives [a, b, c].
        val tasks = getTasks().toMutableList()
        val index = tasks.indexOfFirst { it.id == task.id }
        if (index >= 0) {
            tasks[index] = task
        } else {
            tasks.add(task)
        }
        CacheStore.putConfig(GSON.toJson(tasks), TASKS_KEY)
    }

    /**
     * 根据ID删除任务
     */
    @JvmStatic
    fun removeTask(taskId: String) {
        val tasks = getTasks().toMutableList()
        // Removes every task with this id, not just the first; an unknown id rewrites the list
        // unchanged.
        tasks.removeAll { it.id == taskId }
        CacheStore.putConfig(GSON.toJson(tasks), TASKS_KEY)
    }

    /**
     * 保存用户配置
     */
    @JvmStatic
    fun saveUserConfig(config: UserAutoReplyConfig) {
        val configs = getUserConfigs().toMutableList()
        // Same upsert as saveTask, keyed by userName instead of id.
        val index = configs.indexOfFirst { it.userName == config.userName }
        if (index >= 0) {
            configs[index] = config
        } else {
            configs.add(config)
        }
        CacheStore.putConfig(GSON.toJson(configs), USER_CONFIGS_KEY)
    }

    /**
     * 根据用户名移除用户配置
     */
    @JvmStatic
    fun removeUserConfig(userName: String) {
        val configs = getUserConfigs().toMutableList()
        configs.removeAll { it.userName == userName }
        CacheStore.putConfig(GSON.toJson(configs), USER_CONFIGS_KEY)
    }

    /**
     * 根据优先级合并配置：全局配置 -> 任务配置 -> 用户配置
     */
    @JvmStatic
    fun resolveConfig(userName: String): WxAutoReplyConfig {
        // The global config is loaded first because every branch below either returns it or merges
        // onto it; mergeWith is always called on the more specific config with the broader one as
        // argument.
        val globalConfig = getGlobalConfig()
        
        // 优先：用户自定义配置
        val userConfig = findUserConfig(userName)
        // A disabled user config is ignored entirely, and resolution falls through to the task
        // lookup.
        if (userConfig != null && userConfig.enabled) {
            // 如果用户配置关联了任务，同时也要考虑任务配置
            val task = if (userConfig.taskId != null) {
                // The linked task is taken by id alone, whether or not it is enabled or lists this
                // user, unlike findTaskForUser.
                getTasks().find { it.id == userConfig.taskId }
            } else null
            
            if (task != null) {
                // 合并：全局 -> 任务 -> 用户
                val taskConfig = task.config.mergeWith(globalConfig)
                return userConfig.config.mergeWith(taskConfig)
            }
            
            // 只有一层覆盖：全局 -> 用户
            return userConfig.config.mergeWith(globalConfig)
        }
        
        // 其次：任务配置
        val task = findTaskForUser(userName)
        // Only reached when there is no enabled user config for this name.
        if (task != null) {
            return task.config.mergeWith(globalConfig)
        }
        
        // 最后：全局配置
        return globalConfig
    }

    /**
     * 查找包含该用户且已启用的任务
     */
    @JvmStatic
    fun findTaskForUser(userName: String): AutoReplyTask? {
        // Returns the first task in stored list order that both lists the user and is enabled.
        return getTasks().find { task ->
            task.users.contains(userName) && task.enabled
        }
    }

    /**
     * 根据用户名查找用户配置
     */
    @JvmStatic
    fun findUserConfig(userName: String): UserAutoReplyConfig? {
        return getUserConfigs().find { it.userName == userName }
    }

    /**
     * Aliases that delegate to the methods above under other names.
     */
    @JvmStatic fun getConfig() = getGlobalConfig()
    @JvmStatic fun saveConfig(config: WxAutoReplyConfig) = saveGlobalConfig(config)
    @JvmStatic fun deleteTask(taskId: String) = removeTask(taskId)
    @JvmStatic fun deleteUserConfig(userName: String) = removeUserConfig(userName)
}
