/*
 * InvocationHandler that forwards every method call on a dynamic proxy to one of three static
 * handlers in the location picker dialog. The variant fixed at construction picks the handler, and
 * that handler's return value becomes the proxy call's result.
 */
package cn.valsaria.tools.dialog.type;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class SoulLocationPickerHandler implements InvocationHandler {

    public final SoulLocationPickerDialog dialog;
    /**
     * 0 and 1 pick the listener and map handlers; any other value picks the SDK handler.
     */
    public final int variant;

    public SoulLocationPickerHandler(SoulLocationPickerDialog dialog, int i) {
        this.variant = i;
        this.dialog = dialog;
    }

    @Override // java.lang.reflect.InvocationHandler
    public final Object invoke(Object obj, Method method, Object[] objArr) {
        int i = this.variant;
        SoulLocationPickerDialog dialog = this.dialog;
        switch (i) {
            case 0:
                return SoulLocationPickerDialog.handleMapListenerProxy(dialog, obj, method, objArr);
            case 1:
                return SoulLocationPickerDialog.handleMapProxyCall(dialog, obj, method, objArr);
            default:
                return SoulLocationPickerDialog.handleMapSdkProxyCall(dialog, obj, method, objArr);
        }
    }
}
