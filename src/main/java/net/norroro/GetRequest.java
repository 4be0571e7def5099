/*
 * Runtime method annotation giving the request address, used by RequestHandler only when
 * PostRequest is absent.
 */
package net.norroro;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标记接口方法，指定请求地址，并改用另一种请求方法。
 *
 * @property url 请求地址。
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface GetRequest {
    String url();
}
