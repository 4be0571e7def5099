/*
 * Sends chat requests in the OpenAI Chat Completions format over HttpURLConnection, either as one
 * blocking call or as a response streamed and read line by line. Both paths build the endpoint
 * with buildUrl, map AiMessage items to ApiMessage, and serialize an OpenAiChatRequest with the
 * shared Gson. chat_0E7RQCE hands the connection work to chatDirect_BWLJW6A, which reads the body
 * and lets parseResponse_gIAlu_s turn it into the reply text or a value from
 * ErrorLogger.createFailure. chatStream_0E7RQCE does the same inline and reports the growing text
 * through a callback. Results are typed Object: a String on success, otherwise the failure value,
 * and Exceptions are caught in the public methods.
 */
package cn.valsaria.tools.ai.data.provider;

import collections.CollectionUtils;
import collections.CollectionUtils;


import kotlin.jvm.functions.Function1;

import runtime.Checks;

import cn.valsaria.tools.ai.domain.model.AiMessage;
import cn.valsaria.tools.ai.domain.model.AiModelConfig;
import cn.valsaria.tools.ai.domain.provider.AiProvider;
import cn.valsaria.tools.ai.domain.provider.ApiMessage;
import cn.valsaria.tools.ai.domain.provider.DeltaContent;
import cn.valsaria.tools.ai.domain.provider.OpenAiChatRequest;
import cn.valsaria.tools.ai.domain.provider.OpenAiChatResponse;
import cn.valsaria.tools.ai.domain.provider.OpenAiErrorResponse;
import cn.valsaria.tools.ai.domain.provider.StreamChoice;
import cn.valsaria.tools.ai.domain.provider.StreamResponse;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.app.code.soul.AndroidViewHelper;

import com.bumptech.glide.c;
import com.bumptech.glide.d_2;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import app.common.text.CharsetConstants;
import app.common.text.StringUtils;
import app.common.text.StringUtils;

/**
 * AI 模型基础提供商 — 通用 OpenAI Chat Completions 实现
 */
public class BaseAiProvider implements AiProvider {

    /**
     * One Gson, shared by both public methods, serializes requests and parses normal, error and
     * stream responses.
     */
    private final Gson gson = new Gson();

    /**
     * 拼接完整的 chat/completions URL
     */
    private final String buildUrl(AiModelConfig modelConfig) {
        // A null base URL is replaced by a constant before the suffix checks, so the checks never
        // see null.
        String raw = modelConfig.getBaseUrl();
        if (raw == null) {
            raw = c.t(new byte[]{}, new byte[]{});
        }
        String url = raw;
        // A base URL that already ends with this suffix is treated as a complete endpoint and
        // returned unchanged.
        if (StringUtils.endsWith(url, c.t(new byte[]{}, new byte[]{}), false)) {
            return url;
        }
        // When this suffix matches, exactly one trailing character is removed before a path is
        // appended.
        if (StringUtils.endsWith(url, c.t(new byte[]{}, new byte[]{}), false)) {
            url = StringUtils.dropLast(1, url);
        }

        // If the trimmed URL ends with this suffix, only /chat/completions is added; otherwise
        // /v1/chat/completions is added.
        if (StringUtils.endsWith(url, c.t(new byte[]{}, new byte[]{}), false)) {
            url = url + "/chat/completions";
        } else {
            url = url + "/v1/chat/completions";
        }
        return url;
    }

    /**
     * 使用传统 HttpURLConnection 发送请求
     */
    private final Object chatDirect_BWLJW6A(String url, String apiKey, OpenAiChatRequest body, int timeoutMs) throws IOException {
        // Sets the method, uses timeoutMs for both connect and read, and adds two headers, the
        // second being "Bearer " plus the key. It then writes the JSON body and reads the reply.
        // IOExceptions propagate to chat_0E7RQCE, which turns them into failures.
        URL urlObj = new URL(url);
        URLConnection conn = urlObj.openConnection();
        Checks.checkNotNull(conn, c.t(new byte[]{}, new byte[]{}));
        HttpURLConnection httpConn = (HttpURLConnection) conn;
        httpConn.setRequestMethod(c.t(new byte[]{}, new byte[]{}));
        httpConn.setConnectTimeout(timeoutMs);
        httpConn.setReadTimeout(timeoutMs);
        httpConn.setRequestProperty(c.t(new byte[]{}, new byte[]{}), c.t(new byte[]{}, new byte[]{}));
        httpConn.setRequestProperty(c.t(new byte[]{}, new byte[]{}), "Bearer " + apiKey);
        httpConn.setDoOutput(true);
        // 写入请求体
        Writer writer = new OutputStreamWriter(httpConn.getOutputStream(), c.t(new byte[]{}, new byte[]{}));
        // If writing fails, the writer is closed with the failure handed to closeWithSuppressed
        // and the original throwable is rethrown. On success the writer is closed once, after the
        // write and before the response code is read.
        try {
            writer.write(gson.toJson(body));
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                AndroidViewHelper.closeWithSuppressed(writer, th);
            }
        }
        AndroidViewHelper.closeWithSuppressed(writer, null);
        // 读取响应
        int code = httpConn.getResponseCode();
        // Non-2xx codes read the error stream, which can be null. A null stream gives an empty
        // body, so only the code shapes the message.
        InputStream responseStream = (code < 200 || code >= 300)
                ? httpConn.getErrorStream()
                : httpConn.getInputStream();
        String responseBody = responseStream != null
                ? d_2.J(new BufferedReader(new InputStreamReader(responseStream, CharsetConstants.UTF_8), 8192))
                : "";

