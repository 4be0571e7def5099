/*
 * Orders Map entries by their Long values, leaving null handling to AppUtils.compareNullable.
 */
package app.home;

import app.ui.theme.AppUtils;

import java.util.Comparator;
import java.util.Map;

public final class EntryValueComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return AppUtils.compareNullable((Long) ((Map.Entry) obj).getValue(), (Long) ((Map.Entry) obj2).getValue());
    }
}
