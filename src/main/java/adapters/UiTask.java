package adapters;

/** The contact picker's list: name and WeChat id per row. */
public final class UiTask extends ContactAdapter {
    public UiTask(int layout) {
        super(layout, false, false);
    }
}
