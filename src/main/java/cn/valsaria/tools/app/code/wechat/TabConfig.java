package cn.valsaria.tools.app.code.wechat;

/**
 * One bottom tab of WeChat's home that HomeTabIconHook skins: its title, and the config keys of its text, its normal
 * and selected icons and its own hide-text switch.
 */
public final class TabConfig {
    public final String title;
    public final String textKey;
    public final String normalKey;
    public final String selectedKey;
    public final String hideTextKey;

    public TabConfig(String title, String textKey, String normalKey, String selectedKey, String hideTextKey) {
        this.title = title;
        this.textKey = textKey;
        this.normalKey = normalKey;
        this.selectedKey = selectedKey;
        this.hideTextKey = hideTextKey;
    }
}
