package cn.valsaria.tools.system;

import java.util.Locale;

/** Cloud backup helpers shared by its replace and strategy dialogs. */
public final class CloudBackupManager {
    public static final CloudBackupManager INSTANCE = new CloudBackupManager();

    /** A byte count in B, KB, MB or GB, one decimal above bytes. */
    public String formatSize(long bytes) {
        if (bytes < 1024) return bytes + " B";
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.ROOT, "%.1f %s", size, units[unit]);
    }
}
