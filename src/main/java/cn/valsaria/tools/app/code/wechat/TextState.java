package cn.valsaria.tools.app.code.wechat;

/** A tab label as it was before HomeTabIconHook changed it: text, alpha, visibility, colour. */
public final class TextState {
    public final CharSequence text;
    public final float alpha;
    public final int visibility;
    public final int textColor;

    public TextState(CharSequence text, float alpha, int visibility, int textColor) {
        this.text = text;
        this.alpha = alpha;
        this.visibility = visibility;
        this.textColor = textColor;
    }
}
