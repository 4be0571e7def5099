package calls;

/** The callback type of app.dispatch.BindingInfo's invokers; it calls no member of them. */
public interface Caller {
}
