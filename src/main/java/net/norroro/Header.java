package net.norroro;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 指定向请求添加 HTTP 头信息的请求头注解。
 * *used: 用于标记方法参数，该参数的值将作为 HTTP Header 的值。
 * @property key  HTTP header 的名称。
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Header {
    String key();
}
