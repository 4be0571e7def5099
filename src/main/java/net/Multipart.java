package net;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a multipart request: the parameters with @PartName are sent as its parts. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Multipart {
}
