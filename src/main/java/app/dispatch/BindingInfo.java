/*
 * Immutable holder that pairs two calls.Caller references with a row count, a column count and a
 * label, all set once by the constructor; its adValueRateCallback argument ends up in
 * conditionedSystemLogInvoker.
 */
package app.dispatch;

public final class BindingInfo implements calls.Caller
{
    public final int columns;
    public final calls.Caller conditionedSystemLogInvoker;
    public final calls.Caller defaultSystemLogInvoker;
    public final String label;
    public final int rows;

    public BindingInfo(calls.Caller defaultSystemLogInvoker, calls.Caller adValueRateCallback,
                       int rows, int columns, String label)
    {

        this.defaultSystemLogInvoker = defaultSystemLogInvoker;
        this.conditionedSystemLogInvoker = adValueRateCallback;
        this.rows = rows;
        this.columns = columns;
        this.label = label;
    }
}
