package cn.valsaria.tools.app.code.wx.autoreply;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.dialog.type.MultiTaskNotifyBar;
import cn.valsaria.tools.dialog.type.NotifyTaskManager;
import cn.valsaria.tools.json.wx.JsonWeiChatInfo;
import app.contact.ContactRepository;
import app.core.DelayedScheduler;
import text.StringConcat;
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
public final class WxAutoReplyTask extends U2.h implements b3.p_2 {
    public WxAutoReplyConfig config;
    public String notifyId;
    public long startTime;
    public int label;
    public final String chatUserName;
    public final long accountId;
    public final String messageText;
    public final boolean isGroup;
    public final java.util.List atNames;
    public final String displayName;

    public WxAutoReplyTask(long accountId, S2.d_2 continuation, String chatUserName, String messageText,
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
    public final S2.d_2 create(Object value, S2.d_2 continuation) {
        return new WxAutoReplyTask(this.accountId, continuation, this.chatUserName, this.messageText,
                this.displayName, this.atNames, this.isGroup);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((WxAutoReplyTask) create((l3.s_2) scope,
                (S2.d_2) continuation)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        T2.a_2 coroutineSingletons = T2.a_2.COROUTINE_SUSPENDED;
        int i = this.label;
        int replyMode;
        String notifyId;
        long startTime;
        Object generated;
        WxAutoReplyConfig config;
        generate: {
            PreparationResult preparation;
            prepare: {
                Object gateResult;
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        }
                        startTime = this.startTime;
                        notifyId = this.notifyId;
                        config = this.config;
                        ErrorLogger.throwOnFailure(result);
                        replyMode = 3;
                        generated = result;
                        break generate;
                    }
                    config = this.config;
                    ErrorLogger.throwOnFailure(result);
                    gateResult = result;
                } else {
                    // ==================== Phase 1: 安全检查 ====================
                    ErrorLogger.throwOnFailure(result);
                    String str = this.chatUserName + "-" + this.accountId + "-"
                            + this.messageText.hashCode();

                    // --- 缓存去重：同一会话、同一内容 60s 内只处理一次 ---
                    Map replyCache = AutoReplyManager.replyCache;
                    synchronized (replyCache) {
                        CachedMessage savedState = (CachedMessage) replyCache.get(str);
                        if (savedState != null
                                && System.currentTimeMillis() - savedState.timestamp < 60000L) {
                            return N2.m_2.a;
                        }
                        replyCache.put(str, new CachedMessage(System.currentTimeMillis(), str));
                    }

                    // --- 最近清理时间（每 60s 更新一次） ---
                    long callbackElapsedMs = System.currentTimeMillis();
                    if (callbackElapsedMs - AutoReplyManager.lastRunTime > 60000L) {
                        AutoReplyManager.lastRunTime = callbackElapsedMs;
                    }

                    // --- 配置开关判定 ---
                    String chatUserNameForConfig = this.chatUserName;
                    UserAutoReplyConfig savedState2 = AutoReplyStore.findUserConfig(chatUserNameForConfig);
                    boolean enabled = savedState2 != null && savedState2.getEnabled()
                            || AutoReplyStore.findTaskForUser(chatUserNameForConfig) != null
                            || AutoReplyStore.getGlobalConfig().getEnabled();
                    if (!enabled) {
                        return N2.m_2.a;
                    }

                    // --- 解析配置 ---
                    config = AutoReplyStore.resolveConfig(this.chatUserName);

                    // --- 群聊 @我 检查 ---
                    if (this.isGroup && c3.j_2.a(config.getGroupOnlyAtMe(), Boolean.TRUE)) {
                        java.util.List atNames = this.atNames;
                        boolean atMentioned = false;
                        for (Object name : atNames) {
                            String atName = (String) name;
                            if (c3.j_2.a(atName, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))
                                    || c3.j_2.a(atName, ContactRepository.getOwnUserName())) {
                                atMentioned = true;
                                break;
                            }
                        }
                        if (!atMentioned) {
                            return N2.m_2.a;
                        }
                    }

                    // --- 用户/群过滤 ---
                    String userNameForFilter = this.chatUserName;
                    Integer selectedMode = config.getUserFilterMode();
                    int mode = selectedMode != null ? selectedMode : 0;
                    java.util.List selected = config.getSelectedUsers();
                    if (selected == null) selected = O2.r_2.a;
                    boolean allowed;
                    switch (mode) {
                        case 0: // 全部
                            allowed = true;
                            break;
                        case 1: // 仅回复选中
                            allowed = false;
                            for (Object user : selected) {
                                if (c3.j_2.a(((JsonWeiChatInfo) user).getUserName(), userNameForFilter)) {
                                    allowed = true;
                                    break;
                                }
                            }
                            break;
                        case 2: // 排除选中
                            allowed = true;
                            for (Object user : selected) {
                                if (c3.j_2.a(((JsonWeiChatInfo) user).getUserName(), userNameForFilter)) {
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
                        return N2.m_2.a;
                    }

                    // --- 聊天中跳过检查 ---
                    String chatUserName = this.chatUserName;
                    if (c3.j_2.a(config.getDisableAutoReplyWhenChatting(), Boolean.TRUE)
                            && com.bumptech.glide.d_2.g
                            && com.bumptech.glide.d_2.f.equals(chatUserName)) {
                        Logger.info(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                                StringConcat.concat("当前正在聊天界面中，按配置跳过自动回复: ",
                                        "visible=" + com.bumptech.glide.d_2.g
                                                + ", activeChatUserName=" + com.bumptech.glide.d_2.f
                                                + ", lastEnterTime=" + com.bumptech.glide.d_2.h_2
                                                + ", lastLeaveTime=" + com.bumptech.glide.d_2.i));
                        return N2.m_2.a;
                    }

                    // --- 生成失败次数检查 ---
                    if (HelperModule.counter >= 3) {
                        Logger.warn(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        return N2.m_2.a;
                    }

                    // --- 触发模式检查 ---
                    String messageText = this.messageText;
                    Integer triggerMode = config.getTriggerMode();
                    boolean triggered;
                    if (triggerMode != null && triggerMode == 0) {
                        triggered = true;
                    } else if (triggerMode != null && triggerMode == 1) {
                        // 关键词触发：匹配模式 0 用 p0，其余用 g0
                        java.util.List keywords = config.getKeywords();
                        if (keywords == null) keywords = O2.r_2.a;
                        Integer matchModeInt = config.getKeywordMatchMode();
                        int matchMode = (matchModeInt != null) ? matchModeInt.intValue() : 0;
                        triggered = false;
                        for (Object keyword : keywords) {
                            boolean hit = matchMode == 0
                                    ? k3.h.p0(messageText, (String) keyword, true)
                                    : k3.p_2.g0(messageText, (String) keyword, true);
                            if (hit) {
                                triggered = true;
                                break;
                            }
                        }
                    } else {
                        triggered = triggerMode != null && triggerMode == 2;
                    }
                    if (!triggered) {
                        return N2.m_2.a;
                    }

                    // --- SafetyConfig 过滤 ---
                    SafetyConfig safetyConfig = config.getSafetyConfig();
                    if (safetyConfig == null) {
                        safetyConfig = new SafetyConfig(0, 0, 0, 0, 0, 0, 0, 0, false,
                                0, 0, 0.0f, false, null, null, 32767, null);
                    }

                    String chatId = this.chatUserName;
                    String message = this.messageText;
                    ConcurrentHashMap backoff = HelperModule.userStates;
                    Long postFilterObj = (Long) backoff.get(chatId);
                    long now = System.currentTimeMillis();
                    SafetyCheckResult safetyResult;
                    safety: {
                        if (postFilterObj != null && now < postFilterObj) {
                            long remainingMin = (postFilterObj - now) / 60000 + 1L;
                            safetyResult = new SafetyCheckResult.Blocked(
                                    "" + chatId + " 正在冷却中，剩余 " + remainingMin + "");
                        } else {
                            // 冷却已过期
                            if (postFilterObj != null) {
                                backoff.remove(chatId);
                            }

                            // --- 夜间模式 ---
                            if (safetyConfig.getNightModeEnabled()) {
                                int hour = Calendar.getInstance().get(11);
                                int startHour = safetyConfig.getNightStartHour();
                                int endHour = safetyConfig.getNightEndHour();
                                boolean nightTime = (startHour > endHour)
                                        ? (hour >= startHour || hour < endHour)
                                        : (startHour < endHour && startHour <= hour && hour < endHour);
                                if (nightTime) {
                                    float perUserLimit = safetyConfig.getPerUserMaxPerMinute();
                                    safetyResult = HelperModule.checkUserLimit(
                                            (int) (safetyConfig.getNightFrequencyMultiplier() * perUserLimit),
                                            chatId, 60000L);
                                    if (safetyResult instanceof SafetyCheckResult.Blocked) {
                                        break safety;
                                    }
                                }
                            }

                            // --- 全局分钟/小时限流、单用户分钟限流 ---
                            safetyResult = HelperModule.checkGlobalLimit(
                                    safetyConfig.getGlobalMaxPerMinute(), 60000L);
                            if (!(safetyResult instanceof SafetyCheckResult.Blocked)) {
                                safetyResult = HelperModule.checkGlobalLimit(
                                        safetyConfig.getGlobalMaxPerHour(), 3600000L);
                                if (!(safetyResult instanceof SafetyCheckResult.Blocked)) {
                                    safetyResult = HelperModule.checkUserLimit(
                                            safetyConfig.getPerUserMaxPerMinute(), chatId, 60000L);
                                    if (!(safetyResult instanceof SafetyCheckResult.Blocked)) {
                                        // --- 连续对话 / 自动退让 ---
                                        List timestamps = (List) HelperModule.userTimestamps.get(chatId);
                                        long lastTs;
                                        if (timestamps != null) {
                                            synchronized (timestamps) {
                                                Long last = (Long) O2.i_2.H0(timestamps);
                                                lastTs = last != null ? last : 0L;
                                            }
                                        } else {
                                            lastTs = 0L;
                                        }
                                        // 超过 10 分钟未回复则重置连续计数
                                        if (lastTs > 0L && now - lastTs > 600000L) {
                                            HelperModule.userCounts.remove(chatId);
                                        }

                                        ConcurrentHashMap counts = HelperModule.userCounts;
                                        Integer countObj = (Integer) counts.get(chatId);
                                        int count = (countObj != null) ? countObj : 0;
                                        int limit = this.isGroup ? safetyConfig.getGroupContinuousMax()
                                                : safetyConfig.getPerUserContinuousMax();
                                        if (1 <= limit && limit <= count) {
                                            int cdMin = this.isGroup ? safetyConfig.getGroupCooldownMinutes()
                                                    : safetyConfig.getPerUserCooldownMinutes();
                                            backoff.put(chatId, cdMin * 60000L + now);
                                            counts.put(chatId, 0);
                                            safetyResult = new SafetyCheckResult.Blocked(
                                                    "" + count + "" + cdMin + "");
                                        } else if (!this.isGroup || !((safetyResult = HelperModule.checkUserLimit(
                                                safetyConfig.getGroupMaxPerHour(), chatId, 3600000L))
                                                instanceof SafetyCheckResult.Blocked)) {
                                            if (safetyConfig.getEnableFilter()) {
                                                block_filter: {
                                                    for (String bw : safetyConfig.getBlockKeywords()) {
                                                        if (k3.h.p0(message, bw, true)) {
                                                            safetyResult = new SafetyCheckResult.Blocked("".concat(bw));
                                                            break block_filter;
                                                        }
                                                    }
                                                    for (String ww : safetyConfig.getWarningKeywords()) {
                                                        if (k3.h.p0(message, ww, true)) {
                                                            safetyResult = new SafetyCheckResult.Warning("".concat(ww));
                                                            break block_filter;
                                                        }
                                                    }
                                                    safetyResult = SafetyCheckResult.Allowed.INSTANCE;
                                                }
                                                if (!(safetyResult instanceof SafetyCheckResult.Blocked)) {
                                                    if (safetyResult instanceof SafetyCheckResult.Warning) {
                                                        Logger.warn(HelperModule.TAG,
                                                                StringConcat.concat("检测到警告关键词: ",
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
                                StringConcat.concat("",
                                        ((SafetyCheckResult.Blocked) safetyResult).getMessage()));
                        String datePart = AutoReplyStatsManager.dateFormat.format(new Date());
                        AutoReplyStats loadedStats = AutoReplyStatsManager.loadStats(datePart);
                        loadedStats.setBlockedCount(loadedStats.getBlockedCount() + 1);
                        AutoReplyStatsManager.saveStats(datePart, loadedStats);
                        return N2.m_2.a;
                    }
                    if (safetyResult instanceof SafetyCheckResult.Warning) {
                        Logger.warn(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                                StringConcat.concat("",
                                        ((SafetyCheckResult.Warning) safetyResult).getMessage()));
                    } else if (!c3.j_2.a(safetyResult, SafetyCheckResult.Allowed.INSTANCE)) {
                        throw new N2.b_2(0);
                    }

                    // --- 免打扰时段检查 ---
                    String qStart = config.getQuietStartTime();
                    if (qStart != null && qStart.length() != 0) {
                        String qEnd = config.getQuietEndTime();
                        if (qEnd != null && qEnd.length() != 0) {
                            String startStr = config.getQuietStartTime();
                            String endStr = config.getQuietEndTime();
                            boolean inQuiet;
                            try {
                                Calendar calendar = Calendar.getInstance();
                                int currentMinute = calendar.get(11) * 60 + calendar.get(12);
                                List startParts = k3.h.K0(startStr, new String[]{}, 0, 6);
                                int startTotal = Integer.parseInt((String) startParts.get(0)) * 60
                                        + Integer.parseInt((String) startParts.get(1));
                                List endParts = k3.h.K0(endStr, new String[]{}, 0, 6);
                                int endTotal = Integer.parseInt((String) endParts.get(0)) * 60
                                        + Integer.parseInt((String) endParts.get(1));
                                inQuiet = (startTotal > endTotal)
                                        ? (currentMinute >= startTotal || currentMinute < endTotal)
                                        : (startTotal < endTotal && startTotal <= currentMinute
                                        && currentMinute < endTotal);
                            } catch (Exception e) {
                                String errorText = StringConcat.concat("", e.getMessage());
                                Logger.error(new Object[]{AutoReplyManager.TAG, errorText});
                                inQuiet = false;
                            }
                            if (inQuiet) {
                                return N2.m_2.a;
                            }
                        }
                    }

                    // --- 人格回复检查 ---
                    if (!c3.j_2.a(config.getEnablePersonaReply(), Boolean.TRUE)
                            || k3.p_2.e0(this.chatUserName,
                            com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
                        replyMode = 3;
                        preparation = null;
                        break prepare;
                    }
                    RuntimeState runtimeState = AppUtils.buildPersonaState(this.chatUserName);
                    if (!runtimeState.runnable) {
                        Logger.warn(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                                StringConcat.concat("人格回复当前不可用: ", runtimeState.reason));
                        return N2.m_2.a;
                    }
                    String chatPartner = this.chatUserName;
                    String msgText = this.messageText;
                    String accountName = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                    this.config = config;
                    this.label = 1;
                    O2.r_2 minHistory = O2.r_2.a;
                    gateResult = l3.t_2.s(l3.z_2.b,
                            new PersonaGateTask(chatPartner, msgText, accountName, config, minHistory, null),
                            this);
                    if (gateResult == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                }

                // -- 处理人格判定结果 --
                preparation = (PreparationResult) gateResult;
                int act = preparation.decision.action.ordinal();
                if (act == 0) {
                    replyMode = 3;
                } else if (act == 1) {
                    replyMode = 3;
                    Logger.info(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                            StringConcat.concat("人格判定改为短澄清: ", preparation.decision.summary));
                } else if (act == 2) {
                    Logger.info(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                            StringConcat.concat("人格判定跳过回复: ", preparation.decision.summary));
                    String date = AutoReplyStatsManager.dateFormat.format(new Date());
                    AutoReplyStats st = AutoReplyStatsManager.loadStats(date);
                    st.setSkippedByGate(st.getSkippedByGate() + 1);
                    AutoReplyStatsManager.saveStats(date, st);
                    return N2.m_2.a;
                } else if (act == 3) {
                    Logger.warn(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                            StringConcat.concat("人格判定阻断回复: ", preparation.decision.summary));
                    String date2 = AutoReplyStatsManager.dateFormat.format(new Date());
                    AutoReplyStats st2 = AutoReplyStatsManager.loadStats(date2);
                    st2.setBlockedCount(st2.getBlockedCount() + 1);
                    AutoReplyStatsManager.saveStats(date2, st2);
                    return N2.m_2.a;
                } else {
                    throw new N2.b_2(0);
                }
            }

            // ==================== Phase 2: 生成回复 ====================
            // --- 通知与基础信息 ---
            notifyId = "auto_reply_" + this.chatUserName + "_" + System.currentTimeMillis();
            if (c3.j_2.a(config.getShowNotification(), Boolean.TRUE)) {
                NotifyTaskManager.addTask(MultiTaskNotifyBar.Companion,
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                        StringConcat.concat("正在准备回复 ", this.displayName), 0, 0L, notifyId, 12);
            }
            startTime = System.currentTimeMillis();
            String chatUserName = this.chatUserName;
            String messageText = this.messageText;
            this.config = config;
            this.notifyId = notifyId;
            this.startTime = startTime;
            this.label = 2;
            generated = l3.t_2.s(l3.z_2.b,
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
            if (c3.j_2.a(config.getShowNotification(), Boolean.TRUE)) {
                NotifyTaskManager.updateTaskMessage(MultiTaskNotifyBar.Companion, notifyId,
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                NotifyTaskManager.removeTask(notifyId);
            }

            // 记录失败统计
            String chatUserNameLocal = this.chatUserName;
            String displayNameLocal = this.displayName;
            if (!c3.j_2.a(config.getEnablePersonaReply(), Boolean.TRUE)
                    || k3.p_2.e0(this.chatUserName,
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
                Integer replyModeInt = config.getReplyMode();
                replyMode = replyModeInt != null ? replyModeInt.intValue() : 0;
            }
            Integer triggerModeObj = config.getTriggerMode();
            int triggerModeInt = triggerModeObj != null ? triggerModeObj.intValue() : 0;
            AutoReplyStatsManager.recordReply(chatUserNameLocal, displayNameLocal, replyMode, triggerModeInt,
                    this.isGroup, 0L, false, 0, false);
            HelperModule.counter++;
            System.currentTimeMillis();
            return N2.m_2.a;
        }

        // --- 延迟调度回复发送 ---
        Integer delayVal = config.getDelaySeconds();
        long delayMs = (delayVal != null ? delayVal.intValue() : 2) * 1000L;
        String sessionKey = "auto_reply_".concat(this.chatUserName);
        DelayedScheduler.schedule(sessionKey, delayMs, new SendReplyTask(
                this.chatUserName, this.displayName,
                reply, config, notifyId, generateTimeMs, this.isGroup));
        return N2.m_2.a;
    }
}
