/*
 * Queries the account credit endpoint on the configured API base and returns a Pair of a success
 * flag and a display string. invoke builds a fresh instance through create and runs invokeSuspend,
 * which does blocking HTTP I/O with no suspension point on whatever thread runs it. A 2xx reply
 * yields the formatted balance, any other status yields a status message, and any thrown error
 * becomes a (false, message) Pair.
 */
package app.speak;

import cn.valsaria.tools.app.code.soul.AndroidViewHelper;
import cn.valsaria.tools.app.code.soul.ErrorLogger;

import app.common.text.CharsetConstants;
import app.common.text.StringUtils;
import app.hook6.UiHelpers;
import kotlin.Pair;
import core.ResultUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

/**
 * 通过 /wallet/self/api-credit 接口查询账户额度，结果为 (是否成功, 提示文本)
 */
public final class CreditFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create to the scope the coroutine was started with.
     */
    public Object scope;
    /**
     * Sent as the Bearer credential; create copies it into each new instance.
     */
    public final String apiKey;

    public CreditFetcher(String apiKey, Continuation continuation) {
        super(2, continuation);
        this.apiKey = apiKey;
    }

    /**
     * Makes a new instance for every start, so separate runs never share the scope field.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CreditFetcher creditFetcher = new CreditFetcher(apiKey, continuation);
        creditFetcher.scope = obj;
        return creditFetcher;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Passes Unit as the first resume value, so throwOnFailure at the top of invokeSuspend
        // sees a success.
        CreditFetcher creditFetcher = (CreditFetcher) create((CoroutineScope) obj, (Continuation) obj2);
        return creditFetcher.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when the coroutine is resumed with a failure result, before any request is
        // made.
        ErrorLogger.throwOnFailure(obj);
        try {
            // A trailing '/' is removed so that a base ending in "/api/" gives
            // ".../api/wallet/self/api-credit" with no doubled slash.
            String apiBase = StringUtils.trimTrailing(ApiBaseStore.getApiBase(), '/');
            URLConnection openConnection = new URL(apiBase + "/wallet/self/api-credit").openConnection();
            HttpURLConnection httpURLConnection = (HttpURLConnection) openConnection;
            try {
                httpURLConnection.setRequestMethod(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                // The Bearer header from the key and the login token from ApiBaseStore go out on
                // the same request.
                httpURLConnection.setRequestProperty(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), "Bearer ".concat(this.apiKey));
                ApiBaseStore.addLoginToken(httpURLConnection);
                // Ten-second limits for connect and read; a timeout throws and ends in the catch
                // below as a failure Pair.
                httpURLConnection.setConnectTimeout(10000);
                httpURLConnection.setReadTimeout(10000);
                // Blocks until the status line arrives; the check below accepts 200 through 299
                // inclusive.
                int responseCode = httpURLConnection.getResponseCode();
                if (200 <= responseCode && responseCode < 300) {
                    InputStream inputStream = httpURLConnection.getInputStream();
                    String str;
                    // On a read error the stream is closed with that error attached as suppressed
                    // and the error is rethrown; on success it is closed once with no pending
                    // error.
                    try {
                        str = new String(ErrorLogger.readStreamBytes(inputStream), CharsetConstants.DEFAULT);
                    } catch (Throwable th) {
                        AndroidViewHelper.closeWithSuppressed(inputStream, th);
                        throw th;
                    }
                    AndroidViewHelper.closeWithSuppressed(inputStream, null);
                    // A missing or non-numeric field gives 0.0, so a 2xx body without the field
                    // still reports success with a zero balance.
                    double optDouble = new JSONObject(str).optDouble(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), 0.0d);
                    Object[] objArr = new Object[1];
                    objArr[0] = Double.valueOf(optDouble);
                    String format = String.format(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), Arrays.copyOf(objArr, objArr.length));
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                    String text = "".concat(format);
                    return new Pair(Boolean.TRUE, text);
                } else {
                    // For example a 401 reply gives (false, "API Key 无效 (HTTP 401)"); the body is
                    // not read.
                    return new Pair(Boolean.FALSE, "API Key 无效 (HTTP " + responseCode + ")");
                }
            } finally {
                // Runs on every exit from the try, including both returns above.
                httpURLConnection.disconnect();
            }
        } catch (Throwable th2) {
            // Wraps the throwable as a Result failure so exceptionOrNull can pull it back out.
            Object failure = ErrorLogger.toFailure(th2);

            Throwable ex = ResultUtils.exceptionOrNull(failure);
            if (ex != null) {
                String message = ex.getMessage();
                String secondMessage = ex.getMessage();
                // When the message contains the fixed substring, a fixed replacement text is
                // shown; otherwise the raw message is passed through concatStrings.
                String msg = (message != null && StringUtils.containsString(message, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false))
                        || (secondMessage != null && StringUtils.containsString(secondMessage, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false))
                        ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{})
                        : UiHelpers.concatStrings("", ex.getMessage());
                failure = new Pair(Boolean.FALSE, msg);
            }
            return failure;
        }
    }
}
