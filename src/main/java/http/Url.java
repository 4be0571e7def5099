package http;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks the parameter whose value is the whole request URL, in place of the method's own. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Url {
}
