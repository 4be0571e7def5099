package c3;
import util.ViewFactory;
import util.ViewFactory;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import util.ViewFactory;
import app.ui.theme.TipView;

/** Short-named shared helpers; the same jobs as {@link ViewFactory}. */
public final class h {
    public static int a(int value, int acc, int mul) {
        return ViewFactory.hashInt(value, acc, mul);
    }

    public static int b(int acc, int mul, Object value) {
        return ViewFactory.hashString(acc, mul, value);
    }

    public static int c(int acc, int mul, Object value) {
        return ViewFactory.hashString(acc, mul, value);
    }

    public static int d(int acc, int mul, boolean value) {
        return ViewFactory.hashBoolean(acc, mul, value);
    }

    public static TipView f(String prefix, String message, TipView tips) {
        return ViewFactory.showError(prefix, message, tips);
    }

    /** Pads the view and returns a new background drawable for it. */
    public static GradientDrawable g(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
        return new GradientDrawable();
    }

    public static View h(int layout, LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ViewFactory.inflate(layout, inflater, parent, attach);
    }

    public static LinearLayout i(Context context, int orientation) {
        return ViewFactory.createLinearLayout(context, orientation);
    }

    public static String l(int n, String suffix) {
        return ViewFactory.formatDuration(n, suffix);
    }

    public static String m(EditText view) {
        return ViewFactory.trimmedText(view);
    }

    public static String o(String a, String b) {
        return ViewFactory.concat(a, b);
    }

    public static String q(String a, String b, String c, String d) {
        return ViewFactory.concat(a, b, c, d);
    }

    public static String r(byte[] data, byte[] key) {
        return ViewFactory.decode(data, key);
    }

    public static TipView x(byte[] data, byte[] key, TipView tips) {
        return ViewFactory.showDecoded(data, key, tips);
    }
}
