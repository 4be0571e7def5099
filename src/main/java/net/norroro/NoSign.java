package net.norroro;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标记该请求为 multipart 请求。
 * *used: 用于标记方法，带 @PartName 的参数会作为部件收集上传。
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface NoSign {
}
