package runtime;

import kotlin.jvm.internal.Reflection;

/**
 * kotlin.jvm.internal.Reflection.getOrCreateKotlinClass under the names the decompiled callers use.
 */
public final class TypeRefs {
    private TypeRefs() {
    }

    public static kotlin.reflect.KClass of(Class cls) {
        return Reflection.getOrCreateKotlinClass(cls);
    }

    public static kotlin.reflect.KClass get(Class cls) {
        return of(cls);
    }

    public static kotlin.reflect.KClass forClass(Class cls) {
        return of(cls);
    }

    public static kotlin.reflect.KClass classOf(Class cls) {
        return of(cls);
    }

    public static kotlin.reflect.KClass typeOf(Class cls) {
        return of(cls);
    }

    public static kotlin.reflect.KClass boxedType(Class cls) {
        return of(cls);
    }
}
