/*
 * Resolves a voice-related setting and runs this module's hook setup. fetchConfigValue reads a
 * keyed value from an in-memory map. On a miss it falls back to the persistent store and caches
 * the result. When the trimmed value starts with one of two prefixes, it is opened as a URL and
 * the response body becomes the result; otherwise a fixed fallback is returned. startScheduler
 * starts a repeating TaskRunnable on the lazily created executor, and onHook registers four
 * ActionClickListener instances; the executor, the started flag and pendingSet are static and
 * shared by all callers.
 */
package app.hook6;
import runtime.TypeRefs;
import kotlin.reflect.KClass;
import runtime.Checks;
import runtime.TypeRefs;
import kotlin.reflect.KClass;
import runtime.Checks;

import android.text.TextUtils;

import app.cache.CacheConstants;
import app.cache.CacheStore;
import app.common.text.CharsetConstants;
import app.common.text.IntParser;
import app.common.text.NumberParser;
import app.common.text.StringUtils;
import app.common.text.StringUtils;
import kotlin.Result.Failure;
import kotlin.Lazy;
import core.ResultUtils;
import app.core.HookContext;
import app.hook3.TaskRunnable;
import runtime.Checks;
import runtime.TypeRefs;
import kotlin.reflect.KClass;
import util.ViewFactory;
import hook.HookModule;
import app.ui.theme.AppUtils;
import app.ui.theme.Logger;
import cn.valsaria.tools.app.code.soul.AndroidViewHelper;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.app.code.wechat.TaskDispatcher;
import cn.valsaria.tools.db.data.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 语音配置：读取配置的地址，必要时通过网络获取内容，并注册相关动作。
 */
public final class VoiceConfigManager extends HookModule {
    /**
     * Singleton instance; all mutable state below is static, so it is shared regardless of which
     * instance is used.
     */
    public static final VoiceConfigManager INSTANCE = new VoiceConfigManager();
    /**
     * Lazily holds a TaskDispatcher built with 22; startScheduler casts the lazy value to
     * ScheduledExecutorService, so that cast fails with ClassCastException if the value is
     * anything else.
     */
    public static final Lazy executor = AppUtils.lazyValue(new TaskDispatcher(22));

    /**
     * Insertion-ordered set wrapped for synchronized access; single calls lock internally, but
     * iterating it still requires holding the set's own lock.
     */
    public static final Set<Object> pendingSet = Collections.synchronizedSet(new LinkedHashSet<>());
    /**
     * Volatile so a write made on one thread is visible to startScheduler running on another.
     */
    public static volatile boolean started = false;

    /**
     * Formats the current time with a pattern string built from two byte arrays and the device's
     * default locale; a fresh SimpleDateFormat per call avoids sharing that non-thread-safe class
     * between threads.
     */
    public static String concatStrings() {
        return new SimpleDateFormat(com.bumptech.glide.c.t( // 格式化当前时间为字符串
                new byte[]{},
                new byte[]{}
        ), Locale.getDefault()).format(new Date());
    }

