/*
 * Runs one of two static IosNotifyBar operations on a stored bar, chosen by an action code fixed
 * at construction.
 */
package cn.valsaria.tools.dialog.type;

public final class IosNotifyBarTask implements Runnable {
    public final int action;
    public final IosNotifyBar bar;

    public IosNotifyBarTask(IosNotifyBar bar, int action) {
        this.action = action;
        this.bar = bar;
    }

    @Override
    public final void run() {
        // Action 0 calls onDismissTimeout; every other value, negatives included, falls to
        // refreshTextLayout.
        switch (this.action) {
            case 0:
                IosNotifyBar.onDismissTimeout(this.bar);
                return;
            default:
                IosNotifyBar.refreshTextLayout(this.bar);
                return;
        }
    }
}
