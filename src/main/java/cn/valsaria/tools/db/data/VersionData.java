/*
 * Mutable record of one keyed string value with version tracking: an id, a version code, a main
 * version code and name, and a last update time. Fields are set either all at once through the
 * full constructor or one by one through setters, and none of them is validated.
 */
package cn.valsaria.tools.db.data;

public class VersionData {
    /**
     * Boxed Long, so the id can be null, unlike the primitive long fields, which default to 0.
     */
    Long id;
    String key;
    long lastUpdateTime;
    long MainVersionCode;
    String MainVersionName;
    String value;
    long VersionCode;

    /**
     * Argument order differs from field order: value comes third, and versionCode comes before
     * mainVersionCode, so positional callers must follow this signature.
     */
    public VersionData(Long id, String key, String value, long versionCode, long mainVersionCode, long lastUpdateTime, String mainVersionName) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.VersionCode = versionCode;
        this.MainVersionCode = mainVersionCode;
        this.lastUpdateTime = lastUpdateTime;
        this.MainVersionName = mainVersionName;
    }

    public Long getId() {
        return this.id;
    }

    public String getKey() {
        return this.key;
    }

    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public long getMainVersionCode() {
        return this.MainVersionCode;
    }

    public String getMainVersionName() {
        return this.MainVersionName;
    }

    public String getValue() {
        return this.value;
    }

    public long getVersionCode() {
        return this.VersionCode;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setMainVersionCode(long mainVersionCode) {
        this.MainVersionCode = mainVersionCode;
    }

    public void setMainVersionName(String mainVersionName) {
        this.MainVersionName = mainVersionName;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setVersionCode(long versionCode) {
        this.VersionCode = versionCode;
    }

    /**
     * Leaves id, key, value and MainVersionName null and every long field at 0.
     */
    public VersionData() {
    }
}
