/*
 * Holds the in-memory map of system config values and exposes it under several field names. Both
 * methods hand the value and key to SystemConfigStore.putSystemConfig, which writes the map and
 * the ConfigSystem table.
 */
package app.cache;

import java.util.concurrent.ConcurrentHashMap;

public abstract class SystemConfigHolder {
    public static final ConcurrentHashMap systemConfigMap = new ConcurrentHashMap<>();
    // The same map and store as other parts of the app name them
    public static final ConcurrentHashMap cache = systemConfigMap;
    public static final ConcurrentHashMap configMap = systemConfigMap;
    public static final ConcurrentHashMap configs = systemConfigMap;
    public static final ConcurrentHashMap values = systemConfigMap;

    public static void putSystemConfig(Object value, String key) {
        SystemConfigStore.putSystemConfig(value, key);
    }
    /**
     * Takes the key first and swaps the argument order when it delegates.
     */
    public static void setConfigValue(String key, Object value) {
        SystemConfigStore.putSystemConfig(value, key);
    }
}
