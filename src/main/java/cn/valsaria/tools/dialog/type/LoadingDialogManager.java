package cn.valsaria.tools.dialog.type;

/** The type of LoadingDialog.Companion as Java callers name it; dismiss() closes the global loading dialog. */
public abstract class LoadingDialogManager {
    private static LoadingDialogManager current;

    protected LoadingDialogManager() {
        current = this;
    }

    protected abstract void close();

    public static void dismiss() {
        LoadingDialogManager manager = current;
        if (manager != null) {
            manager.close();
        }
    }
}
