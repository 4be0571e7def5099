package app.cache;

import java.util.concurrent.ConcurrentHashMap;

public abstract class SystemConfigHolder {
    public static final ConcurrentHashMap systemConfigMap = new ConcurrentHashMap<>();
}
