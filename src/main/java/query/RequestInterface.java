package query;

/** The method finder WeChat's hook handler creates (createRequest). */
public final class RequestInterface extends RequestBuilder {
    public RequestInterface(Object target) {
        super(target);
    }
}
