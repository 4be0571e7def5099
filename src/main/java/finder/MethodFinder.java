package finder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import reflect.MethodAccessor;

/**
 * Finds methods of an object (or the static methods of a class, when the target is a Class) by name, return
 * type, parameter types (each a Class, KClass or class name, matched exactly) or count, in its class and with
 * superclass() in its superclasses too. methodName is another name of the name condition.
 */
public class MethodFinder {
    public final Object target;
    public String name;
    public String methodName;
    public Object returnType;
    public Object[] parameters;
    public Integer paramCount;
    public boolean superclass;

    public MethodFinder(Object target) {
        this.target = target;
    }

    public MethodFinder parameters(Object... types) {
        parameters = types;
        return this;
    }

    public MethodFinder emptyParameters() {
        paramCount = 0;
        return this;
    }

    /** Parameters always match exactly. */
    public MethodFinder exact() {
        return this;
    }

    public MethodFinder superclass() {
        superclass = true;
        return this;
    }

    public MethodFinder superClass() {
        return superclass();
    }

    /** The object the methods are called on; null for static methods. */
    public Object instance() {
        return target instanceof Class ? null : target;
    }

    /** The matching methods, made accessible, the target's own class first. */
    public List<Method> methods() {
        List<Method> found = new ArrayList<>();
        String wanted = name != null ? name : methodName;
        Class<?> start = target instanceof Class ? (Class<?>) target : target.getClass();
        for (Class<?> c = start; c != null; c = superclass ? c.getSuperclass() : null) {
            for (Method method : c.getDeclaredMethods()) {
                if ((wanted == null || wanted.equals(method.getName())) && FieldFinder.isType(method.getReturnType(), returnType)
                        && (paramCount == null || paramCount == method.getParameterCount()) && parametersMatch(method)) {
                    method.setAccessible(true);
                    found.add(method);
                }
            }
        }
        return found;
    }

    private boolean parametersMatch(Method method) {
        Class<?>[] types = method.getParameterTypes();
        if (parameters == null) {
            return true;
        }
        if (parameters.length != types.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (!FieldFinder.isType(types[i], parameters[i])) {
                return false;
            }
        }
        return true;
    }

    /** The form the module code builds as a class's member finder (merged kind 27): superclasses included. */
    public MethodFinder(int kind, Object target) {
        this(target);
        superclass = true;
    }

    /**
     * The methods matching a query; a modifier condition needs one of its bits. With no query (null): the methods
     * matching this finder's own conditions, as accessors bound to the target.
     */
    public List<?> find(hook.MethodQuery query) {
        if (query == null) {
            List<MethodAccessor> found = new ArrayList<>();
            for (Method method : methods()) {
                found.add((MethodAccessor) new MethodAccessor(method).withTarget(instance()));
            }
            return found;
        }
        name = query.name != null ? query.name : query.methodName != null ? query.methodName
                : query.target != null ? query.target : query.className;
        returnType = query.returnType != null ? query.returnType : query.returnClass;
        parameters = query.parameters;
        paramCount = Boolean.TRUE.equals(query.emptyParameters) ? Integer.valueOf(0) : query.parameterCount;
        List<Method> found = methods();
        if (query.modifiers != null) {
            found.removeIf(method -> (method.getModifiers() & query.modifiers) == 0);
        }
        return found;
    }

    /** The target class's declared constructors whose modifiers (one bit of the matcher's) and parameter types fit. */
    public List<java.lang.reflect.Constructor<?>> findConstructors(query.ClassMatcher2 matcher) {
        List<java.lang.reflect.Constructor<?>> found = new ArrayList<>();
        for (java.lang.reflect.Constructor<?> constructor : ((Class<?>) target).getDeclaredConstructors()) {
            if (matcher.modifiers != null && (constructor.getModifiers() & matcher.modifiers) == 0) continue;
            if (matcher.parameterTypes != null && !java.util.Arrays.equals(constructor.getParameterTypes(), matcher.parameterTypes)) continue;
            constructor.setAccessible(true);
            found.add(constructor);
        }
        return found;
    }

    public List<?> build(Object unused) {
        return find(null);
    }

    public List<?> results(Object unused) {
        return find(null);
    }

    public List<?> findMethods(hook.MethodQuery query) {
        return find(query);
    }

    public List<java.lang.reflect.Constructor<?>> constructors(query.ClassMatcher2 matcher) {
        return findConstructors(matcher);
    }
}
