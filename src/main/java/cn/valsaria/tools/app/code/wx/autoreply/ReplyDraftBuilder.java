/*
 * Builds the ordered map of prompt variables for a reply draft. buildPromptVars gathers recent
 * chat turns (from the request, or queried through ContactRepository when the request has none)
 * and today's message counts per direction. From these it works out the minutes since the last
 * peer and own message, a silence label, a response-speed class, time-of-day and weekday labels,
 * trigger details and runtime variables, using the static helper methods below. Entries whose
 * value is blank are dropped at the end, so the map keeps construction order minus the empty
 * items.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import android.database.Cursor;

import base.IllegalTriggerException;
import cn.valsaria.tools.agent.model.ChatTurn;
import cn.valsaria.tools.agent.model.DraftRequest;
import cn.valsaria.tools.agent.model.TriggerContext;
import cn.valsaria.tools.app.code.soul.AndroidViewHelper;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import collections.ArrayUtils2;
import collections.CollectionUtils;
import collections.EmptyMap;
import collections.CollectionUtils;
import collections.MapUtils;
import runtime.ReversedList;
import com.bumptech.glide.c;
import app.contact.ContactRepository;
import app.dialog.action.SortComparator;
import app.common.text.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;

/**
 * Holds only static members and declares no instance state.
 */
