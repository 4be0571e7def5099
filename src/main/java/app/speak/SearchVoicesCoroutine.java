/*
 * Queries the voice model list for one page and returns a Pair built by ApiBaseStore.parseVoices.
 * The URL is formed from the store's base URL plus page, sort, optional title and optional
 * language parameters. A GET-style request is sent with an optional bearer header and the store's
 * login token. Any non-2xx status or thrown error yields Pair(0, empty list), so callers never
 * receive a failure value.
 */
package app.speak;

import cn.valsaria.tools.app.code.soul.AndroidViewHelper;
import cn.valsaria.tools.app.code.soul.ErrorLogger;

import runtime.Checks;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.collections.EmptyList;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Pair;
import core.ResultUtils;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import app.common.text.CharsetConstants;
import app.common.text.StringUtils;
import app.hook6.UiHelpers;
import app.ui.theme.Logger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public final class SearchVoicesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final int $pageSize;
    public final int $pageNumber;
    public final String $sortBy;
    public final String $title;
    public final String $language;

    /**
     * Arguments are, in order: page size, page number, sort key, title and language.
     */
    public SearchVoicesCoroutine(int i, int i2, String str, String str2, String str3, Continuation continuation) {
        super(2, continuation);
        this.$pageSize = i;
        this.$pageNumber = i2;
        this.$sortBy = str;
        this.$title = str2;
        this.$language = str3;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SearchVoicesCoroutine searchVoicesCoroutine = new SearchVoicesCoroutine(this.$pageSize, this.$pageNumber, this.$sortBy, this.$title, this.$language, continuation);
        searchVoicesCoroutine.L$0 = obj;
        return searchVoicesCoroutine;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SearchVoicesCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object createFailure;
        EmptyList emptyList = EmptyList.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        ApiBaseStore fishAudioConfig = ApiBaseStore.INSTANCE;
        fishAudioConfig.getClass();
        String apiKey = ApiBaseStore.getVoiceId();
        // Trailing slashes are removed so the path joins cleanly. For example "base/" plus
        // "/model" becomes "base/model", not "base//model".
        String trimEnd = StringUtils.trimEnd(ApiBaseStore.getBaseUrl(), '/');
        int i = this.$pageSize;
        int i2 = this.$pageNumber;
        String str = this.$sortBy;
        String str2 = this.$title;
        try {
            // The page size, page number and sort key go into the query exactly as given.
            StringBuilder sb = new StringBuilder(trimEnd + "/model?page_size=" + i + "&page_number=" + i2 + "&sort_by=" + str);
            // An empty title adds no parameter. A null title throws here, and the outer catch
            // turns that into the empty fallback.
            if (str2.length() > 0) {
                // Only the title is URL-encoded. The language below is appended unchanged.
                sb.append("&title=" + URLEncoder.encode(str2, com.bumptech.glide.c.t(new byte[0], new byte[0])));
            }
            String str3 = this.$language;
            // A null or empty language adds no parameter.
            if (str3 != null && str3.length() != 0) {
                sb.append("&language=".concat(str3));
            }
            URLConnection openConnection = new URL(sb.toString()).openConnection();
            Checks.checkNotNull(openConnection, com.bumptech.glide.c.t(new byte[0], new byte[0]));
            HttpURLConnection httpURLConnection = (HttpURLConnection) openConnection;
            try {
                httpURLConnection.setRequestMethod(com.bumptech.glide.c.t(new byte[0], new byte[0]));
                // The Authorization-style header is sent only when the voice id value is not
                // blank.
                if (!StringUtils.isBlank(apiKey)) {
                    httpURLConnection.setRequestProperty(com.bumptech.glide.c.t(new byte[0], new byte[0]), "Bearer ".concat(apiKey));
                }
                ApiBaseStore.addLoginToken(httpURLConnection);
                // Both connect and read time out after 30000 ms, that is, 30 seconds.
                httpURLConnection.setConnectTimeout(30000);
                httpURLConnection.setReadTimeout(30000);
                int responseCode = httpURLConnection.getResponseCode();
                // Only statuses 200 to 299 are parsed. Any other status quietly gives the empty
                // pair without logging.
                if (200 <= responseCode && responseCode < 300) {
                    InputStream inputStream = httpURLConnection.getInputStream();
                    String str4;
                    try {
                        // Reads the whole body and decodes it as UTF-8. If reading fails, the
                        // stream is closed with that error attached as suppressed, and the error
                        // is rethrown.
                        str4 = new String(ErrorLogger.readBytes(inputStream), CharsetConstants.UTF_8);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } catch (Throwable th2) {
                            AndroidViewHelper.closeWithSuppressed(inputStream, th);
                            throw th2;
                        }
                    }
                    AndroidViewHelper.closeWithSuppressed(inputStream, null);
                    // The parsed Pair is returned as it is. The fallback Pair(0, empty list) has
                    // the same shape, and VoiceListFetch reads its second element as a List.
                    createFailure = ApiBaseStore.parseVoices(fishAudioConfig, str4);
                } else {
                    createFailure = new Pair(new Integer(0), emptyList);
                }
            } catch (Throwable th3) {
                // The connection is disconnected on both the error path and the normal path, which
                // follows below.
                httpURLConnection.disconnect();
                throw th3;
            }
            httpURLConnection.disconnect();
        } catch (Throwable th4) {
            createFailure = ErrorLogger.createFailure(th4);
        }
        Throwable exceptionOrNull = ResultUtils.exceptionOrNull(createFailure);
        if (exceptionOrNull != null) {
            String logTag = Logger.INSTANCE;
            Logger.error(UiHelpers.concatStrings("FishAudioManager: searchVoices 失败: ", exceptionOrNull.getMessage()));
            // After logging, the failure is replaced by the same empty pair, so the return value
            // is always a Pair.
            createFailure = new Pair(new Integer(0), emptyList);
        }
        return createFailure;
    }
}
