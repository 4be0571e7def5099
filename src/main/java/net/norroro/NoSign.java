package net.norroro;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标记该请求不加签。
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface NoSign {
}
