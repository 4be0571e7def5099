package net.norroro;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 单独指定当前请求的超时时间。
 * *used: 用于标记方法，设置此特定请求的总超时时间。
 * @property value 超时时间，单位：毫秒（ms）。
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Timeout {
    int value();
}
