/*
 * Immutable value object carrying one fully resolved HTTP call from RequestHandler to the
 * interceptor chain. RequestHandler fills every field after walking a proxied method's annotations
 * and arguments, then hands the object to the chain runner. equals, hashCode and toString cover
 * all nine fields in declaration order, so two requests built from identical inputs compare equal.
 */
package net.norroro;

import runtime.Checks;
import util.ViewFactory;

import unnamed.FragmentEffects;

import java.util.List;
import java.util.Map;

// =========================================================================
//  Data Structures (Request / Response)
// =========================================================================


/**
 * 代码的作用就是把零散的请求信息（URL、参数、头、文件）打包
 *
 * 请求数据类，是接口层和实现层之间的“传输快递箱”
 *
 * 作用：
 * - 接口方法上的注解和参数会被解析成 LiteRequest 对象
 * - 然后由核心引擎 ImageTintHelper 和具体的拦截器处理这个对象
 */
public final class LiteRequest {
    // 请求url路径
    public final String url;
    // 请求方法类型
    public final String method;
    // 请求参数(入参) --> 将@Query / @FormField注解的参数收集到这里
    public final Map params;

    // HTTP 请求头(入参) --> 将@Header注解的参数收集到这里
    public final Map headers;

    // 请求体(入参) --> 字符串原样保存，其他对象转成 JSON 字符串
    public final String body;

    // 是否为多部分请求(具体来说是 --> 用来标记这个是不是“文件上传”请求)
    public final boolean isMultipart;
    // 一堆“文件/图片部件” --> 用来存放将@PartName注解要上传的多个文件或图片
    // 比如 List<PartData> parts
    public final List parts;

    // 为 true 时请求不加签
    public final boolean noSign;
    // 设置请求总超时(单位毫秒), 空表示未指定
    public final Integer timeoutMs;

    /**
     * Stores every argument by reference without copying, so the maps and list stay shared with
     * whoever built them; RequestHandler passes a fresh LinkedHashMap, LinkedHashMap and ArrayList
     * on each call.
     */
    public LiteRequest(String url, String method, Map params, Map headers, String body, boolean isMultipart, List parts, boolean noSign, Integer timeoutMs) {
        this.url = url;
        this.method = method;
        this.params = params;
        this.headers = headers;
        this.body = body;
        this.isMultipart = isMultipart;
        this.parts = parts;
        this.noSign = noSign;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LiteRequest)) {
            return false;
        } else {
            // Fields are compared one by one and the first mismatch ends the check; the two
            // boolean fields use plain ==.
            LiteRequest that = (LiteRequest) other;
            if (!Checks.areEqual(this.url, that.url)) {
                return false;
            } else if (!Checks.areEqual(this.method, that.method)) {
                return false;
            } else if (!Checks.areEqual(this.params, that.params)) {
                return false;
            } else if (!Checks.areEqual(this.headers, that.headers)) {
                return false;
            } else if (!Checks.areEqual(this.body, that.body)) {
                return false;
            } else if (this.isMultipart != that.isMultipart) {
                return false;
            } else if (!Checks.areEqual(this.parts, that.parts)) {
                return false;
            } else if (this.noSign != that.noSign) {
                return false;
            } else if (!Checks.areEqual(this.timeoutMs, that.timeoutMs)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // url, params and headers are dereferenced directly here, so hashing needs them non-null;
        // only body and timeoutMs are null-checked.
        int result = ViewFactory.hashWithString(this.url.hashCode() * 31, 31, this.method);
        result = (this.params.hashCode() + result) * 31;
        result = (this.headers.hashCode() + result) * 31;
        String body = this.body;
        // Each field folds in as result = (result + fieldHash) * 31, and a null body contributes
        // 0.
        result = ViewFactory.hashWithBoolean(ViewFactory.hashWithObject(ViewFactory.hashWithBoolean((result + (body == null ? 0 : body.hashCode())) * 31, 31, this.isMultipart), 31, this.parts), 31, this.noSign);
        Integer timeoutMs = this.timeoutMs;
        // A null timeout adds nothing, and unlike the earlier fields this last term is not
        // multiplied by 31.
        if (timeoutMs != null) {
            result += timeoutMs.hashCode();
        }

        return result;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, ending with timeoutMs and a closing parenthesis.
        StringBuilder builder = new StringBuilder("LiteRequest(url=").append(this.url).append(", method=").append(this.method).append(", params=").append(this.params).append(", headers=").append(this.headers).append(", body=").append(this.body).append(", isMultipart=").append(this.isMultipart).append(", parts=").append(this.parts).append(", noSign=").append(this.noSign);
        builder.append(", timeoutMs=");
        return FragmentEffects.appendAndToString(builder, this.timeoutMs, ")");
    }
}
