/*
 * Runs one incoming chat message through a chain of gates and, if every gate passes, generates a
 * reply and hands it to DelayedScheduler for delayed sending. invokeSuspend is a resumable state
 * machine keyed by label: label 0 runs all checks and may suspend on persona preparation, label 1
 * resumes with that preparation, and label 2 resumes with the generated reply. The config,
 * notifyId and startTime fields carry values across a suspension, so they are written just before
 * label changes. Static state on AutoReplyManager and ReplyRateLimiter is read and updated for
 * deduplication and rate limits. Each outcome that stops or fails the reply is counted into that
 * day's AutoReplyStatsManager stats.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.dialog.type.MultiTaskNotifyBar;
import cn.valsaria.tools.dialog.type.NotifyTaskManager;
import cn.valsaria.tools.json.wx.JsonWeiChatInfo;
import app.contact.ContactRepository;
import app.core.DelayedScheduler;
import unnamed.FragmentEffects;
import app.ui.theme.AppUtils;
import app.ui.theme.Logger;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 自动回复延迟任务，包含完整的安全过滤逻辑
 */
public final class WxAutoReplyTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public WxAutoReplyConfig config;
    public String notifyId;
    public long startTime;
    /**
     * Resume point of the state machine: 0 is a fresh start, 1 means persona preparation has
     * returned, and 2 means reply generation has returned. Any other value makes invokeSuspend
     * throw.
     */
    public int label;
    /**
     * The six final fields below are the captured inputs of one message. create copies them
     * unchanged into each new instance.
     */
    public final String chatUserName;
    public final long accountId;
    public final String messageText;
    public final boolean isGroup;
    public final java.util.List atNames;
    public final String displayName;

    /**
     * The arity 2 passed to super matches the two-argument invoke below. The continuation is the
     * caller's, to be resumed when this task finishes.
     */
    public WxAutoReplyTask(long accountId, kotlin.coroutines.Continuation continuation, String chatUserName, String messageText,
                           String displayName, java.util.List atNames, boolean isGroup) {
        super(2, continuation);
        this.chatUserName = chatUserName;
        this.accountId = accountId;
        this.messageText = messageText;
        this.isGroup = isGroup;
        this.atNames = atNames;
        this.displayName = displayName;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new WxAutoReplyTask(this.accountId, continuation, this.chatUserName, this.messageText,
                this.displayName, this.atNames, this.isGroup);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((WxAutoReplyTask) create((kotlinx.coroutines.CoroutineScope) scope,
                (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        int replyMode;
        String notifyId;
        long startTime;
        Object generated;
        WxAutoReplyConfig config;
        generate: {
            WxPreparedPersonaReply preparation;
            prepare: {
                Object gateResult;
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            // Reached only if label holds something other than 0, 1 or 2.
                            throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        }
                        // Resuming after generation: the saved fields are restored, and result is
                        // the GeneratedReply (possibly null), so control breaks straight to result
                        // handling.
                        startTime = this.startTime;
                        notifyId = this.notifyId;
                        config = this.config;
                        ErrorLogger.throwOnFailure(result);
                        replyMode = 3;
                        generated = result;
                        break generate;
                    }
                    // Resuming after persona preparation: only config is restored, and result
                    // holds the WxPreparedPersonaReply that is handled after the prepare block.
                    config = this.config;
                    ErrorLogger.throwOnFailure(result);
                    gateResult = result;
                } else {
                    // ==================== Phase 1: 安全检查 ====================
                    ErrorLogger.throwOnFailure(result);
                    // Deduplication key built from chat, account and message hash. For chat "u1",
                    // account 7 and message "hi", it is "u1-7-3329", because "hi".hashCode() is
                    // 104*31+105.
                    String str = this.chatUserName + "-" + this.accountId + "-"
                            + this.messageText.hashCode();

                    // --- 缓存去重：同一会话、同一内容 60s 内只处理一次 ---
                    Map replyCache = AutoReplyManager.replyCache;
                    // The check and the put run under one lock on the shared map, so two
                    // concurrent tasks for the same key cannot both pass. Example: a message seen
                    // at t=0 is dropped again at t=30s, and at t=61s it is processed and stamped
                    // again.
                    synchronized (replyCache) {
                        CachedMessage savedState = (CachedMessage) replyCache.get(str);
                        if (savedState != null
                                && System.currentTimeMillis() - savedState.timestamp < 60000L) {
                            return kotlin.Unit.INSTANCE;
                        }
                        // The timestamp is stored before any later gate runs, so a message that is
                        // later filtered out still suppresses its repeats for 60 seconds.
                        replyCache.put(str, new CachedMessage(System.currentTimeMillis(), str));
                    }

                    // --- 最近清理时间（每 60s 更新一次） ---
                    long callbackElapsedMs = System.currentTimeMillis();
                    if (callbackElapsedMs - AutoReplyManager.lastTimeMillis > 60000L) {
                        AutoReplyManager.lastTimeMillis = callbackElapsedMs;
                    }

                    // --- 配置开关判定 ---
                    String chatUserNameForConfig = this.chatUserName;
                    UserAutoReplyConfig savedState2 = AutoReplyStore2.findUserConfig(chatUserNameForConfig);
                    // Auto-reply is on if any of three conditions holds: this user's own config is
                    // enabled, a task exists for this user, or the global config is enabled. A
                    // null user config simply falls through to the other two tests.
                    boolean enabled = savedState2 != null && savedState2.getEnabled()
                            || AutoReplyStore2.findTaskForUser(chatUserNameForConfig) != null
                            || AutoReplyStore2.getGlobalConfig().getEnabled();
                    if (!enabled) {
                        return kotlin.Unit.INSTANCE;
                    }

                    // --- 解析配置 ---
                    config = AutoReplyStore2.resolveConfig(this.chatUserName);

                    // --- 群聊 @我 检查 ---
                    if (this.isGroup && runtime.Checks.areEqual(config.getGroupOnlyAtMe(), Boolean.TRUE)) {
                        java.util.List atNames = this.atNames;
                        boolean atMentioned = false;
                        for (Object name : atNames) {
                            String atName = (String) name;
                            // A name counts as a mention of this account if it equals a fixed
                            // marker string or the account's own user name. An empty atNames list
                            // means no mention, so the message is dropped.
                            if (runtime.Checks.areEqual(atName, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))
                                    || runtime.Checks.areEqual(atName, ContactRepository.getOwnUserName())) {
                                atMentioned = true;
                                break;
                            }
                        }
                        if (!atMentioned) {
                            return kotlin.Unit.INSTANCE;
                        }
                    }

                    // --- 用户/群过滤 ---
                    String userNameForFilter = this.chatUserName;
                    Integer selectedMode = config.getUserFilterMode();
                    // A null filter mode is treated as 0. Example: with mode 1 and a selected list
                    // holding only "u2", a message from "u1" is dropped. With mode 2 the same
                    // message passes. Any mode above 2 passes everything.
                    int mode = selectedMode != null ? selectedMode : 0;
                    java.util.List selected = config.getSelectedUsers();
                    if (selected == null) selected = kotlin.collections.EmptyList.INSTANCE;
                    boolean allowed;
                    switch (mode) {
                        case 0: // 全部
                            allowed = true;
                            break;
                        case 1: // 仅回复选中
                            allowed = false;
                            for (Object user : selected) {
                                if (runtime.Checks.areEqual(((JsonWeiChatInfo) user).getUserName(), userNameForFilter)) {
                                    allowed = true;
                                    break;
                                }
                            }
                            break;
                        case 2: // 排除选中
                            allowed = true;
                            for (Object user : selected) {
                                if (runtime.Checks.areEqual(((JsonWeiChatInfo) user).getUserName(), userNameForFilter)) {
                                    allowed = false;
                                    break;
                                }
                            }
                            break;
                        default:
                            allowed = true;
                            break;
                    }
                    if (!allowed) {
                        return kotlin.Unit.INSTANCE;
                    }

                    // --- 聊天中跳过检查 ---
                    String chatUserName = this.chatUserName;
                    // Skips the reply only when three things hold: the config flag is TRUE, d_2.g
                    // is true, and d_2.f equals this chat's user name. The log line records the
                    // d_2 state values at that moment.
                    if (runtime.Checks.areEqual(config.getDisableAutoReplyWhenChatting(), Boolean.TRUE)
                            && com.bumptech.glide.d_2.g
                            && com.bumptech.glide.d_2.f.equals(chatUserName)) {
                        Logger.info(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                                FragmentEffects.concat("当前正在聊天界面中，按配置跳过自动回复: ",
                                        "visible=" + com.bumptech.glide.d_2.g
                                                + ", activeChatUserName=" + com.bumptech.glide.d_2.f
                                                + ", lastEnterTime=" + com.bumptech.glide.d_2.h_2
                                                + ", lastLeaveTime=" + com.bumptech.glide.d_2.i));
                        return kotlin.Unit.INSTANCE;
                    }

                    // --- 生成失败次数检查 ---
                    if (ReplyRateLimiter.counter >= 3) {
                        Logger.warn(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        return kotlin.Unit.INSTANCE;
                    }

                    // --- 触发模式检查 ---
                    String messageText = this.messageText;
                    Integer triggerMode = config.getTriggerMode();
                    boolean triggered;
                    // Trigger mode 0 always fires, 1 fires on a keyword, 2 fires as well, and null
                    // or any other value never fires.
                    if (triggerMode != null && triggerMode == 0) {
                        triggered = true;
                    } else if (triggerMode != null && triggerMode == 1) {
                        // 关键词触发：匹配模式 0 用 p0，其余用 g0
                        java.util.List keywords = config.getKeywords();
                        if (keywords == null) keywords = kotlin.collections.EmptyList.INSTANCE;
                        Integer matchModeInt = config.getKeywordMatchMode();
                        int matchMode = (matchModeInt != null) ? matchModeInt.intValue() : 0;
                        triggered = false;
                        for (Object keyword : keywords) {
                            // Match mode 0, or null, means "message contains the keyword" ignoring
                            // case. Any other value means "message ends with the keyword" ignoring
                            // case. An empty keyword list never triggers.
                            boolean hit = matchMode == 0
                                    ? app.common.text.StringUtils.contains(messageText, (String) keyword, true)
                                    : kotlin.text.StringsKt.endsWith(messageText, (String) keyword, true);
                            if (hit) {
                                triggered = true;
                                break;
                            }
                        }
                    } else {
                        triggered = triggerMode != null && triggerMode == 2;
                    }
                    if (!triggered) {
                        return kotlin.Unit.INSTANCE;
                    }

                    // --- SafetyConfig 过滤 ---
                    SafetyConfig safetyConfig = config.getSafetyConfig();
                    // A missing SafetyConfig is replaced by a default instance, so the limits
                    // below always run on some values.
                    if (safetyConfig == null) {
                        safetyConfig = new SafetyConfig();
                    }

                    String chatId = this.chatUserName;
                    String message = this.messageText;
                    ConcurrentHashMap backoff = ReplyRateLimiter.userStates;
                    Long postFilterObj = (Long) backoff.get(chatId);
                    long now = System.currentTimeMillis();
                    SafetyCheckResult safetyResult;
                    safety: {
                        // The chat is still in cooldown. Remaining minutes are rounded up by
                        // adding 1: 90 s left gives 90000/60000+1 = 2, and 30 s left gives 0+1 =
                        // 1.
                        if (postFilterObj != null && now < postFilterObj) {
                            long remainingMin = (postFilterObj - now) / 60000 + 1L;
                            safetyResult = new SafetyCheckResult.Blocked(
                                    "" + chatId + " 正在冷却中，剩余 " + remainingMin + "");
                        } else {
                            // 冷却已过期
                            if (postFilterObj != null) {
                                // A cooldown entry whose time has passed is removed here, so the
                                // map only keeps chats still cooling down.
                                backoff.remove(chatId);
                            }

                            // --- 夜间模式 ---
                            if (safetyConfig.getNightModeEnabled()) {
                                // Field 11 is Calendar.HOUR_OF_DAY. A start hour above the end
                                // hour wraps midnight: with start 22 and end 6, hour 23 and hour 3
                                // are night but hour 10 is not. Equal start and end hours never
                                // count as night.
                                int hour = Calendar.getInstance().get(11);
                                int startHour = safetyConfig.getNightStartHour();
                                int endHour = safetyConfig.getNightEndHour();
                                boolean nightTime = (startHour > endHour)
                                        ? (hour >= startHour || hour < endHour)
                                        : (startHour < endHour && startHour <= hour && hour < endHour);
                                if (nightTime) {
                                    // At night the per-user limit per minute is scaled and
                                    // truncated. Limit 5 with multiplier 0.5 gives (int) 2.5 = 2.
                                    // Only a Blocked result ends the checks here; any other result
                                    // is overwritten by the global check below.
                                    float perUserLimit = safetyConfig.getPerUserMaxPerMinute();
                                    safetyResult = ReplyRateLimiter.checkUserLimit(
                                            (int) (safetyConfig.getNightFrequencyMultiplier() * perUserLimit),
                                            chatId, 60000L);
                                    if (safetyResult instanceof SafetyCheckResult.Blocked) {
                                        break safety;
                                    }
                                }
                            }

                            // --- 全局分钟/小时限流、单用户分钟限流 ---
                            safetyResult = ReplyRateLimiter.checkGlobalLimit(
                                    safetyConfig.getGlobalMaxPerMinute(), 60000L);
                            if (!(safetyResult instanceof SafetyCheckResult.Blocked)) {
                                safetyResult = ReplyRateLimiter.checkGlobalLimit(
                                        safetyConfig.getGlobalMaxPerHour(), 3600000L);
                                if (!(safetyResult instanceof SafetyCheckResult.Blocked)) {
                                    safetyResult = ReplyRateLimiter.checkUserLimit(
                                            safetyConfig.getPerUserMaxPerMinute(), chatId, 60000L);
                                    if (!(safetyResult instanceof SafetyCheckResult.Blocked)) {
                                        // --- 连续对话 / 自动退让 ---
                                        List timestamps = (List) ReplyRateLimiter.userTimestamps.get(chatId);
                                        long lastTs;
                                        if (timestamps != null) {
                                            synchronized (timestamps) {
                                                Long last = (Long) kotlin.collections.CollectionsKt.lastOrNull(timestamps);
                                                lastTs = last != null ? last : 0L;
                                            }
                                        } else {
                                            lastTs = 0L;
                                        }
                                        // 超过 10 分钟未回复则重置连续计数
                                        if (lastTs > 0L && now - lastTs > 600000L) {
                                            ReplyRateLimiter.userCounts.remove(chatId);
                                        }

                                        ConcurrentHashMap counts = ReplyRateLimiter.userCounts;
                                        Integer countObj = (Integer) counts.get(chatId);
                                        int count = (countObj != null) ? countObj : 0;
                                        // Groups and private chats use separate consecutive limits
                                        // and cooldowns. A limit of 0 or less turns this back-off
                                        // off, because of the 1 <= limit test.
                                        int limit = this.isGroup ? safetyConfig.getGroupContinuousMax()
                                                : safetyConfig.getPerUserContinuousMax();
                                        // Example: private limit 5, count 5, cooldown 30 minutes.
                                        // The chat is blocked until now+1800000 ms and its count
                                        // is reset to 0, so after the cooldown it starts fresh.
                                        if (1 <= limit && limit <= count) {
                                            int cdMin = this.isGroup ? safetyConfig.getGroupCooldownMinutes()
                                                    : safetyConfig.getPerUserCooldownMinutes();
                                            backoff.put(chatId, cdMin * 60000L + now);
                                            counts.put(chatId, 0);
                                            safetyResult = new SafetyCheckResult.Blocked(
                                                    "" + count + "" + cdMin + "");
                                        } else if (!this.isGroup || !((safetyResult = ReplyRateLimiter.checkUserLimit(
                                                safetyConfig.getGroupMaxPerHour(), chatId, 3600000L))
                                                instanceof SafetyCheckResult.Blocked)) {
                                            // Block keywords are checked before warning keywords,
                                            // and the first substring hit ignoring case decides. A
                                            // warning hit is logged and then turned into Allowed,
                                            // so warning keywords never stop a reply. With the
                                            // filter off, the result is simply Allowed.
                                            if (safetyConfig.getEnableFilter()) {
                                                block_filter: {
                                                    for (String bw : safetyConfig.getBlockKeywords()) {
                                                        if (app.common.text.StringUtils.contains(message, bw, true)) {
                                                            safetyResult = new SafetyCheckResult.Blocked("".concat(bw));
                                                            break block_filter;
                                                        }
                                                    }
                                                    for (String ww : safetyConfig.getWarningKeywords()) {
                                                        if (app.common.text.StringUtils.contains(message, ww, true)) {
                                                            safetyResult = new SafetyCheckResult.Warning("".concat(ww));
                                                            break block_filter;
                                                        }
                                                    }
                                                    safetyResult = SafetyCheckResult.Allowed.INSTANCE;
                                                }
                                                if (!(safetyResult instanceof SafetyCheckResult.Blocked)) {
                                                    if (safetyResult instanceof SafetyCheckResult.Warning) {
                                                        Logger.warn(ReplyRateLimiter.globalKey,
                                                                FragmentEffects.concat("检测到警告关键词: ",
                                                                        ((SafetyCheckResult.Warning) safetyResult).getMessage()));
                                                    }
                                                    safetyResult = SafetyCheckResult.Allowed.INSTANCE;
                                                }
                                            } else {
                                                safetyResult = SafetyCheckResult.Allowed.INSTANCE;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // -- 处理安全过滤结果 --
                    if (safetyResult instanceof SafetyCheckResult.Blocked) {
                        Logger.warn(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                                FragmentEffects.concat("",
                                        ((SafetyCheckResult.Blocked) safetyResult).getMessage()));
                        String datePart = AutoReplyStatsManager.dateFormat.format(new Date());
                        AutoReplyStats loadedStats = AutoReplyStatsManager.loadStats(datePart);
                        loadedStats.setBlockedCount(loadedStats.getBlockedCount() + 1);
                        AutoReplyStatsManager.saveStats(datePart, loadedStats);
                        return kotlin.Unit.INSTANCE;
                    }
                    // Warning results are only logged and the reply goes on. Any result that is
                    // not Blocked, Warning or Allowed throws.
                    if (safetyResult instanceof SafetyCheckResult.Warning) {
                        Logger.warn(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                                FragmentEffects.concat("",
                                        ((SafetyCheckResult.Warning) safetyResult).getMessage()));
                    } else if (!runtime.Checks.areEqual(safetyResult, SafetyCheckResult.Allowed.INSTANCE)) {
                        throw new base.IllegalTriggerException(0);
                    }

                    // --- 免打扰时段检查 ---
                    String qStart = config.getQuietStartTime();
                    // Quiet hours apply only when both the start and end strings are non-empty.
                    if (qStart != null && qStart.length() != 0) {
                        String qEnd = config.getQuietEndTime();
                        if (qEnd != null && qEnd.length() != 0) {
                            String startStr = config.getQuietStartTime();
                            String endStr = config.getQuietEndTime();
                            boolean inQuiet;
                            try {
                                Calendar calendar = Calendar.getInstance();
                                // Times are compared as minutes of the day (fields 11 and 12 are
                                // HOUR_OF_DAY and MINUTE), with the first two split parts read as
                                // hour and minute.
                                int currentMinute = calendar.get(11) * 60 + calendar.get(12);
                                List startParts = app.common.text.StringUtils.split(startStr, new String[]{}, 0, 6);
                                int startTotal = Integer.parseInt((String) startParts.get(0)) * 60
                                        + Integer.parseInt((String) startParts.get(1));
                                List endParts = app.common.text.StringUtils.split(endStr, new String[]{}, 0, 6);
                                int endTotal = Integer.parseInt((String) endParts.get(0)) * 60
                                        + Integer.parseInt((String) endParts.get(1));
                                // A start later than the end wraps midnight. With 22:30 to 07:00,
                                // the totals are 1350 and 420, so 23:00 (1380) is quiet and 08:00
                                // (480) is not. Equal times are never quiet.
                                inQuiet = (startTotal > endTotal)
                                        ? (currentMinute >= startTotal || currentMinute < endTotal)
                                        : (startTotal < endTotal && startTotal <= currentMinute
                                        && currentMinute < endTotal);
                            } catch (Exception e) {
                                String errorText = FragmentEffects.concat("", e.getMessage());
                                Logger.error(new Object[]{AutoReplyManager.logTag, errorText});
                                inQuiet = false;
                            }
                            if (inQuiet) {
                                return kotlin.Unit.INSTANCE;
                            }
                        }
                    }

                    // --- 人格回复检查 ---
                    if (!runtime.Checks.areEqual(config.getEnablePersonaReply(), Boolean.TRUE)
                            || kotlin.text.StringsKt.equals(this.chatUserName,
                            com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
                        replyMode = 3;
                        preparation = null;
                        break prepare;
                    }
                    // When persona reply is in use but its runtime state is not runnable, the
                    // reason is logged and no reply is made.
                    RuntimeState runtimeState = AppUtils.buildPersonaState(this.chatUserName);
                    if (!runtimeState.runnable) {
                        Logger.warn(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                                FragmentEffects.concat("人格回复当前不可用: ", runtimeState.reason));
                        return kotlin.Unit.INSTANCE;
                    }
                    String chatPartner = this.chatUserName;
                    String msgText = this.messageText;
                    String accountName = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                    // config and label must be stored before withContext, because if it suspends,
                    // the next call enters through the label 1 branch with only these fields.
                    this.config = config;
                    this.label = 1;
                    kotlin.collections.EmptyList minHistory = kotlin.collections.EmptyList.INSTANCE;
                    // Persona preparation runs on Dispatchers.b with an empty history list. A
                    // COROUTINE_SUSPENDED return is passed straight up so the caller resumes this
                    // task later.
                    gateResult = kotlinx.coroutines.BuildersKt.withContext(coroutines.Dispatchers.b,
                            new ReplyWithConfigTask(chatPartner, msgText, accountName, config, minHistory, null),
                            this);
                    if (gateResult == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                }

                // -- 处理人格判定结果 --
                preparation = (WxPreparedPersonaReply) gateResult;
                // The branch depends on the action enum's ordinal order. Values 0 and 1 go on to
                // generation (1 is logged as a short clarification), 2 counts skippedByGate and
                // stops, 3 counts blockedCount and stops. Any other value throws.
                int act = preparation.decision.action.ordinal();
                if (act == 0) {
                    replyMode = 3;
                } else if (act == 1) {
                    replyMode = 3;
                    Logger.info(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                            FragmentEffects.concat("人格判定改为短澄清: ", preparation.decision.reason));
                } else if (act == 2) {
                    Logger.info(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                            FragmentEffects.concat("人格判定跳过回复: ", preparation.decision.reason));
                    String date = AutoReplyStatsManager.dateFormat.format(new Date());
                    AutoReplyStats st = AutoReplyStatsManager.loadStats(date);
                    st.setSkippedByGate(st.getSkippedByGate() + 1);
                    AutoReplyStatsManager.saveStats(date, st);
                    return kotlin.Unit.INSTANCE;
                } else if (act == 3) {
                    Logger.warn(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                            FragmentEffects.concat("人格判定阻断回复: ", preparation.decision.reason));
                    String date2 = AutoReplyStatsManager.dateFormat.format(new Date());
                    AutoReplyStats st2 = AutoReplyStatsManager.loadStats(date2);
                    st2.setBlockedCount(st2.getBlockedCount() + 1);
                    AutoReplyStatsManager.saveStats(date2, st2);
                    return kotlin.Unit.INSTANCE;
                } else {
                    throw new base.IllegalTriggerException(0);
                }
            }

            // ==================== Phase 2: 生成回复 ====================
            // --- 通知与基础信息 ---
            notifyId = "auto_reply_" + this.chatUserName + "_" + System.currentTimeMillis();
            if (runtime.Checks.areEqual(config.getShowNotification(), Boolean.TRUE)) {
                NotifyTaskManager.addTask(MultiTaskNotifyBar.Companion,
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                        FragmentEffects.concat("正在准备回复 ", this.displayName), 0, 0L, notifyId, 12);
            }
            startTime = System.currentTimeMillis();
            String chatUserName = this.chatUserName;
            String messageText = this.messageText;
            // All three fields are saved with label 2 before the call that may suspend; the label
            // 2 branch restores exactly these.
            this.config = config;
            this.notifyId = notifyId;
            this.startTime = startTime;
            this.label = 2;
            // Generation receives the preparation, which is null when the persona step was
            // skipped, together with the notification id.
            generated = kotlinx.coroutines.BuildersKt.withContext(coroutines.Dispatchers.b,
                    new GenerateReplyTask(preparation, config, chatUserName, messageText, notifyId, null),
                    this);
            if (generated == coroutineSingletons) {
                return coroutineSingletons;
            }
        }

        // --- 处理生成结果 ---
        GeneratedReply reply = (GeneratedReply) generated;
        long generateTimeMs = System.currentTimeMillis() - startTime;
        if (reply == null) {
            Logger.error(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            // 通知任务状态更新
            if (runtime.Checks.areEqual(config.getShowNotification(), Boolean.TRUE)) {
                NotifyTaskManager.updateTaskMessage(MultiTaskNotifyBar.Companion, notifyId,
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                NotifyTaskManager.removeTask(notifyId);
            }

            // 记录失败统计
            String chatUserNameLocal = this.chatUserName;
            String displayNameLocal = this.displayName;
            // For non-persona replies the recorded mode is the configured reply mode, defaulting
            // to 0. Otherwise it stays 3.
            if (!runtime.Checks.areEqual(config.getEnablePersonaReply(), Boolean.TRUE)
                    || kotlin.text.StringsKt.equals(this.chatUserName,
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
                Integer replyModeInt = config.getReplyMode();
                replyMode = replyModeInt != null ? replyModeInt.intValue() : 0;
            }
            Integer triggerModeObj = config.getTriggerMode();
            int triggerModeInt = triggerModeObj != null ? triggerModeObj.intValue() : 0;
            AutoReplyStatsManager.recordReply(chatUserNameLocal, displayNameLocal, replyMode, triggerModeInt,
                    this.isGroup, 0L, false, 0, false);
            ReplyRateLimiter.counter++;
            System.currentTimeMillis();
            return kotlin.Unit.INSTANCE;
        }

        // --- 延迟调度回复发送 ---
        Integer delayVal = config.getDelaySeconds();
        // The delay defaults to 2 seconds when unset: null gives 2000 ms and 5 gives 5000 ms.
        long delayMs = (delayVal != null ? delayVal.intValue() : 2) * 1000L;
        String sessionKey = "auto_reply_".concat(this.chatUserName);
        // The send is scheduled under a key built from the chat name alone, and AutoReplyLauncher
        // receives the reply, config, notification id, generation time and group flag.
        DelayedScheduler.scheduleDelayed(sessionKey, delayMs, new AutoReplyLauncher(
                this.chatUserName, this.displayName,
                reply, config, notifyId, generateTimeMs, this.isGroup));
        return kotlin.Unit.INSTANCE;
    }
}
