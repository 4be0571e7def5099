package util;

import java.util.Collections;
import java.util.List;

import resolver.ObjectResolver;

/** The reflection and list helpers the chat-row binder calls. */
public final class Extensions {
    public static ObjectResolver asResolver(Object target) {
        return new ObjectResolver(target);
    }

    public static <T> List<T> listOf(T element) {
        return Collections.singletonList(element);
    }
}
