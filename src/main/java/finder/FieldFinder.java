package finder;

import flags.AccessFlag;

import reflect.FieldAccessor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * Finds fields of an object (or the static fields of a class, when the target is a Class) by name, type
 * (Class, KClass or class name) and modifiers, in its class and with superclass() in its superclasses too.
 * fieldName is another name of the name condition.
 */
public class FieldFinder {
    public final Object target;
    public String name;
    public String fieldName;
    public Object type;
    public final Set<AccessFlag> modifiers = new LinkedHashSet<>();
    public boolean superclass;

    public FieldFinder(Object target) {
        this.target = target;
    }

    public FieldFinder superclass() {
        superclass = true;
        return this;
    }

    /** Clears the conditions. */
    public FieldFinder reset() {
        name = null;
        fieldName = null;
        type = null;
        modifiers.clear();
        return this;
    }

    /** The object the fields are read on; null for static fields. */
    public Object instance() {
        return target instanceof Class ? null : target;
    }

    /** The matching fields, made accessible, the target's own class first. */
    public List<Field> fields() {
        List<Field> found = new ArrayList<>();
        int mask = 0;
        for (AccessFlag flag : modifiers) {
            mask |= flag.mask;
        }
        String wanted = name != null ? name : fieldName;
        Class<?> start = target instanceof Class ? (Class<?>) target : target.getClass();
        for (Class<?> c = start; c != null; c = superclass ? c.getSuperclass() : null) {
            for (Field field : c.getDeclaredFields()) {
                if ((wanted == null || wanted.equals(field.getName())) && isType(field.getType(), type)
                        && (field.getModifiers() & mask) == mask) {
                    field.setAccessible(true);
                    found.add(field);
                }
            }
        }
        return found;
    }

    /** The matching fields as accessors bound to the target; callers pass null. */
    public List<FieldAccessor> find(Object unused) {
        List<FieldAccessor> found = new ArrayList<>();
        for (Field field : fields()) {
            found.add((FieldAccessor) new FieldAccessor(field).withTarget(instance()));
        }
        return found;
    }

    public List<FieldAccessor> build(Object unused) {
        return find(unused);
    }

    public List<FieldAccessor> resolve(Object unused) {
        return find(unused);
    }

    public List<FieldAccessor> results(Object unused) {
        return find(unused);
    }

    /** Whether the class is the given type: a Class, a KClass, a class name, or null for any. */
    static boolean isType(Class<?> c, Object type) {
        return type == null || (type instanceof KClass ? JvmClassMappingKt.getJavaClass((KClass<?>) type) == c
                : type instanceof Class ? type == c : type.equals(c.getName()));
    }
}