        // 解析响应
        return parseResponse_gIAlu_s(responseBody, code);
    }

    /**
     * A 2xx body yields the first choice's message content, and a missing choice, message or
     * content yields a failure. Other codes use the parsed error detail's message when present,
     * else "HTTP Error <code>".
     */
    private final Object parseResponse_gIAlu_s(String body, int code) {
        if (200 <= code && code < 300) {
            OpenAiChatResponse response = gson.fromJson(body, OpenAiChatResponse.class);
            String content = null;
            OpenAiChatResponse.Choice choice = (OpenAiChatResponse.Choice) CollectionUtils.firstOrNull(response.getChoices());
            if (choice != null) {
                ApiMessage message = choice.getMessage();
                if (message != null) {
                    content = message.getContent();
                }
            }
            if (content == null) {
                return ErrorLogger.createFailure(new Exception(c.t(new byte[]{}, new byte[]{})));
            }
            return content; // success
        }
        String msg = "HTTP Error " + code;
        try {
            String errorMsg = null;
            OpenAiErrorResponse.ErrorDetail error = gson.fromJson(body, OpenAiErrorResponse.class).getError();
            if (error != null) {
                errorMsg = error.getMessage();
            }
            msg = errorMsg != null ? errorMsg : "HTTP Error " + code;
        } catch (Exception ignored) {
            // Any parse exception falls back to the code plus the raw body. This includes the
            // NullPointerException when Gson returns null for an empty body, so an empty 502 reply
            // gives "HTTP Error 502: ".
            msg = "HTTP Error " + code + ": " + body;
        }
        return ErrorLogger.createFailure(new Exception(msg));
    }

    /**
     * Blocking request with stream set to false and max tokens fixed at 4096. The model name and
     * temperature come from the config.
     */
    @Override
    public Object chat_0E7RQCE(AiModelConfig modelConfig, List<AiMessage> messages, Integer timeoutMs) {
        String url = buildUrl(modelConfig);
        String model = modelConfig.getModelName();
        // Each AiMessage becomes an ApiMessage with the same role and content, in the same order.
        // collectionSizeOrDefault presizes the list.
        List<ApiMessage> apiMessages = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(messages));
        for (AiMessage msg : messages) {
            apiMessages.add(new ApiMessage(msg.getRole(), msg.getContent()));
        }
        OpenAiChatRequest body = new OpenAiChatRequest(model, apiMessages, modelConfig.getTemperature(), 4096, false);
        try {
            // An explicit timeout is used for both connect and read, and a null API key becomes an
            // empty string. With a null timeout, 300000 ms (five minutes) is used and the key is
            // passed as it is.
            if (timeoutMs != null) {
                String key = modelConfig.getApiKey();
                if (key == null) {
                    key = "";
                }
                return chatDirect_BWLJW6A(url, key, body, timeoutMs);
            }
            return chatDirect_BWLJW6A(url, modelConfig.getApiKey(), body, 300000);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorLogger.createFailure(e);
        }
    }

    /**
     * Builds the same request as chat_0E7RQCE but with stream set to true. Connect and read
     * timeouts are fixed at 300000 ms, since this method takes no timeout parameter.
     */
    @Override
    public Object chatStream_0E7RQCE(AiModelConfig modelConfig, List<AiMessage> messages, Function1<? super String, kotlin.Unit> onChunk) {
        String url = buildUrl(modelConfig);
        String model = modelConfig.getModelName();
        List<ApiMessage> apiMessages = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(messages));
        for (AiMessage msg : messages) {
            apiMessages.add(new ApiMessage(msg.getRole(), msg.getContent()));
        }
        OpenAiChatRequest body = new OpenAiChatRequest(model, apiMessages, modelConfig.getTemperature(), 4096, true);
        try {
            URL urlObj = new URL(url);
            URLConnection conn = urlObj.openConnection();
            Checks.checkNotNull(conn, c.t(new byte[]{}, new byte[]{}));
            HttpURLConnection httpConn = (HttpURLConnection) conn;
            httpConn.setRequestMethod(c.t(new byte[]{}, new byte[]{}));
            httpConn.setConnectTimeout(300000);
            httpConn.setReadTimeout(300000);
            httpConn.setRequestProperty(c.t(new byte[]{}, new byte[]{}), c.t(new byte[]{}, new byte[]{}));
            httpConn.setRequestProperty(c.t(new byte[]{}, new byte[]{}), "Bearer " + modelConfig.getApiKey());
            // The streaming call sets a third header that the blocking call does not set.
            httpConn.setRequestProperty(c.t(new byte[]{}, new byte[]{}), c.t(new byte[]{}, new byte[]{}));
            httpConn.setDoOutput(true);
            // 写入请求体
            Writer writer = new OutputStreamWriter(httpConn.getOutputStream(), c.t(new byte[]{}, new byte[]{}));
            try {
                writer.write(gson.toJson(body));
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    AndroidViewHelper.closeWithSuppressed(writer, th);
                }
            }
            AndroidViewHelper.closeWithSuppressed(writer, null);
            // 检查响应码
            int code = httpConn.getResponseCode();
            // Error handling mirrors parseResponse_gIAlu_s: the detail message if present, "HTTP
            // Error <code>" if absent, and the code plus raw body if parsing throws. No chunk
            // reaches onChunk in this case.
            if (code < 200 || code >= 300) {
                // 错误响应
                InputStream errorStream = httpConn.getErrorStream();
                String errorBody = errorStream != null
                        ? d_2.J(new BufferedReader(new InputStreamReader(errorStream, CharsetConstants.UTF_8), 8192))
                        : "";
                String msg = "HTTP Error " + code;
                try {
                    String errorMsg;
                    OpenAiErrorResponse.ErrorDetail error = gson.fromJson(errorBody, OpenAiErrorResponse.class).getError();
                    errorMsg = error == null ? null : error.getMessage();
                    if (errorMsg != null) {
                        msg = errorMsg;
                    }
                } catch (Exception ignored) {
                    msg = "HTTP Error " + code + ": " + errorBody;
                }
                return ErrorLogger.createFailure(new Exception(msg));
            }

            // 流式读取
            StringBuilder full = new StringBuilder();
            // The 300000 ms read timeout applies to each blocking read, so a stream that pauses
            // longer throws, and the outer catch turns that into a failure.
            InputStream rawStream = httpConn.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(rawStream, CharsetConstants.UTF_8), 8192);
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Only lines starting with the expected prefix carry payload; every other line
                    // is skipped.
                    if (!StringUtils.startsWith(line, c.t(new byte[]{}, new byte[]{}), false)) {
                        continue;
                    }
                    String data = StringUtils.trim(StringUtils.removePrefix(line, c.t(new byte[]{}, new byte[]{}))).toString();
                    // A payload equal to the end marker stops reading before any JSON parsing.
                    // Reaching the end of the stream without the marker also ends the loop.
                    if (Checks.areEqual(data, c.t(new byte[]{}, new byte[]{}))) {
                        break;
                    }
                    // A chunk that fails to parse, or has no choice, delta or content, is ignored
                    // and reading continues with the next line.
                    try {
                        StreamResponse resp = gson.fromJson(data, StreamResponse.class);
                        DeltaContent delta = null;
                        StreamChoice streamChoice = resp.getChoices() == null ? null : (StreamChoice) CollectionUtils.firstOrNull(resp.getChoices());
                        if (streamChoice != null) {
                            delta = streamChoice.getDelta();
                        }
                        String content = delta == null ? null : delta.getContent();
                        if (content != null) {
                            // onChunk always receives the whole text accumulated so far, not just
                            // the new piece. After deltas "Hel" and "lo" it sees "Hel" and then
                            // "Hello".
                            full.append(content);
                            onChunk.invoke(full.toString());
                        }
                    } catch (Exception ignored) {}
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    AndroidViewHelper.closeWithSuppressed(reader, th);
                }
            }
            AndroidViewHelper.closeWithSuppressed(reader, null);
            String result = full.toString();
            // A stream that delivered no content, for example only the end marker, is reported as
            // a failure rather than as an empty string.
            return result.length() == 0
                                   ? ErrorLogger.createFailure(new Exception(c.t(new byte[]{}, new byte[]{})))
                                   : result;
        } catch (Exception e) {
            // Connection, write and read errors are printed and returned as failures. By then the
            // callback may already have received partial text.
            e.printStackTrace();
            return ErrorLogger.createFailure(e);
        }
    }
}
