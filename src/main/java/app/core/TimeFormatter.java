package app.core;

import java.text.DateFormat;

/** Per-thread date format of the device's locale. */
public final class TimeFormatter {
    public static final ThreadLocal<DateFormat> dateFormat = ThreadLocal.withInitial(DateFormat::getDateInstance);

    /** The time in the device's date format. */
    public static String format(long time) {
        return dateFormat.get().format(new java.util.Date(time));
    }
}
