package cn.valsaria.tools.db.data;

public class Config {
    Long id;
    String key;
    String value;
    String type;

    public Config(Long id, String key, String value, String type) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.type = type;
    }

    public Config() {
    }

    public Long getId() {
        return this.id;
    }

    public String getKey() {
        return this.key;
    }

    public String getValue() {
        return this.value;
    }

    public String getType() {
        return this.type;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setType(String type) {
        this.type = type;
    }
}
