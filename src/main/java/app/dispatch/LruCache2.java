package app.dispatch;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.core.content.res.ColorStateListInflaterCompat;

import org.xmlpull.v1.XmlPullParser;

/** Inflates a colour selector. */
public final class LruCache2 {
    public static ColorStateList inflateColorStateList(Resources resources, XmlPullParser parser, AttributeSet attrs,
                                                       Resources.Theme theme) throws java.io.IOException, org.xmlpull.v1.XmlPullParserException {
        return ColorStateListInflaterCompat.createFromXmlInner(resources, parser, attrs, theme);
    }
}
