package app.hook6;

import finder.FieldFinder;
import finder.MethodFinder;

import reflect.MethodAccessor;

/** The first member a resolver's query matches, or null (UiHelpers' invokeAndUnwrap and invokeWithClass). */
public final class Caller {
    private Caller() {
    }

    public static Object findField(FieldFinder query, Object unused) {
        return UiHelpers.invokeAndUnwrap(query, unused);
    }

    public static MethodAccessor findMethod(MethodFinder query, Object unused) {
        return UiHelpers.invokeWithClass(query, unused);
    }
}
