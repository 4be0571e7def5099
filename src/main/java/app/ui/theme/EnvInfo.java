package app.ui.theme;

/** The launcher's environment: whether the framework loaded the module, root, the system and device. */
public final class EnvInfo {
    public final boolean moduleActive;
    public final boolean root;
    public final String android;
    public final String device;

    public EnvInfo(boolean moduleActive, boolean root, String android, String device) {
        this.moduleActive = moduleActive;
        this.root = root;
        this.android = android;
        this.device = device;
    }
}
