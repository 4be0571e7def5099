/*
 * Shows markdown text inside the base universal dialog, rendered with Markwon. The constructor
 * sets the title and the size ratios. setMarkdown only stores the string. createContent renders
 * that string once into a padded TextView with clickable links, so the text must be set before the
 * content is built.
 */
package cn.valsaria.tools.dialog.type;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valsaria.tools.dialog.BaseUniversalDialog;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.home.AppContext2;
import io.noties.markwon.Markwon;
import unnamed.FragmentEffects;

/**
 * 更新详情查看弹窗
 */
public final class UpdateDialog extends BaseUniversalDialog<UpdateDialog> {

    /**
     * Built once from the constructor's context and reused by every createContent call.
     */
    private final Markwon markwon;
    /**
     * Starts empty, so content built without an earlier setMarkdown call shows no text.
     */
    private String markdownContent = "";

    public UpdateDialog(Context context) {
        super(context);
        // Markwon's default theme: block margin 24dp, quote 4dp, bullet stroke 1dp, code block 8dp, breaks 1dp / 4dp
        this.markwon = Markwon.create(context);

        setTitle(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        // Width and maximum height are passed to the base dialog as fractions, 0.85 and 0.7.
        setWidthRatio(0.85f);
        setMaxHeightRatio(0.7f);
    }

    /**
     * Returns this so calls can be chained; changing the text after createContent has run leaves
     * the already rendered TextView as it was.
     */
    public final UpdateDialog setMarkdown(String markdown) {
        this.markdownContent = markdown;
        return this;
    }

    @Override
    public View createContent(Context context,
                              ViewGroup parent) {
        LinearLayout layout = c3.h.i(context, 1);
        // Padding in dp: 24 on the left, right and bottom, 8 on top.
        layout.setPadding(getDp(24), getDp(8), getDp(24), getDp(24));

        TextView textView = new TextView(context);
        textView.setTextSize(15f);
        textView.setTextColor(AppContext2.resources().getColor(2063991606));

        // LinkMovementMethod makes the link spans Markwon produces respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Adds 4dp of extra space between lines, with a multiplier of 1.
        textView.setLineSpacing(getDp(4), 1f);

        // Parses the stored markdown and sets the rendered result on the TextView in one call.
        markwon.setMarkdown(textView, this.markdownContent);
        layout.addView(textView);
        return layout;
    }
}
