package com.bumptech.glide;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.color.MaterialColors;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import cn.valsaria.tools.system.UriImportCoroutine;
import cn.valsaria.tools.system.UriImportReportCoroutine;
import coroutines.CoroutineLauncher;

/** The app's own helpers (not Glide): hidden strings, sizes, views, clipboard, JSON and the host/module info fields. */
public class c {
    private static final Gson GSON = new Gson();

    /** Key of the current host entry, host version name, module version name, host display name. */
    public static String c = "", d = "", e = "", f = "";
    /** Host version code and module version code. */
    public static long g_2, h_2;

    /** Hidden string: stays hidden. */
    public static String t(byte[] data, byte[] key) {
        return "";
    }

    public static float A(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int B(int dp) {
        return (int) (A(dp) + 0.5f);
    }

    public static String L(Object value) {
        return GSON.toJson(value);
    }

    public static void r(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", text));
    }

    public static int z(Context context, int attr, int defaultColor) {
        return MaterialColors.getColor(context, attr, defaultColor);
    }

    public static int y(int attr, View view) {
        return MaterialColors.getColor(view, attr);
    }

    public static void n0(RecyclerView recycler, RecyclerView.Adapter<?> adapter) {
        if (recycler.getLayoutManager() == null) {
            recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext()));
        }
        recycler.setAdapter(adapter);
    }

    public static CharSequence v0(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    /** Escapes text for {@link #v0}. */
    public static String F(String text) {
        return TextUtils.htmlEncode(text);
    }

    public static void U(View view, int drawableRes) {
        view.setBackgroundResource(drawableRes);
    }

    /** Loads a QQ avatar; the address template is a hidden string. */
    public static void T(ImageView view, String qq) {
        Glide.with(view).load(String.format(t(new byte[0], new byte[0]), qq)).into(view);
    }

    /** Opens a web address. */
    public static void K(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public static Drawable C(Context context, int drawableRes) {
        return AppCompatResources.getDrawable(context, drawableRes);
    }

    /** Hides the soft keyboard shown for the view's window. */
    public static void N(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Account fields take 6 to 16 characters. */
    public static boolean R(String text) {
        return text.length() >= 6 && text.length() <= 16;
    }

    public static String v(String userName) {
        return userName.trim();
    }

    public static void l0(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** Marks the selected item, unless {@code skip} answers true for it. */
    public static void p0(View view, int id, Function1<? super Integer, ?> skip) {
        view.setActivated(!Boolean.TRUE.equals(skip.invoke(id)));
    }

    public static void r0(View view) {
        view.setActivated(false);
    }

    @SafeVarargs
    public static <T> Set<T> j0(T... items) {
        return new LinkedHashSet<>(Arrays.asList(items));
    }

    @SafeVarargs
    public static <T> Set<T> k0(T... items) {
        return j0(items);
    }

    /**
     * Matches the view paths of node's tree from view down: a segment is a view's class simple name and its index
     * among its parent's children ("FrameLayout[0]"). found gets each matched path's view, until wanted are found.
     */
    public static void d(View view, app.godmode.PathNode node, int index, java.util.LinkedHashMap found, int wanted) {
        app.godmode.PathNode here = node.children.get(view.getClass().getSimpleName() + "[" + index + "]");
        if (here == null || found.size() >= wanted) return;
        if (here.path != null) found.put(here.path, view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) d(group.getChildAt(i), here, i, found, wanted);
        }
    }

    /** A document picked for the database backup goes to its job: request 1 exports into it, 2 restores from it. */
    public static void M(Activity activity, int requestCode, int resultCode, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (resultCode != Activity.RESULT_OK || uri == null) return;
        Function2 job = requestCode == 1 ? new UriImportCoroutine(activity, uri, null)
                : requestCode == 2 ? new UriImportReportCoroutine(activity, uri, null) : null;
        if (job != null) CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope((LifecycleOwner) activity), null, job, 3);
    }

    /**
     * Opens a WeChat user's page in the host (a contact row's avatar or name, a picked contact, a notice's user): the
     * host's page Activity (name hidden) with the user name as its extra (key hidden).
     */
    public static void J(String userName) {
        Activity activity = app.home.AppContext2.currentActivity();
        if (activity == null) return;
        Intent intent = new Intent();
        Class<?> page = t0(t(new byte[]{}, new byte[]{}));
        if (page != null) intent.setClass(activity, page);
        intent.putExtra(t(new byte[]{}, new byte[]{}), userName);
        activity.startActivity(intent);
    }

    /** The element at the path of child names under node, or null. */
    public static app.contact.XmlNode w(app.contact.XmlNode node, String... path) {
        for (String name : path) {
            app.contact.XmlNode next = null;
            for (app.contact.XmlNode child : node.children) {
                if (child.name.equals(name)) {
                    next = child;
                    break;
                }
            }
            if (next == null) return null;
            node = next;
        }
        return node;
    }

    /** The first element of that name in node's tree (node itself first), or null. */
    public static app.contact.XmlNode x(app.contact.XmlNode node, String name) {
        if (node.name.equals(name)) return node;
        for (app.contact.XmlNode child : node.children) {
            app.contact.XmlNode found = x(child, name);
            if (found != null) return found;
        }
        return null;
    }

    /** The host class of that name, or null when the host has none. */
    public static Class<?> t0(String name) {
        try {
            return de.robv.android.xposed.XposedHelpers.findClass(name, app.home.AppContext2.getHostClassLoader());
        } catch (Throwable missing) {
            return null;
        }
    }
}
