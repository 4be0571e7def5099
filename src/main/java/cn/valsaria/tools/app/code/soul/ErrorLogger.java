package cn.valsaria.tools.app.code.soul;

import cn.valsaria.tools.data.dao.DaoSession;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.collections.Grouping;
import kotlin.collections.GroupingKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.io.ByteStreamsKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * R8 grab-bag of Kotlin stdlib functions (kotlin.Result, ranges, kotlin.io streams, grouping)
 * under the names its callers use.
 */
public final class ErrorLogger {
    /** The app's database session, opened by MyApp (or the module's start). */
    public static DaoSession session;

    private ErrorLogger() {
    }

    /** A confirmation's restart (the adaptation result's with no errors, and ActionItemMapper kind 21's): the host starts anew. */
    public static void logEmptyList() {
        app.home.AppContext2.restartApp();
    }

    public static void onDialogConfirmed() {
        logEmptyList();
    }

    public static DaoSession getDaoSession() {
        return session;
    }

    public static DaoSession getSession() {
        return session;
    }

    public static DaoSession getDatabase() {
        return session;
    }

    public static DaoSession getInstance() {
        return session;
    }

    /** A class's member finder (its constructors: findConstructors). */
    public static finder.MethodFinder reflect(Class<?> type) {
        return new finder.MethodFinder(type);
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static Object failure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static Object toFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static Object handleFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static Serializable report(Throwable exception) {
        return (Serializable) ResultKt.createFailure(exception);
    }

    public static Object log(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static int clamp(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static float clamp(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static int clampInt(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static float clampFloat(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static int coerceIn(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static long coerceAtLeast(long value, long min) {
        return RangesKt.coerceAtLeast(value, min);
    }

    public static long atLeast(long value, long min) {
        return RangesKt.coerceAtLeast(value, min);
    }

    public static IntRange range(int from, int until) {
        return RangesKt.until(from, until);
    }

    public static ranges.IntSpan until(int from, int until) {
        return new ranges.IntSpan(from, until - 1);
    }

    public static byte[] readBytes(InputStream in) {
        return ByteStreamsKt.readBytes(in);
    }

    public static byte[] readStreamBytes(InputStream in) {
        return ByteStreamsKt.readBytes(in);
    }

    public static byte[] readAllBytes(InputStream in) {
        return ByteStreamsKt.readBytes(in);
    }

    public static long copyTo(InputStream in, OutputStream out, int bufferSize) {
        return ByteStreamsKt.copyTo(in, out, bufferSize);
    }

    public static long copyStream(InputStream in, OutputStream out, int bufferSize) {
        return ByteStreamsKt.copyTo(in, out, bufferSize);
    }

    public static long copy(InputStream in, OutputStream out) {
        return copyStream(in, out);
    }

    public static long copyStream(InputStream in, OutputStream out) {
        return ByteStreamsKt.copyTo(in, out, 8192);
    }

    public static Map eachCount(Grouping grouping) {
        return GroupingKt.eachCount(grouping);
    }

    public static Map countBy(Grouping grouping) {
        return GroupingKt.eachCount(grouping);
    }

    public static Map countWords(Grouping grouping) {
        return GroupingKt.eachCount(grouping);
    }

    public static CoroutineContext combineContext(CoroutineContext context, CoroutineContext other) {
        return context.plus(other);
    }

    /**
     * A persona reply as the segments to send: split after sentence ends when segment replies are allowed (the
     * last segments joined so there are at most maxReplySegments), the first at once and each next one after a
     * random delay between segmentDelayMinSec and segmentDelayMaxSec; as voice when TTS or voice persona replies
     * (personaReplyMode 2) are on. A new message aborts the rest unless the interruption policy is 0.
     */
    public static cn.valsaria.tools.app.code.wx.autoreply.WxPersonaReplyPlan createPersonaPlan(
            cn.valsaria.tools.app.code.wx.autoreply.WxPersonaReplyContext context, String reply) {
        cn.valsaria.tools.app.code.wx.autoreply.WxAutoReplyConfig config = context.effectiveConfig;
        cn.valsaria.tools.app.code.wx.autoreply.SendType type = Boolean.TRUE.equals(config.getEnableTTS())
                || Integer.valueOf(2).equals(config.getPersonaReplyMode())
                ? cn.valsaria.tools.app.code.wx.autoreply.SendType.VOICE : cn.valsaria.tools.app.code.wx.autoreply.SendType.TEXT;
        java.util.List<String> parts = new java.util.ArrayList<>();
        if (Boolean.TRUE.equals(config.getAllowSegmentReply())) {
            for (String part : reply.split("(?<=[\u3002\uff01\uff1f!?.\n])")) {
                if (!part.trim().isEmpty()) parts.add(part.trim());
            }
        }
        if (parts.isEmpty()) parts.add(reply);
        int max = config.getMaxReplySegments() == null ? 1 : Math.max(1, config.getMaxReplySegments());
        while (parts.size() > max) {
            String last = parts.remove(parts.size() - 1);
            parts.set(parts.size() - 1, parts.get(parts.size() - 1) + last);
        }
        int minDelay = config.getSegmentDelayMinSec() == null ? 0 : config.getSegmentDelayMinSec();
        int maxDelay = config.getSegmentDelayMaxSec() == null ? minDelay : Math.max(minDelay, config.getSegmentDelayMaxSec());
        java.util.Random random = new java.util.Random();
        java.util.ArrayList segments = new java.util.ArrayList();
        for (int i = 0; i < parts.size(); i++) {
            long delay = i == 0 ? 0L : (minDelay + random.nextInt(maxDelay - minDelay + 1)) * 1000L;
            segments.add(new cn.valsaria.tools.app.code.wx.autoreply.WxPersonaReplySegment(parts.get(i), type, delay,
                    "segment " + (i + 1) + "/" + parts.size()));
        }
        return new cn.valsaria.tools.app.code.wx.autoreply.WxPersonaReplyPlan(context.isGroup
                ? cn.valsaria.tools.app.code.wx.autoreply.ReplyScene.GROUP : cn.valsaria.tools.app.code.wx.autoreply.ReplyScene.PRIVATE,
                segments, !Integer.valueOf(0).equals(config.getInterruptionPolicy()));
    }

    public static long copy(InputStream in, OutputStream out, int bufferSize) {
        return ByteStreamsKt.copyTo(in, out, bufferSize);
    }
}
