package resolver;

import finder.MethodFinder;

import query.QueryBuilder;
import query.RequestBuilder;
import query.RequestInterface;

/**
 * An object's members (a Class's static ones), through the finders it creates: field queries under four names,
 * method queries under three.
 */
public final class ObjectResolver {
    public final Object target;

    public ObjectResolver(Object target) {
        this.target = target;
    }

    public QueryBuilder field() {
        return new QueryBuilder(target);
    }

    public QueryBuilder fieldQuery() {
        return field();
    }

    public QueryBuilder createQuery() {
        return field();
    }

    public QueryBuilder newQuery() {
        return field();
    }

    public MethodFinder method() {
        return new MethodFinder(target);
    }

    public RequestBuilder methodQuery() {
        return new RequestBuilder(target);
    }

    public RequestInterface createRequest() {
        return new RequestInterface(target);
    }
}
