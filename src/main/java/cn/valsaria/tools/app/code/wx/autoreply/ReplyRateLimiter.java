/*
 * Keeps sliding-window send limits, with one list of timestamps for all conversations and one list
 * per conversation key. recordRequest, also reached through onReplySent, appends the current time
 * to both lists and prunes with a one-hour window. checkGlobalLimit and checkUserLimit prune to
 * their own window and block once the remaining count reaches the limit. Because recording prunes
 * to one hour, a longer check window never counts older sends.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import cn.valsaria.tools.app.code.wechat.ExpiryFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class ReplyRateLimiter {
    public static int counter;
    public static final String globalKey;
    public static final ReplyRateLimiter INSTANCE;
    /**
     * Each list is guarded by synchronizing on the list itself; the map only makes lookup and
     * insertion concurrent.
     */
    public static final ConcurrentHashMap<String, List<Long>> userTimestamps;
    /**
     * Guarded by synchronizing on this list in each method that adds to it or prunes it.
     */
    public static final ArrayList<Long> globalTimestamps;
    /**
     * Per-conversation total of recorded sends; unlike the timestamp lists it is never pruned.
     */
    public static final ConcurrentHashMap<String, Integer> userCounts;
    public static final ConcurrentHashMap userStates;

    static {
        String string = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        globalKey = string;
        ReplyRateLimiter replyRateLimiter = new ReplyRateLimiter();
        INSTANCE = replyRateLimiter;
        userTimestamps = new ConcurrentHashMap<>();
        globalTimestamps = new ArrayList<>();
        userCounts = new ConcurrentHashMap<>();
        userStates = new ConcurrentHashMap<>();
    }

    /**
     * A maxMessages of zero or less turns the limit off. With a limit of 3, two timestamps left
     * after pruning give Allowed, and three give Blocked.
     */
    public static SafetyCheckResult checkGlobalLimit(int maxMessages, long windowMs) {
        if (maxMessages <= 0) {
            return SafetyCheckResult.Allowed.INSTANCE;
        }
        ArrayList arrayList = globalTimestamps;
        synchronized (arrayList) {
            INSTANCE.getClass();
            pruneOlderThan(arrayList, windowMs);
            if (arrayList.size() >= maxMessages) {
                // The reason text depends on whether the window is exactly 60000 ms, followed by
                // the limit.
                return new SafetyCheckResult.Blocked("" + (windowMs == 60000 ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : com.bumptech.glide.c.t(new byte[]{}, new byte[]{})) + "" + maxMessages + "");
            }
            return SafetyCheckResult.Allowed.INSTANCE;
        }
    }

    public static SafetyCheckResult checkUserLimit(int maxMessages, String conversationKey, long windowMs) {
        if (maxMessages <= 0) {
            return SafetyCheckResult.Allowed.INSTANCE;
        }
        ConcurrentHashMap<String, List<Long>> concurrentHashMap = userTimestamps;
        List<Long> list = concurrentHashMap.get(conversationKey);
        // A conversation with no recorded sends is allowed without taking any lock.
        if (list == null) {
            return SafetyCheckResult.Allowed.INSTANCE;
        }
        synchronized (list) {
            INSTANCE.getClass();
            pruneOlderThan(list, windowMs);
            // An emptied list is dropped from the map so the map does not grow; the limit is
            // positive here, so an empty list still returns Allowed.
            if (list.isEmpty()) {
                concurrentHashMap.remove(conversationKey);
            }
            if (list.size() >= maxMessages) {
                return new SafetyCheckResult.Blocked("\u7528\u6237\u9891\u7387\u8d85\u9650: " + (windowMs == 60000 ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : com.bumptech.glide.c.t(new byte[]{}, new byte[]{})) + "" + maxMessages + "");
            }
            return SafetyCheckResult.Allowed.INSTANCE;
        }
    }

    public static void pruneOlderThan(List list, long windowMs) {
        // The cutoff is now minus the window, for example 60000 ms before now for a one-minute
        // window, and ExpiryFilter checks each entry against it.
        long jCurrentTimeMillis = System.currentTimeMillis() - windowMs;
        kotlin.collections.CollectionsKt.removeAll(list, new ExpiryFilter(2, jCurrentTimeMillis));
    }

    public static void recordRequest(String conversationId) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        ArrayList arrayList = globalTimestamps;
        synchronized (arrayList) {
            arrayList.add(Long.valueOf(jCurrentTimeMillis));
            INSTANCE.getClass();
            // Pruning on every record keeps each list to one hour, which bounds its size.
            pruneOlderThan(arrayList, 3600000L);
        }
        ConcurrentHashMap<String, List<Long>> concurrentHashMap = userTimestamps;
        List<Long> list = concurrentHashMap.get(conversationId);
        // putIfAbsent settles a race between two first sends for one conversation: the losing
        // caller adopts the list already stored, so its timestamp does not go into a list outside
        // the map.
        if (list == null) {
            list = new ArrayList<>();
            List<Long> existing = concurrentHashMap.putIfAbsent(conversationId, list);
            if (existing != null) {
                list = existing;
            }
        }
        synchronized (list) {
            list.add(Long.valueOf(jCurrentTimeMillis));
            pruneOlderThan(list, 3600000L);
            if (list.isEmpty()) {
                concurrentHashMap.remove(conversationId);
            }
        }
        ConcurrentHashMap<String, Integer> concurrentHashMap2 = userCounts;
        Integer num = concurrentHashMap2.get(conversationId);
        // A first send for a conversation stores 1.
        concurrentHashMap2.put(conversationId, Integer.valueOf(num != null ? num.intValue() : 0) + 1);
        counter = 0;
    }

    /**
     * Same as recordRequest, so each sent reply counts against both the global and the
     * per-conversation window.
     */
    public static void onReplySent(String conversationId) {
        recordRequest(conversationId);
    }
}
