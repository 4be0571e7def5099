package app.hook6;

import finder.FieldFinder;
import finder.MethodFinder;

import java.util.List;

import reflect.MethodAccessor;

/** The first member a resolver's query matches, or null (UiHelpers.invokeAndUnwrap for fields). */
public final class Caller {
    private Caller() {
    }

    public static Object findField(FieldFinder query, Object unused) {
        return UiHelpers.invokeAndUnwrap(query, unused);
    }

    public static MethodAccessor findMethod(MethodFinder query, Object unused) {
        List<?> found = query.find(null);
        return found.isEmpty() ? null : (MethodAccessor) found.get(0);
    }
}
