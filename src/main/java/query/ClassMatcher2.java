package query;

import flags.AccessFlag;

import hook.HookModule;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/** The conditions a class's member finder matches constructors against: modifier bits and parameter types. */
public final class ClassMatcher2 {
    public Integer modifiers;
    public Class<?>[] parameterTypes;

    public ClassMatcher2 modifiers(AccessFlag... flags) {
        modifiers = AccessFlag.maskOf(flags);
        return this;
    }

    /** Each type is a Class, a KClass or a class name, looked up in the host's class loader. */
    public ClassMatcher2 params(Object... types) {
        parameterTypes = new Class<?>[types.length];
        for (int i = 0; i < types.length; i++) {
            Object type = types[i];
            try {
                parameterTypes[i] = type instanceof Class ? (Class<?>) type
                        : type instanceof KClass ? JvmClassMappingKt.getJavaClass((KClass<?>) type)
                        : Class.forName((String) type, false, HookModule.classLoader);
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return this;
    }

    public ClassMatcher2 paramTypes(Object... types) {
        return params(types);
    }
}
