package http;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a method of an API interface; the request handler reads nothing from it. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Api {
}
