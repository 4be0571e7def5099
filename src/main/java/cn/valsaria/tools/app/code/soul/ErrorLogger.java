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
}
