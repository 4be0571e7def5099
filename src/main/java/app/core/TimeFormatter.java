package app.core;

import java.text.DateFormat;

/** Per-thread date format of the device's locale. */
public final class TimeFormatter {
    public static final ThreadLocal<DateFormat> dateFormat = ThreadLocal.withInitial(DateFormat::getDateInstance);
}
