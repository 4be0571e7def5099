/*
 * Immutable result of one pass through the interceptor chain, holding the status code, text body,
 * raw bytes and any failure. RequestHandler rethrows a non-null error and otherwise returns the
 * body, the bytes or the whole object, depending on the proxied method's return type.
 */
package net.norroro;

import runtime.Checks;
import util.ViewFactory;

import unnamed.FragmentEffects;

import java.util.Arrays;

/**
 * 保存响应体数据的数据类。
 *
 * @property code 响应的 HTTP 状态码。
 * @property body 响应的原始字符串内容。
 * @property byteData 响应的原始字节数组。
 * @property error 请求失败原因，错误时为非空值。
 */
public final class LiteResponse {
    public final int code;
    public final String body;
    public final byte[] byteData;
    public final Throwable error;

    public LiteResponse(int code, String body, byte[] byteData, Throwable error) {
        this.code = code;
        this.body = body;
        this.byteData = byteData;
        this.error = error;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LiteResponse)) {
            return false;
        } else {
            LiteResponse that = (LiteResponse) other;
            if (this.code != that.code) {
                return false;
            } else if (!Checks.areEqual(this.body, that.body)) {
                return false;
            } else if (!Checks.areEqual(this.byteData, that.byteData)) {
                return false;
            } else if (!Checks.areEqual(this.error, that.error)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Starts from code * 31; for code 200 that is 6200 before the body is folded in.
        int result = ViewFactory.hashWithString(Integer.hashCode(this.code) * 31, 31, this.body);
        byte[] byteData = this.byteData;

        // Arrays.hashCode hashes the array contents, so equal bytes give equal hashes; a null
        // array counts as 0.
        int withData = result + (byteData == null ? 0 : Arrays.hashCode(byteData));
        Throwable error = this.error;
        return withData * 31 + (error == null ? 0 : error.hashCode());
    }

    @Override
    public String toString() {
        // Arrays.toString prints the bytes as a list such as [1, 2], or null for a null array.
        String byteDataText = Arrays.toString(this.byteData);
        StringBuilder builder = new StringBuilder("LiteResponse(code=");
        builder.append(this.code);
        builder.append(", body=");
        FragmentEffects.appendAll(builder, this.body, ", byteData=", byteDataText, ", error=");
        builder.append(this.error);
        builder.append(')');
        return builder.toString();
    }
}
