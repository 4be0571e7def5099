package net.norroro;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 把参数的值以 key 作为键名放入请求参数。
 * *used: 用于标记方法参数。
 * @property key 本地用于标识该字段的键名。
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Query {
    String key();
}
