package app.ui.theme;

/** A shell command's exit code and standard output. */
public final class CommandResult {
    public final int code;
    public final String successMsg;

    public CommandResult(int code, String successMsg) {
        this.code = code;
        this.successMsg = successMsg;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
