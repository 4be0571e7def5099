package net.norroro;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * multipart 请求中单个部件的名称。
 * *used: 用于标记方法参数，表示该值将作为 multipart 表单的部件（Part）内容。
 *
 * @property value 部件的名称（Name），在请求中用于标识该部件。
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface PartName {
    String value();
}
