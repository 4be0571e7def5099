/*
 * Turns each call on an annotated interface proxy into a LiteRequest, runs it through the shared
 * interceptor chain and converts the response to the method's return type. invoke reads method
 * annotations first, then walks the parameters in order, routing each non-null argument into
 * headers, params, body, parts or the URL override. The URL is then resolved against
 * HttpConfig.baseUrl. A response error is rethrown; otherwise the return type picks the raw
 * response, bytes, stream, text, Unit or a Gson-parsed value.
 */
package net.norroro;

import kotlin.Unit;
import runtime.Checks;
import util.ViewFactory;
import collections.CollectionUtils;
import app.common.text.StringUtils;
import app.common.text.StringUtils;
import app.dispatch.ImageTintHelper;
import app.ui.theme.Logger;
import http.Body;
import http.Url;
import net.Multipart;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 把带注解的接口方法调用转换成 LiteRequest，交给拦截器链执行，并按返回类型转换结果。
 */
public final class RequestHandler implements InvocationHandler {

    /**
     * Neither constructor keeps state and the int argument is ignored, so any instance behaves the
     * same.
     */
    public RequestHandler() {}

    public RequestHandler(int i) {}

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {

        PostRequest endpoint = method.getAnnotation(PostRequest.class);
        GetRequest alternateEndpoint = method.getAnnotation(GetRequest.class);
        boolean noSign = method.isAnnotationPresent(NoSign.class);
        boolean isMultipart = method.isAnnotationPresent(Multipart.class);
        Timeout timeout = method.getAnnotation(Timeout.class);

        // 没有请求地址注解的方法不处理
        if (endpoint == null && alternateEndpoint == null) return null;
        String url = (endpoint != null) ? endpoint.url() : alternateEndpoint.url();
        String methodType = (alternateEndpoint != null) ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : com.bumptech.glide.c.t(new byte[]{}, new byte[]{});

        Map params = new LinkedHashMap();
        Map headers = new LinkedHashMap();
        List parts = new ArrayList();
        String rawBody = null;
        String pathArg = null;

        Annotation[][] paramAnnotations = method.getParameterAnnotations();
        int argIndex = 0;

        for (Annotation[] annotations : paramAnnotations) {
            // args is null for methods without parameters, and a missing argument is treated as
            // null.
            Object value = (args != null && argIndex < args.length) ? args[argIndex] : null;
            argIndex++;

            // A null argument is skipped entirely, so it adds no header, param, body or part.
            if (value == null) continue;

            // 带路径注解的参数直接替换请求地址，不再参与其他处理
            boolean isPath = false;
            // A later Url argument overwrites an earlier one because pathArg is simply reassigned.
            for (Annotation ann : annotations) {
                if (ann instanceof Url) {
                    pathArg = value.toString();
                    isPath = true;
                    break;
                }
            }
            if (isPath) continue;

            ArrayList headerAnns = new ArrayList();
            for (Annotation ann : annotations) {
                if (ann instanceof Header) {
                    headerAnns.add(ann);
                }
            }
            // Only the first Header on a parameter is used, and its value is the argument's
            // toString.
            Header HeaderAnn = (Header) CollectionUtils.firstOrNull(headerAnns);
            if (HeaderAnn != null) {
                headers.put(HeaderAnn.key(), value.toString());
            }

            // 请求体：字符串原样使用，其他对象转成 JSON
            for (Annotation ann : annotations) {
                if (ann instanceof Body) {
                    // If several parameters carry Body, the last non-null one wins.
                    rawBody = (value instanceof String) ? (String) value : HttpConfig.gson.toJson(value);
                    break;
                }
            }

            String key = null;
            ArrayList queryAnns = new ArrayList();
            for (Annotation ann : annotations) {
                if (ann instanceof Query) {
                    queryAnns.add(ann);
                }
            }
            Query query = (Query) CollectionUtils.firstOrNull(queryAnns);
            if (query != null) key = query.key();
            // Query takes precedence: with key "a" from Query and "b" from FormField on one
            // argument 5, params gets only a=5.
            if (key == null) {
                ArrayList formFieldAnns = new ArrayList();
                for (Annotation ann : annotations) {
                    if (ann instanceof FormField) {
                        formFieldAnns.add(ann);
                    }
                }
                FormField formField = (FormField) CollectionUtils.firstOrNull(formFieldAnns);
                if (formField != null) key = formField.key();
            }

            if (key != null) {
                // A repeated key overwrites the earlier value but keeps its first insertion
                // position in the LinkedHashMap.
                params.put(key, value.toString());
            }

            // Parts are collected only when the method has Multipart, and the same argument may
            // already be in headers or params.
            if (isMultipart) {
                ArrayList partNameAnns = new ArrayList();
                for (Annotation ann : annotations) {
                    if (ann instanceof PartName) {
                        partNameAnns.add(ann);
                    }
                }
                PartName PartNameAnn = (PartName) CollectionUtils.firstOrNull(partNameAnns);
                String partName = (PartNameAnn != null) ? PartNameAnn.value() : null;

                if (partName != null) {
                    if (value instanceof File) {
                        parts.add(new PartData(value, partName, ((File) value).getName()));
                    } else if (value instanceof byte[]) {
                        parts.add(new PartData(value, partName, com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
                    } else {
                        parts.add(new PartData(value.toString(), partName, null));
                    }
                }
            }
        }

        // The override replaces the annotation address before base joining, so it may itself be
        // relative.
        if (pathArg != null) url = pathArg;

        // 相对地址拼接到全局 baseUrl 上
        if (!StringUtils.startsWith(url, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false) && !StringUtils.startsWith(url, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
            // Reached only when url starts with neither of two fixed prefixes; with a non-empty
            // base, one trailing character is trimmed from base and one leading character from url
            // when they match fixed strings, and the two are joined with '/'.
            String base = HttpConfig.baseUrl;
            if (base.length() != 0) {
                String cleanBase = StringUtils.endsWith(base, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false) ? StringUtils.dropLast(1, base) : base;
                String cleanUrl = StringUtils.startsWith(url, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false) ? url.substring(1) : url;
                url = ViewFactory.concat3(cleanBase, "/", cleanUrl);
            }
        }

        LiteRequest request = new LiteRequest(
                url, methodType, params, headers, rawBody, isMultipart, parts,
                noSign, (timeout != null) ? Integer.valueOf(timeout.value()) : null
        );

        ArrayList interceptors = HttpConfig.converterFactories;
        // The chain runner gets the shared static list and starts at index 0 with this request.
        LiteResponse response = new ImageTintHelper(interceptors, 0, request).proceed(request);

        Throwable err = response.error;
        // Errors are rethrown as they are, checked exceptions included, without wrapping.
        if (err != null) throw sneakyThrow(err);

        Class returnType = method.getReturnType();

        if (Checks.areEqual(returnType, LiteResponse.class)) {
            return response;
        }

        if (Checks.areEqual(returnType, byte[].class)) {
            return response.byteData;
        }

        if (Checks.areEqual(returnType, InputStream.class)) {
            byte[] data = response.byteData;
            // A null byte array yields an empty stream instead of null.
            if (data == null) data = new byte[0];
            return new ByteArrayInputStream(data);
        }

        if (Checks.areEqual(returnType, String.class)) {
            return response.body;
        }

        if (Checks.areEqual(returnType, Unit.class) || Checks.areEqual(returnType, void.class)) {
            return Unit.INSTANCE;
        }


        String rawResponseBody = response.body;
        try {
            if (rawResponseBody.length() != 0) {
                // The generic return type is passed so parameterized results such as a List of
                // objects keep their element type; an empty body returns null.
                return HttpConfig.gson.fromJson(rawResponseBody, method.getGenericReturnType());
            }
        } catch (Exception e) {
            int codeX = response.code;
            // A parse failure on a non-2xx status becomes an IOException, for 404 reading "HTTP
            // Error 404: " plus the body; on a 2xx status the failure is only logged and null is
            // returned.
            if (200 > codeX || codeX >= 300) {
                throw sneakyThrow(new IOException("HTTP Error " + codeX + ": " + rawResponseBody));
            }
            String tag = Logger.tag;
            Logger.error(ViewFactory.concat4("", e.getMessage(), "\nJSON: ", rawResponseBody));
        }
        return null;
    }

    // 不声明受检异常地重新抛出任意 Throwable
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites, so checked exceptions pass without a
        // throws clause; the method never returns, and its return type only lets callers write
        // throw sneakyThrow(...).
        throw (T) thrown;
    }
}
