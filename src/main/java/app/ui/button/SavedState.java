/*
 * Parcelable saved state that adds one checked flag after the data the R.c base writes.
 */
package app.ui.button;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState extends R.c {
    public static final Parcelable.Creator<SavedState> CREATOR = new R.b_2(2);
    public boolean checked;

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) {
            SavedState.class.getClassLoader();
        }
        // Read after the base constructor has consumed its part, mirroring writeToParcel; any
        // value other than 1 reads as false.
        checked = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // Written as 1 or 0 after the base data; the order must match the reading constructor.
        parcel.writeInt(checked ? 1 : 0);
    }

    public SavedState(Parcelable parcelable) {
        // checked keeps its default of false.
        super(parcelable);
    }
}
