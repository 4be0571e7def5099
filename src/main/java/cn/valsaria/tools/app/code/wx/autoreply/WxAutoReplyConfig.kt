/*
 * Holds one auto-reply setup as an immutable value: id, name, level and enabled always carry a
 * value, while every other setting is nullable, so null means "not set at this level". mergeWith
 * lays this config over a parent to produce the effective settings, toJson hands the instance to
 * c.L for its string form, and the companion builds a default through WxAutoReplyConfigFactory.
 * mergeWith reads only the parent's own fields as they stand. A null the parent has not filled in
 * itself passes through, so a chain of parents has to be merged from the top down, with each
 * parent merged with its own parent first.
 */
package cn.valsaria.tools.app.code.wx.autoreply

import cn.valsaria.tools.json.wx.JsonWeiChatInfo
import com.bumptech.glide.c
import java.util.UUID

/**
 * Wx自动回复配置
 */
data class WxAutoReplyConfig(
    /** 配置ID */
    val id: String = UUID.randomUUID().toString(),
    /** 配置名称 */
    val name: String = "",
    /** 配置级别 */
    val level: ConfigLevel = ConfigLevel.GLOBAL,
    /** 是否启用 */
    val enabled: Boolean = true,

    // ===== 触发配置 =====
    /** 触发模式 */
    val triggerMode: Int? = null,
    /** 触发关键字列表 */
    val keywords: List<String>? = null,
    /** 关键字匹配模式 */
    val keywordMatchMode: Int? = null,

    // ===== 回复内容配置 =====
    /** 回复模式 */
    val replyMode: Int? = null,
    /** 预设回复内容 */
    val presetContent: String? = null,
    /** 随机回复列表 */
    val randomReplies: List<String>? = null,
    /** AI提示词 */
    val aiPrompt: String? = null,
    /** AI记忆消息条数 */
    val aiMemoryCount: Int? = null,
    /** 是否启用人格回复 */
    val enablePersonaReply: Boolean? = null,
    /** 人格回复模式 */
    val personaReplyMode: Int? = null,
    /** 是否要求人格技能 */
    val personaSkillRequired: Boolean? = null,

    // ===== TTS配置 =====
    /** 是否启用TTS */
    val enableTTS: Boolean? = null,
    /** TTS模式 */
    val ttsMode: Int? = null,
    /** TTS场景列表 */
    val ttsScenes: List<String>? = null,
    /** TTS失败是否降级文本 */
    val ttsFallbackToText: Boolean? = null,

    // ===== 用户过滤 =====
    /** 用户过滤模式 */
    val userFilterMode: Int? = null,
    /** 指定用户列表 */
    val selectedUsers: List<JsonWeiChatInfo>? = null,

    // ===== 高级配置 =====
    /** 回复延迟秒数 */
    val delaySeconds: Int? = null,
    /** 拟人化等级 */
    val humanizationLevel: Int? = null,
    /** 风格偏置 */
    val responseStyleBias: Int? = null,
    /** 是否允许一条消息拆多段 */
    val allowSegmentReply: Boolean? = null,
    /** 最少拆分段数 */
    val minReplySegments: Int? = null,
    /** 最多拆分段数 */
    val maxReplySegments: Int? = null,
    /** 是否允许追加分段 */
    val allowFollowUpSegment: Boolean? = null,
    /** 是否开启自动分段 */
    val splitLongReply: Boolean? = null,
    /** 段间发送最小秒 */
    val segmentDelayMinSec: Int? = null,
    /** 段间发送最大秒 */
    val segmentDelayMaxSec: Int? = null,
    /** 连续消息打断策略 */
    val interruptionPolicy: Int? = null,
    /** 连续回复轮数上限 */
    val maxContinuousRounds: Int? = null,
    /** 是否启用主动消息 */
    val enableProactiveMessage: Boolean? = null,
    /** 主动消息模式 */
    val proactiveMode: Int? = null,
    /** 主动消息会话冷却时间（分钟） */
    val proactiveCooldownMinutes: Int? = null,
    /** 主动消息每日上限 */
    val proactiveDailyLimit: Int? = null,
    /** 沉默触发阈值（分钟） */
    val silenceTriggerMinutes: Int? = null,
    /** 是否允许夜间主动消息 */
    val allowNightProactive: Boolean? = null,
    /** 聊天中是否关闭自动回复 */
    val disableAutoReplyWhenChatting: Boolean? = null,
    /** 仅当前会话暂停自动回复 */
    val disableAutoReplyOnlySameSession: Boolean? = null,
    /** 回复前需人工确认后发送 */
    val requireConfirmBeforeSend: Boolean? = null,
    /** 快捷回复栏是否开启 */
    val quickReplyEnabled: Boolean? = null,
    /** 快捷回复栏语音入口 */
    val quickReplyVoiceEntryEnabled: Boolean? = null,
    /** 决策引擎配置 */
    val decisionConfig: DecisionConfig? = null,
    /** 记忆层配置 */
    val memoryConfig: MemoryConfig? = null,
    /** 群聊是否仅 @ 我才回复 */
    val groupOnlyAtMe: Boolean? = null,
    /** 群聊专用提示词 */
    val groupPrompt: String? = null,
    /** 安全策略配置 */
    val safetyConfig: SafetyConfig? = null,

    // ===== 免打扰时段 =====
    /** 免打扰开始时间 */
    val quietStartTime: String? = null,
    /** 免打扰结束时间 */
    val quietEndTime: String? = null,

    // ===== 通知设置 =====
    /** 是否启用回复通知 */
    val showNotification: Boolean? = null,

    /** 关联的配置ID（用于继承） */
    val parentConfigId: String? = null
) {
    /**
     * 配置继承机制
     * 返回合并后的配置，字段为null时继承父配置的值；父配置为null时返回自身
     */
    fun mergeWith(parent: WxAutoReplyConfig?): WxAutoReplyConfig {
        // With no parent, the same instance comes back unchanged: no copy is made and
        // parentConfigId keeps whatever value it already had.
        if (parent == null) return this
        // Builds a new config in which every nullable field takes the child's value with Elvis,
        // falling back to the parent's only when the child's is null. Non-null values win even
        // when they look empty: a child with enableTTS = false over a parent with true gives
        // false, and a child keywords of an empty list stays empty. A child delaySeconds of null
        // over a parent's 5 gives 5. The id, name, level and enabled values always come from the
        // child. Nested decisionConfig, memoryConfig and safetyConfig are taken whole from one
        // side, not merged field by field. Any new constructor field must get its own line here,
        // or merged results fall back to that field's default of null. parentConfigId is always
        // replaced by the parent's id, even if the child pointed elsewhere.
        return WxAutoReplyConfig(
            id = id,
            name = name,
            level = level,
            enabled = enabled,
            triggerMode = triggerMode ?: parent.triggerMode,
            keywords = keywords ?: parent.keywords,
            keywordMatchMode = keywordMatchMode ?: parent.keywordMatchMode,
            replyMode = replyMode ?: parent.replyMode,
            presetContent = presetContent ?: parent.presetContent,
            randomReplies = randomReplies ?: parent.randomReplies,
            aiPrompt = aiPrompt ?: parent.aiPrompt,
            aiMemoryCount = aiMemoryCount ?: parent.aiMemoryCount,
            enablePersonaReply = enablePersonaReply ?: parent.enablePersonaReply,
            personaReplyMode = personaReplyMode ?: parent.personaReplyMode,
            personaSkillRequired = personaSkillRequired ?: parent.personaSkillRequired,
            enableTTS = enableTTS ?: parent.enableTTS,
            ttsMode = ttsMode ?: parent.ttsMode,
            ttsScenes = ttsScenes ?: parent.ttsScenes,
            ttsFallbackToText = ttsFallbackToText ?: parent.ttsFallbackToText,
            userFilterMode = userFilterMode ?: parent.userFilterMode,
            selectedUsers = selectedUsers ?: parent.selectedUsers,
            delaySeconds = delaySeconds ?: parent.delaySeconds,
            humanizationLevel = humanizationLevel ?: parent.humanizationLevel,
            responseStyleBias = responseStyleBias ?: parent.responseStyleBias,
            allowSegmentReply = allowSegmentReply ?: parent.allowSegmentReply,
            minReplySegments = minReplySegments ?: parent.minReplySegments,
            maxReplySegments = maxReplySegments ?: parent.maxReplySegments,
            allowFollowUpSegment = allowFollowUpSegment ?: parent.allowFollowUpSegment,
            splitLongReply = splitLongReply ?: parent.splitLongReply,
            segmentDelayMinSec = segmentDelayMinSec ?: parent.segmentDelayMinSec,
            segmentDelayMaxSec = segmentDelayMaxSec ?: parent.segmentDelayMaxSec,
            interruptionPolicy = interruptionPolicy ?: parent.interruptionPolicy,
            maxContinuousRounds = maxContinuousRounds ?: parent.maxContinuousRounds,
            enableProactiveMessage = enableProactiveMessage ?: parent.enableProactiveMessage,
            proactiveMode = proactiveMode ?: parent.proactiveMode,
            proactiveCooldownMinutes = proactiveCooldownMinutes ?: parent.proactiveCooldownMinutes,
            proactiveDailyLimit = proactiveDailyLimit ?: parent.proactiveDailyLimit,
            silenceTriggerMinutes = silenceTriggerMinutes ?: parent.silenceTriggerMinutes,
            allowNightProactive = allowNightProactive ?: parent.allowNightProactive,
            disableAutoReplyWhenChatting = disableAutoReplyWhenChatting ?: parent.disableAutoReplyWhenChatting,
            disableAutoReplyOnlySameSession = disableAutoReplyOnlySameSession ?: parent.disableAutoReplyOnlySameSession,
            requireConfirmBeforeSend = requireConfirmBeforeSend ?: parent.requireConfirmBeforeSend,
            quickReplyEnabled = quickReplyEnabled ?: parent.quickReplyEnabled,
            quickReplyVoiceEntryEnabled = quickReplyVoiceEntryEnabled ?: parent.quickReplyVoiceEntryEnabled,
            decisionConfig = decisionConfig ?: parent.decisionConfig,
            memoryConfig = memoryConfig ?: parent.memoryConfig,
            groupOnlyAtMe = groupOnlyAtMe ?: parent.groupOnlyAtMe,
            groupPrompt = groupPrompt ?: parent.groupPrompt,
            safetyConfig = safetyConfig ?: parent.safetyConfig,
            quietStartTime = quietStartTime ?: parent.quietStartTime,
            quietEndTime = quietEndTime ?: parent.quietEndTime,
            showNotification = showNotification ?: parent.showNotification,
            parentConfigId = parent.id
        )
    }

    // Passes this instance as it stands, not merged, to c.L and returns the resulting string. Call
    // mergeWith first if the output should contain inherited values.
    fun toJson(): String {
        return c.L(this)
    }

    companion object {
        @JvmStatic fun createDefaultConfig() = WxAutoReplyConfigFactory.createDefault()
    }
}
