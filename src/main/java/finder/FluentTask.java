package finder;

/** The class member finder under the name the WeChat hook handler creates it by (MethodFinder(27, cls)). */
public final class FluentTask extends MethodFinder {
    public FluentTask(int kind, Object target) {
        super(kind, target);
    }
}
