package cn.valsaria.tools.db.data;

public class SoulVoice {
    Long id;
    String url;
    String text;
    String image;
    int duration;

    public SoulVoice(Long id, String url, String text, String image, int duration) {
        this.id = id;
        this.url = url;
        this.text = text;
        this.image = image;
        this.duration = duration;
    }

    public Long getId() {
        return this.id;
    }

    public String getUrl() {
        return this.url;
    }

    public String getText() {
        return this.text;
    }

    public String getImage() {
        return this.image;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