public abstract class ReplyDraftBuilder {
    /**
     * Shared formatter for the current-time entry in buildPromptVars; it is built once when the
     * class loads, using the default locale and the pattern returned by c.t.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            c.t(new byte[]{}, new byte[]{}),
            Locale.getDefault()
    );

    /**
     * 根据请求构建提示词变量，值为空白的项会被过滤
     *
     * @param request 草稿请求
     * @return Map<String, String>
     */
    public static Map buildPromptVars(DraftRequest request) {
        // A blank session id short-circuits to EmptyMap.INSTANCE before the clock or any query is
        // touched.
        if (StringUtils.isBlank(request.getSessionId())) {
            return EmptyMap.INSTANCE;
        }
        // nowMs is captured once so the day start and every gap are measured from the same
        // instant; calendar reads the clock on its own and only supplies the hour and weekday.
        long nowMs = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        List<ChatTurn> history;
        // Turns carried by the request are sorted with SortComparator(26) and used as they are;
        // only an empty list triggers the database query below.
        if (!request.getRecentTurns().isEmpty()) {
            history = CollectionUtils.sortedWith(request.getRecentTurns(), new SortComparator(26));
        } else {
            String sessionId = request.getSessionId();
            // A context window of zero or less is sent to the query as 1, so at least one row is
            // always requested; the parameters are the session id and then the limit.
            int limit = request.getConfig().getContextWindow();
            List<ChatTurn> rows = new ArrayList<>();
            Cursor cursor = ContactRepository.INSTANCE.rawQuery(
                    c.t(new byte[]{},
                            new byte[]{}
                    ),
                    new Object[]{sessionId, String.valueOf(limit > 0 ? limit : 1)}
            );
            if (cursor != null) {
                try {
                    Cursor c = cursor;
                    // Expected columns: 0 remark, 1 message text, 2 timestamp, 3 from-me flag, 4
                    // validity flag; null strings are replaced with "" so the trim and blank
                    // checks never see null.
                    while (c.moveToNext()) {
                        String remark = c.getString(0);
                        if (remark == null) {
                            remark = "";
                        }
                        String raw = c.getString(1);
                        if (raw == null) {
                            raw = "";
                        }
                        String text = StringUtils.trim(raw).toString();
                        long ts = c.getLong(2);
                        int fromMe = c.getInt(3);
                        int valid = c.getInt(4);
                        // A row is kept only when its trimmed text is non-blank and the validity
                        // flag is exactly 1, so a message of only spaces is skipped.
                        if (!StringUtils.isBlank(text) && valid == 1) {
                            // Only a from-me flag of 1 yields SELF with the own user name as
                            // speaker; any other flag value gives PEER with the remark as speaker.
                            String speaker = fromMe == 1 ? ContactRepository.INSTANCE.getOwnUserName() : remark;
                            ChatTurn.Role role = fromMe == 1 ? ChatTurn.Role.SELF : ChatTurn.Role.PEER;
                            // Incoming text in a group id is passed through normalizeText; own
                            // messages in groups keep their text unchanged.
                            if (ContactRepository.INSTANCE.isGroupId(remark) && fromMe == 0) {
                                text = ContactRepository.INSTANCE.normalizeText(text);
                            }
                            rows.add(new ChatTurn(remark, speaker, "", role, text, ts, null, 64, null));
                        }
                    }

                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        AndroidViewHelper.closeWithSuppressed(cursor, th);
                    }
                }
                // Normal path: the cursor is closed with no pending throwable.
                AndroidViewHelper.closeWithSuppressed(cursor, null);
            }
            // history holds the rows in reverse cursor order; the code below treats the last
            // element as the most recent turn and the first as the oldest.
            history = new ReversedList(rows);
        }
        // Midnight today in local time: fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and
        // MILLISECOND, so all are zeroed and the count query only covers today.
        Calendar dayStart = Calendar.getInstance();
        dayStart.setTimeInMillis(nowMs);
        dayStart.set(11, 0);
        dayStart.set(12, 0);
        dayStart.set(13, 0);
        dayStart.set(14, 0);
        long startOfDay = dayStart.getTimeInMillis();
        // The count query takes the session id and the day start in milliseconds as text; each row
        // it returns is read as (from-me flag, count).
        Cursor countCursor = ContactRepository.INSTANCE.rawQuery(
                c.t(new byte[]{}, new byte[]{}),
                new Object[]{
                        request.getSessionId(),
                        String.valueOf(startOfDay)
                }
        );
        int incomingToday = 0;
        int outgoingToday = 0;
        if (countCursor != null) {
            try {
                Cursor c2 = countCursor;
                while (c2.moveToNext()) {
                    int fromMe = c2.getInt(0);
                    int count = c2.getInt(1);
                    // Outgoing takes the count of the last flag-1 row, while every other row adds
                    // to incoming; for example, rows (0,3), (1,5), (2,1) give incoming 4 and
                    // outgoing 5.
                    if (fromMe == 1) {
                        outgoingToday = count;
                    } else {
                        incomingToday += count;
                    }
                }

            } catch (Throwable th2) {
                try {
                    throw th2;
                } finally {
                    AndroidViewHelper.closeWithSuppressed(countCursor, th2);
                }
            }
            AndroidViewHelper.closeWithSuppressed(countCursor, null);
        }
        MessageStats stats = new MessageStats(incomingToday, outgoingToday);
        ChatTurn lastPeer;
        Long peerGapMinutes = null;
        ChatTurn lastSelf;
        Long selfGapMinutes = null;
        ChatTurn lastTurn;
        ChatTurn firstTurn;

