/*
 * Copies every entry of another ExtrasMap into this one when constructed; the no-argument form
 * copies the entries of ExtrasStore.INSTANCE.
 */
package app.extras;

import runtime.Checks;

public final class ExtrasCopy extends ExtrasMap {

    public ExtrasCopy() {
        this(ExtrasStore.INSTANCE);
    }

    public ExtrasCopy(ExtrasMap initialExtras) {
        Checks.checkNotNullParameter(initialExtras, "initialExtras");
        map.putAll(initialExtras.map);
    }
}
