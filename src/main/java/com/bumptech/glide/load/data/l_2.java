package com.bumptech.glide.load.data;

import java.lang.reflect.Field;

/** The app's own helpers (not Glide): host object fields. */
public class l_2 {
    /** Reads a String field of the object, searching its class and superclasses. */
    public static String H(Object obj, String fieldName) {
        for (Class<?> type = obj.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return (String) field.get(obj);
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new NoSuchFieldError(fieldName);
    }
}