        {
            // Scans backward from the newest turn and stops at the first PEER or OTHER turn, so
            // lastPeer is the most recent message from the other side, or null if there is none.
            ListIterator<ChatTurn> listIterator = history.listIterator(history.size());
            lastPeer = null;
            while (true) {
                if (!listIterator.hasPrevious()) {
                    break;
                }
                ChatTurn previous = listIterator.previous();
                if (previous.getRole() == ChatTurn.Role.PEER || previous.getRole() == ChatTurn.Role.OTHER) {
                    lastPeer = previous;
                    break;
                }
            }

            if (lastPeer != null) {
                // Whole minutes, truncated by integer division and clamped at 0 so that a
                // timestamp in the future counts as 0; for example, 150000 ms ago gives 2.
                peerGapMinutes = ErrorLogger.coerceAtLeast((nowMs - lastPeer.getTimestamp()) / (long) 60000, 0L);
            }
            // Same backward scan, but only SELF turns count.
            ListIterator<ChatTurn> listIterator2 = history.listIterator(history.size());
            lastSelf = null;
            while (true) {
                if (!listIterator2.hasPrevious()) {
                    break;
                }
                ChatTurn previous2 = listIterator2.previous();
                if (previous2.getRole() == ChatTurn.Role.SELF) {
                    lastSelf = previous2;
                    break;
                }
            }

            if (lastSelf != null) {
                selfGapMinutes = ErrorLogger.coerceAtLeast((nowMs - lastSelf.getTimestamp()) / (long) 60000, 0L);
            }
            // The oldest turn, or null for an empty history; its role picks roleLabel further
            // down.
            firstTurn = CollectionUtils.firstOrNull(history);
        }
        String silence;
        // The silence label depends on the newest turn: one label for an empty history, otherwise
        // the history size, the minutes since that turn and its role decide.
        if (history.isEmpty()) {
            silence = c.t(new byte[]{},
                    new byte[]{});
        } else {
            lastTurn = CollectionUtils.last(history);
            long minutes = ErrorLogger.coerceAtLeast((nowMs - lastTurn.getTimestamp()) / (long) 60000, 0L);
            // The first branch needs both at least 8 turns and at most 30 minutes; 10 turns at 20
            // minutes match it, while 5 turns at 20 minutes fall to the 180-minute branch.
            if (history.size() >= 8 && minutes <= 30) {
                silence = c.t(new byte[]{},
                        new byte[]{});
            } else if (minutes <= 180) {
                silence = c.t(new byte[]{},
                        new byte[]{});
            } else if (lastTurn.getRole() == ChatTurn.Role.SELF && minutes > 180) {
                silence = c.t(new byte[]{},
                        new byte[]{});
            } else {
                silence = c.t(new byte[]{},
                        new byte[]{});
            }
        }
        Object responseMode = classifyResponseSpeed(stats, peerGapMinutes, selfGapMinutes);
        String timeBucket = describeTimeOfDay(calendar.get(11));
        String identityId = request.getIdentityId();
        // Count read from ProactiveReplyTracker for the request's identity; it is later emitted as
        // text.
        int proactiveCount = ProactiveReplyTracker.readIntConfig(identityId);
        Object sessionContext = getRuntimeVarOrDefault(request);
        // 对方间隔有效时优先使用，否则退回自己的间隔，都没有时为 -1
        long gapMinutes = -1L;
        // peerGapMinutes is clamped to 0 or more whenever it is set, so validPeerGap becomes null
        // only when there is no peer turn; with no peer turn and a self gap of 12, gapMinutes
        // becomes 12.
        long peerGapValue = peerGapMinutes != null ? peerGapMinutes : -1L;
        Long validPeerGap = peerGapValue;
        if (peerGapValue < 0L) {
            validPeerGap = null;
        }
        if (validPeerGap != null) {
            gapMinutes = validPeerGap;
        } else if (selfGapMinutes != null) {
            gapMinutes = selfGapMinutes;
        }
        ChatTurn.Role firstRole = firstTurn != null ? firstTurn.getRole() : null;
        // The ChatRoleSwitchMap index for the oldest turn's role picks the label; -1 means an
        // empty history, and any index outside -1 to 4 throws IllegalTriggerException.
        int roleIndex = firstRole == null ? -1 : ChatRoleSwitchMap.$SwitchMap$cn$valsaria$tools$agent$model$ChatTurn$Role[firstRole.ordinal()];
        String roleLabel;
        if (roleIndex == -1) {
            roleLabel = c.t(new byte[]{}, new byte[]{});
        } else if (roleIndex == 1) {
            roleLabel = c.t(new byte[]{},
                    new byte[]{});
        } else if (roleIndex == 2 || roleIndex == 3) {
            roleLabel = c.t(new byte[]{},
                    new byte[]{});
        } else if (roleIndex == 4) {
            roleLabel = c.t(new byte[]{},
                    new byte[]{});
        } else {
            throw new IllegalTriggerException();
        }
        // Two runtime variables are looked up by key; a missing value becomes "" and later falls
        // back to the c.t label through the isBlank check.
        String primaryRuntimeVar = (String) request.getRuntimeVars().get(c.t(new byte[]{},
                new byte[]{}
        ));
        if (primaryRuntimeVar == null) {
            primaryRuntimeVar = "";
        }
        String secondaryRuntimeVar = (String) request.getRuntimeVars().get(c.t(new byte[]{},
                new byte[]{}
        ));
        if (secondaryRuntimeVar == null) {
            secondaryRuntimeVar = "";
        }
        // linkedMapOf keeps insertion order. The weekend entry is "true" only for Calendar
        // SATURDAY or SUNDAY. The separate peer and self gap entries use a label when null, while
        // the combined gap entry uses -1.
        Map map = MapUtils.linkedMapOf(
                AndroidViewHelper.pairOf(c.t(new byte[]{},
                        new byte[]{}
                ), dateFormat.format(new Date(nowMs))),
                AndroidViewHelper.pairOf(c.t(new byte[]{}, new byte[]{}), describeWeekday(calendar.get(7))),
                AndroidViewHelper.pairOf(c.t(new byte[]{}, new byte[]{}), timeBucket),
                AndroidViewHelper.pairOf(c.t(new byte[]{},
                        new byte[]{}
                ), String.valueOf(calendar.get(7) == Calendar.SATURDAY || calendar.get(7) == Calendar.SUNDAY)),
                AndroidViewHelper.pairOf(c.t(new byte[]{},
                        new byte[]{}
                ), peerGapMinutes != null ? peerGapMinutes.toString() : c.t(new byte[]{},
                        new byte[]{}
                )),
                AndroidViewHelper.pairOf(c.t(new byte[]{},
                        new byte[]{}
                ), selfGapMinutes != null ? selfGapMinutes.toString() : c.t(new byte[]{},
                        new byte[]{}
                )),
                AndroidViewHelper.pairOf(c.t(new byte[]{},
                        new byte[]{}
                ), String.valueOf(gapMinutes)),
                AndroidViewHelper.pairOf(c.t(new byte[]{},
                        new byte[]{}
                ), String.valueOf(stats.incomingToday)),
                AndroidViewHelper.pairOf(c.t(new byte[]{},
                        new byte[]{}
                ), String.valueOf(stats.outgoingToday)),
                AndroidViewHelper.pairOf(c.t(new byte[]{},
                        new byte[]{}
                ), String.valueOf(proactiveCount)),
                AndroidViewHelper.pairOf(c.t(new byte[]{},
                        new byte[]{}
                ), roleLabel),
                AndroidViewHelper.pairOf(c.t(new byte[]{}, new byte[]{}), responseMode),
                AndroidViewHelper.pairOf(c.t(new byte[]{}, new byte[]{}), silence),
                AndroidViewHelper.pairOf(c.t(new byte[]{}, new byte[]{}), describeTriggerType(request.getTrigger())),
                AndroidViewHelper.pairOf(c.t(new byte[]{}, new byte[]{}), describeTriggerReason(request.getTrigger())),
                AndroidViewHelper.pairOf(c.t(new byte[]{},
                        new byte[]{}
                ), chooseReplyTone(request, timeBucket, silence)),
                AndroidViewHelper.pairOf(c.t(new byte[]{},
                        new byte[]{}
                ), StringUtils.isBlank(primaryRuntimeVar) ? c.t(new byte[]{},
                        new byte[]{}
                ) : primaryRuntimeVar),
                AndroidViewHelper.pairOf(c.t(new byte[]{},
                        new byte[]{}
                ), StringUtils.isBlank(secondaryRuntimeVar) ? c.t(new byte[]{},
                        new byte[]{}
                ) : secondaryRuntimeVar),
                AndroidViewHelper.pairOf(c.t(new byte[]{}, new byte[]{}), sessionContext)
        );
        // Every value is cast to String for the blank check, so each value placed in the map above
        // must be a String; blank entries are left out of the result.
        LinkedHashMap result = new LinkedHashMap();
        for (Object obj : map.entrySet()) {
            if (!StringUtils.isBlank((String) ((Map.Entry) obj).getValue())) {
                result.put(((Map.Entry) obj).getKey(), ((Map.Entry) obj).getValue());
            }
        }
        return result;
    }

    /**
     * 选择回复语气
     *
     * @param request    草稿请求
     * @param timeBucket 时间段标签
     * @param silence    静默时长标签
     * @return String 回复语气选择
     */
    public static String chooseReplyTone(DraftRequest request, String timeBucket, String silence) {
        // A null target message is treated as "" so the contains checks below can run.
        Object target = request.getTargetMessage();
        if (target == null) {
            target = "";
        }
        // Precedence matters: a Proactive trigger wins, then a keyword found in the target
        // message, then the time bucket, then the silence label, and otherwise the default tone.
        if (request.getTrigger() instanceof TriggerContext.Proactive) {
            return c.t(new byte[]{},
                    new byte[]{}
            );
        } else if (StringUtils.contains((CharSequence) target, c.t(new byte[]{}, new byte[]{}), false) || StringUtils.contains((CharSequence) target, c.t(new byte[]{},
                new byte[]{}
        ),
                false) || StringUtils.contains((CharSequence) target, c.t(new byte[]{},
                new byte[]{}
        ), false)) {
            return c.t(new byte[]{},
                    new byte[]{}
            );
        } else if (timeBucket.equals(c.t(new byte[]{}, new byte[]{}))) {
            return c.t(new byte[]{},
                    new byte[]{}
            );
        } else if (silence.equals(c.t(new byte[]{},
                new byte[]{}
        ))) {
            return c.t(new byte[]{},
                    new byte[]{}
            );
        } else {
            return c.t(new byte[]{},
                    new byte[]{}
            );
        }
    }

    /**
     * 根据今日消息数和最近的消息间隔判断对话节奏
     *
     * @param stats    消息统计
     * @param peerMins 距对方最后一条消息的分钟数
     * @param selfMins 距自己最后一条消息的分钟数
     * @return String 响应速度分类
     */
    public static String classifyResponseSpeed(MessageStats stats, Long peerMins, Long selfMins) {
        // Today's total uses both directions, and minutes is the smaller non-null gap; with no
        // gaps it is Long.MAX_VALUE, which fails both minute limits.
        int total = stats.incomingToday + stats.outgoingToday;
        List<Long> values = ArrayUtils2.filterNotNull(new Long[]{peerMins, selfMins});
        Long min = CollectionUtils.minOrNull(values);
        long minutes = min != null ? min : Long.MAX_VALUE;
        // The third label needs a total of at least 20 and at most 60 minutes; the second needs at
        // least 8 and at most 240; anything else gets the first. For example, a total of 25 at 45
        // minutes gives the third label, and at 100 minutes gives the second.
        return (total < 20 || minutes > 60) ? (total < 8 || minutes > 240) ? c.t(new byte[]{}, new byte[]{}) : c.t(new byte[]{},
                new byte[]{}
        ) : c.t(new byte[]{},
                new byte[]{}
        );
    }

    /**
     * 读取运行时变量，为空白时返回默认值
     *
     * @param request 草稿请求
     * @return String 运行时变量或默认值
     */
    public static String getRuntimeVarOrDefault(DraftRequest request) {
        // The stored value is cast to String, so under this key the runtime vars must hold a
        // String or nothing; a missing or blank value returns the default label.
        Object obj = request.getRuntimeVars().get(c.t(new byte[]{},
                new byte[]{}
        ));
        String str = (String) obj;
        if (str == null) {
            str = "";
        }
        String str2 = str;
        return StringUtils.isBlank(str2) ? c.t(new byte[]{},
                new byte[]{}
        ) : str2;
    }

    /**
     * 按小时返回时间段标签
     *
     * @param hour 小时
     * @return String 时间段标签
     */
    public static String describeTimeOfDay(int hour) {
        // Half-open ranges: [5,11), [11,14), [14,19), [19,23); hour 23, hours 0 to 4 and any
        // out-of-range value reach the last label. For example, hour 13 gives the second label.
        if (5 <= hour && hour < 11) {
            return c.t(new byte[]{}, new byte[]{});
        } else if (11 <= hour && hour < 14) {
            return c.t(new byte[]{}, new byte[]{});
        } else if (14 <= hour && hour < 19) {
            return c.t(new byte[]{}, new byte[]{});
        } else if (19 <= hour && hour < 23) {
            return c.t(new byte[]{}, new byte[]{});
        } else {
            return c.t(new byte[]{},
                    new byte[]{}
            );
        }
    }

    /**
     * 返回触发原因
     *
     * @param trigger 触发上下文
     * @return String 触发原因描述
     */
    public static String describeTriggerReason(TriggerContext trigger) {
        // Each trigger subtype supplies its own text; any other TriggerContext subtype throws
        // IllegalTriggerException.
        if (trigger instanceof TriggerContext.Manual) {
            return ((TriggerContext.Manual) trigger).getReason();
        } else if (trigger instanceof TriggerContext.External) {
            // listOfNotNull drops a null source or payload, and blank strings are filtered next,
            // so source "x" with payload "  " gives just "x"; two present values are joined with
            // one space.
            Iterable source = CollectionUtils.listOfNotNull(new String[]{((TriggerContext.External) trigger).getSource(), ((TriggerContext.External) trigger).getPayload()});
            ArrayList result = new ArrayList();
            for (Object obj : source) {
                if (!StringUtils.isBlank((String) obj)) {
                    result.add(obj);
                }
            }
            String joinToString = CollectionUtils.joinToString(result, " ", null, null, null, 62);
            return joinToString;
        } else if (trigger instanceof TriggerContext.Proactive) {
            return ((TriggerContext.Proactive) trigger).getIntent();
        } else {
            throw new IllegalTriggerException(0);
        }
    }

    /**
     * 返回触发类型
     *
     * @param trigger 触发上下文
     * @return String 触发类型描述
     */
    public static String describeTriggerType(TriggerContext trigger) {
        // One fixed label per trigger subtype; an unknown subtype throws, the same as in
        // describeTriggerReason.
        if (trigger instanceof TriggerContext.Manual) {
            return c.t(new byte[]{},
                    new byte[]{}
            );
        } else if (trigger instanceof TriggerContext.External) {
            return c.t(new byte[]{},
                    new byte[]{}
            );
        } else if (trigger instanceof TriggerContext.Proactive) {
            return c.t(new byte[]{},
                    new byte[]{}
            );
        } else {
            throw new IllegalTriggerException(0);
        }
    }

    /**
     * 返回星期标签
     *
     * @param dayOfWeek 星期
     * @return String 星期标签
     */
    public static String describeWeekday(int dayOfWeek) {
        // The values follow Calendar's DAY_OF_WEEK numbering (1 is SUNDAY, 7 is SATURDAY), as
        // buildPromptVars passes calendar.get(7); any other value returns the default label.
        switch (dayOfWeek) {
            case 1:
                return c.t(new byte[]{},
                        new byte[]{}
                );
            case 2:
                return c.t(new byte[]{},
                        new byte[]{}
                );
            case 3:
                return c.t(new byte[]{},
                        new byte[]{}
                );
            case 4:
                return c.t(new byte[]{},
                        new byte[]{}
                );
            case 5:
                return c.t(new byte[]{},
                        new byte[]{}
                );
            case 6:
                return c.t(new byte[]{},
                        new byte[]{}
                );
            case 7:
                return c.t(new byte[]{},
                        new byte[]{}
                );
            default:
                return c.t(new byte[]{},
                        new byte[]{}
                );
        }
    }
}
