package query;

import finder.FieldFinder;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

/**
 * A field finder under the names the hook files set: key (the name), typeName (the type's class name) and
 * index (only the index-th match, counted from 0).
 */
public final class QueryBuilder extends FieldFinder {
    public String key;
    public String typeName;
    public Integer index;

    public QueryBuilder(Object target) {
        super(target);
    }

    public QueryBuilder searchSuperclass() {
        superclass();
        return this;
    }

    @Override
    public List<Field> fields() {
        if (key != null) {
            name = key;
        }
        if (typeName != null) {
            type = typeName;
        }
        List<Field> found = super.fields();
        return index == null ? found : index < found.size() ? List.of(found.get(index)) : Collections.emptyList();
    }
}
