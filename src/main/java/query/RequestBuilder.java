package query;

import finder.MethodFinder;

/** A method finder under the name the hook files set: key (the name). */
public class RequestBuilder extends MethodFinder {
    public String key;

    public RequestBuilder(Object target) {
        super(target);
    }

    @Override
    public java.util.List<java.lang.reflect.Method> methods() {
        if (key != null) {
            name = key;
        }
        return super.methods();
    }
}
