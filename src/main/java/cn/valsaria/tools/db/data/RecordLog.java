package cn.valsaria.tools.db.data;

public class RecordLog {
    Long id;
    String key;
    String value;
    String type;
    String text;

    public RecordLog(Long id, String key, String value, String type, String text) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.type = type;
        this.text = text;
    }

    public RecordLog() {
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

    public String getText() {
        return this.text;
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

    public void setText(String text) {
        this.text = text;
    }
}
