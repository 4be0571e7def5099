package http;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks the parameter sent as the request body: a string as it is, anything else as JSON. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Body {
}