    /**
     * Always returns a non-null string. It returns the fetched remote body when the configured
     * value leads to a reachable resource with non-blank content, and a fallback otherwise. The
     * network request runs on the calling thread, with up to 5 s to connect and 5 s to read.
     */
    public static String fetchConfigValue() {
        String key = ViewFactory.decode( // 配置键
                new byte[]{},
                new byte[]{}
        );
        // A hit skips the store lookup; a hit that is not a String is converted to a String before
        // use.
        Object cached = CacheConstants.configMap.get(key); // 从内存缓存读取
        if (cached != null) {
            if (!(cached instanceof String)) {
                String str = cached.toString();
                try {
                    // The target type is fixed to String, so every numeric and boolean branch
                    // below is skipped and converted stays as the cached value's toString result;
                    // a cached Integer 7, for example, becomes "7".
                    KClass type = TypeRefs.of(String.class); // 按目标类型转换缓存值
                    Object converted = str;
                    if (type.equals(TypeRefs.of(Integer.TYPE))) {
                        if (cached instanceof Number) {
                            converted = Integer.valueOf(((Number) cached).intValue());
                        } else if (cached instanceof Boolean) {
                            converted = Integer.valueOf(((Boolean) cached).booleanValue() ? 1 : 0);
                        } else {
                            Double d2 = NumberParser.toDoubleOrNull(str);
                            converted = d2 != null ? Integer.valueOf((int) d2.doubleValue()) : IntParser.toIntOrNull(str);
                        }
                    } else if (type.equals(TypeRefs.of(Long.TYPE))) {
                        if (cached instanceof Number) {
                            converted = Long.valueOf(((Number) cached).longValue());
                        } else if (cached instanceof Boolean) {
                            converted = Long.valueOf(((Boolean) cached).booleanValue() ? 1L : 0L);
                        } else {
                            Double d3 = NumberParser.toDoubleOrNull(str);
                            converted = d3 != null ? Long.valueOf((long) d3.doubleValue()) : IntParser.toLongOrNull(str);
                        }
                    } else if (type.equals(TypeRefs.of(Double.TYPE))) {
                        if (cached instanceof Number) {
                            converted = Double.valueOf(((Number) cached).doubleValue());
                        } else if (cached instanceof Boolean) {
                            converted = Double.valueOf(((Boolean) cached).booleanValue() ? 1.0d : 0.0d);
                        } else {
                            converted = NumberParser.toDoubleOrNull(str);
                        }
                    } else if (type.equals(TypeRefs.of(Float.TYPE))) {
                        if (cached instanceof Number) {
                            converted = Float.valueOf(((Number) cached).floatValue());
                        } else if (cached instanceof Boolean) {
                            converted = Float.valueOf(((Boolean) cached).booleanValue() ? 1.0f : 0.0f);
                        } else {
                            converted = NumberParser.toFloatOrNull(str);
                        }
                    } else if (type.equals(TypeRefs.of(Boolean.TYPE))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            converted = Boolean.valueOf(((Number) cached).intValue() != 0);
                        } else if (cached instanceof String) {
                            boolean parsed;
                            if (Checks.areEqual(converted, com.bumptech.glide.c.t( // 比较两个对象内容是否相等
                                    new byte[]{},
                                    new byte[]{}
                            ))) {
                                parsed = true;
                            } else {
                                Boolean strict = StringUtils.toBooleanStrictOrNull(str); // 转换字符串为布尔或空值
                                parsed = strict != null ? strict.booleanValue() : Boolean.parseBoolean(str);
                            }
                            converted = parsed;
                        } else {
                            converted = null;
                        }
                    } else if (!type.equals(TypeRefs.of(String.class))) {
                        converted = null;
                    }
                    String result = (String) converted;
                    cached = result != null ? result : "";
                } catch (Exception e) {
                    e.printStackTrace();
                    cached = "";
                }
            }
        } else {
            // On a cache miss, a missing Config and a null value both become "", and that empty
            // string is still stored, so later calls hit the cache instead of querying the store
            // again.
            Config config = CacheStore.getConfig(key); // 通过键从存储中获取配置对象
            String value = config != null ? config.getValue() : null; // 获取配置值字符串
            String stringResult = value != null ? value : ""; // 值为空时替换为空字符串
            com.bumptech.glide.c.t(
                    new byte[]{},
                    new byte[]{}
            );
            CacheConstants.configMap.put(key, stringResult); // 把配置值存入配置数据映射表
            cached = stringResult;
        }
        String value2 = StringUtils.trim((String) cached).toString(); // 去除首尾空白
        boolean blank = StringUtils.isBlank(value2); // 检查字符串是否为空或空白
        String response = null;
        // Only a non-blank value starting with one of two prefixes, compared ignoring case, is
        // opened as a URL; any other non-blank value is only logged, and the fallback is used.
        if (!blank && (StringUtils.startsWith(value2, com.bumptech.glide.c.t( // 判断字符串是否以指定内容开头，忽略大小写
                new byte[]{},
                new byte[]{}
        ), true) || StringUtils.startsWith(value2, com.bumptech.glide.c.t( // 检查字符串是否以指定前缀开头
                new byte[]{},
                new byte[]{}
        ), true))) {
            Object fetched = null;
            try {
                // The cast to HttpURLConnection throws ClassCastException for non-HTTP
                // connections; like every other error in this block, it is caught below and turned
                // into a failure value.
                URLConnection urlConnectionOpenConnection = new URL(value2).openConnection(); // 建立 URL 连接对象
                HttpURLConnection conn = (HttpURLConnection) urlConnectionOpenConnection;
                conn.setConnectTimeout(5000); // 设置连接超时时间 5000 毫秒
                conn.setReadTimeout(5000); // 设置读取超时时间 5000 毫秒
                conn.setRequestMethod(com.bumptech.glide.c.t(
                        new byte[]{},
                        new byte[]{}
                )); // 设置请求方法
                conn.setInstanceFollowRedirects(true); // 设置是否自动跟随重定向
                conn.setRequestProperty(com.bumptech.glide.c.t(
                        new byte[]{},
                        new byte[]{}
                ), com.bumptech.glide.c.t(
                        new byte[]{},
                        new byte[]{}
                )); // 设置请求头属性
                try {
                    int code = conn.getResponseCode(); // 获取服务器响应状态码
                    // Only 2xx codes are read. A 204 reads an empty body that trims to blank and
                    // leads to the fallback, while a 404 is logged and leaves fetched null.
                    if (200 <= code && code < 300) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), CharsetConstants.UTF_8), 8192); // 创建带缓冲的字符输入流
                        String body;
                        try {
                            body = com.bumptech.glide.d_2.J(reader); // 读取完整字符串
                        } catch (Throwable th) {
                            // Closes the reader, attaching the original error as suppressed, then
                            // rethrows it, which mirrors try-with-resources.
                            AndroidViewHelper.closeWithSuppressed(reader, th);
                            throw th;
                        }
                        AndroidViewHelper.closeWithSuppressed(reader, (Throwable) null);
                        fetched = StringUtils.trim(body).toString(); // 去除首尾空白
                    } else {
                        Logger.warn(com.bumptech.glide.c.t( // 打印错误提示和字符串日志
                                new byte[]{},
                                new byte[]{}
                        ), value2, "code=" + code);
                    }
                } catch (Throwable t) {
                    conn.disconnect();
                    throw t;
                }
                conn.disconnect();
            } catch (Throwable th2) {
                // Any throwable, including one from the URL constructor, is wrapped here, so the
                // network step never makes fetchConfigValue throw.
                fetched = ErrorLogger.failure(th2);
            }
            Throwable fetchException = ResultUtils.exceptionOrNull(fetched);
            if (fetchException != null) {
                Logger.warn(com.bumptech.glide.c.t(
                        new byte[]{},
                        new byte[]{}
                ), value2, fetchException);
            }
            // A Failure value never becomes response; a non-2xx response also leaves response
            // null.
            if (!(fetched instanceof Failure)) {
                response = (String) fetched;
            }
        } else if (!blank) {
            Logger.warn(com.bumptech.glide.c.t(
                    new byte[]{},
                    new byte[]{}
            ), value2);
        }
        // A blank or missing response falls through to the fallback, so an empty remote body never
        // overrides it.
        if (response != null && !StringUtils.isBlank(response)) {
            return response;
        }
        // The fallback comes from a lookup on two constant strings; if that lookup yields null or
        // empty, a fixed constant string is returned instead.
        String fallback = com.bumptech.glide.load.data.l_2.y(com.bumptech.glide.c.t(
                new byte[]{},
                new byte[]{}
        ), com.bumptech.glide.c.t(
                new byte[]{},
                new byte[]{}
        ));
        if (TextUtils.isEmpty(fallback)) {
            fallback = com.bumptech.glide.c.t(
                    new byte[]{},
                    new byte[]{}
            );
        }
        return fallback;
    }

    /**
     * Once the flag is set, later calls return immediately. With a fixed delay, a first run
     * starting at 5 s and taking 2 s puts the next run at 37 s.
     */
    public static void startScheduler() {
        if (!started) {
            started = true;
            // 首次延迟 5 秒，之后每次结束后间隔 30 秒再执行
            ((ScheduledExecutorService) executor.getValue())
                    .scheduleWithFixedDelay(new TaskRunnable(20), 5, 30, TimeUnit.SECONDS);
        }
    }

    /**
     * Registers four actions, each pairing a string built from byte arrays with an
     * ActionClickListener constructed with 13, 14, 15 and 16 in turn.
     */
    @Override
    public final void onHook(HookContext context) {
        com.bumptech.glide.d_2.P(
                com.bumptech.glide.c.t( // 解码字节数组为字符串
                        new byte[]{},
                        new byte[]{}
                ),
                new ActionClickListener(13)
        );
        com.bumptech.glide.d_2.P(com.bumptech.glide.c.t( // 解码字节数组为字符串
                new byte[]{},
                new byte[]{}
        ), new ActionClickListener(14));
        com.bumptech.glide.d_2.P(com.bumptech.glide.c.t( // 解码字节数组为字符串
                new byte[]{},
                new byte[]{}
        ), new ActionClickListener(15));
        com.bumptech.glide.d_2.P(com.bumptech.glide.c.t( // 解码字节数组为字符串
                new byte[]{},
                new byte[]{}
        ), new ActionClickListener(16));
    }
}
