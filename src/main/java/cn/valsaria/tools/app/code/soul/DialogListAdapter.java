/*
 * Serves two dialogs through one RecyclerView adapter, with viewType fixed at construction
 * deciding how the untyped fields are read. With viewType 0, items is an ArrayList of Integer
 * codes and CommodityBean entries, source is a Context, and dialog is a SoulBubbleSelectDialog
 * whose currentType and currentItem mark the selected row. Otherwise source is a List of File
 * objects and dialog is a CrashLogDialog, and each row shows a file's modification time and a
 * summary read from that file. onCreateViewHolder builds rows entirely in code, and
 * onBindViewHolder casts the holder to the type that mode created.
 */
package cn.valsaria.tools.app.code.soul;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.AppContext2;
import cn.valsaria.tools.dialog.BaseUniversalDialog;
import cn.valsaria.tools.dialog.type.ActionClickListener;
import cn.valsaria.tools.dialog.type.CrashLogDialog;
import cn.valsaria.tools.dialog.type.ItemViewHolder;
import app.dispatch2.AddRuleClickListener;
import app.sequences.LineSourceReader;
import kotlin.sequences.ConstrainedOnceSequence;
import app.common.text.CharsetConstants;
import app.common.text.StringUtils;
import app.common.text.StringUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import app.hook6.UiHelpers;
import runtime.Checks;
import util.ViewFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 列表适配器：viewType 为 0 时展示 {@link SoulBubbleSelectDialog} 的气泡选项，
 * 否则展示 {@link CrashLogDialog} 的崩溃日志文件。
 */
public final class DialogListAdapter extends RecyclerView.Adapter {

  /**
   * Fixed mode switch: onCreateViewHolder ignores RecyclerView's own viewType argument, so every
   * row of one adapter uses the same layout.
   */
  public final int viewType;

  /**
   * Read only in mode 0, where it is cast to ArrayList without checks by both getItemCount and
   * binding.
   */
  public final Object items;

  /**
   * A Context in mode 0, used for inflating views and for Glide; a List of crash files in every
   * other mode.
   */
  public final Object source;

  /**
   * Cast to SoulBubbleSelectDialog or CrashLogDialog according to viewType, for getDp sizes and
   * selection state.
   */
  public final BaseUniversalDialog dialog;

  /** The crash list's file tap (ActionClickListener kind 1): its items argument. */
  public final Object onItemClick;

  public DialogListAdapter(BaseUniversalDialog dialog, Object source, Object items, int viewType) {
    super();
    this.viewType = viewType;
    this.dialog = dialog;
    this.source = source;
    this.items = items;
    this.onItemClick = items;
  }

  /**
   * Counts the ArrayList in mode 0 and the File list otherwise; a field of the wrong type for the
   * mode throws ClassCastException here.
   */
  @Override
  public int getItemCount() {
    switch(this.viewType) {
      case 0:
        return ((ArrayList)this.items).size();
      default:
        return ((List)this.source).size();
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Every Throwable, including an IOException from opening a crash file, goes to the catch at
    // the end and is rethrown unchanged, because this override cannot declare checked exceptions.
    try {
      if(this.viewType != 0) {
        ItemViewHolder itemHolder = (ItemViewHolder)holder;
        File file = (File)((List)this.source).get(position);
        // The row title is the file's lastModified time, formatted with the pattern from c.t in
        // the device locale.
        DateFormat dateFormat = new SimpleDateFormat(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), Locale.getDefault());
        itemHolder.titleView.setText(dateFormat.format(new Date(file.lastModified())));
        Charset charset = CharsetConstants.charset;
        // An 8 KiB buffer is enough, since only the first string the reader yields is used for the
        // summary.
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset), 0x2000);
        String summaryText;
        try {
          LineSourceReader lineSource = new LineSourceReader(2, reader);
          Iterator lineIterator = new ConstrainedOnceSequence(lineSource).iterator();
          // Takes only the first string from the reader's sequence; when the sequence yields
          // nothing, the result is null and gets replaced below.
          summaryText = (String)(lineIterator.hasNext() ? lineIterator.next() : null);
        }
        catch(Throwable throwable) {
          // On failure the reader is closed with the original error passed along, and that error
          // keeps propagating, so the close that follows runs only on success.
          try {
            throw throwable;
          }
          finally {
            AndroidViewHelper.closeWithSuppressed(reader, throwable);
          }
        }
        AndroidViewHelper.closeWithSuppressed(reader, null);
        if(summaryText == null) {
          summaryText = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        }
        // When the summary contains the marker from c.t, the file is read a second time in full to
        // build a longer summary.
        if(StringUtils.contains(summaryText, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
          ArrayList lines = new ArrayList<>();
          // A fresh reader is required because the first one has already been closed.
          BufferedReader reader2 = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset));
          try {
            LineSourceReader lineSource = new LineSourceReader(2, reader2);
            for(Iterator lineIterator = new ConstrainedOnceSequence(lineSource).iterator(); lineIterator.hasNext();) {
              String line = (String)lineIterator.next();
              lines.add(line);
            }
          }
          catch(Throwable throwable) {
            try {
              throw throwable;
            }
            finally {
              AndroidViewHelper.closeWithSuppressed(reader2, throwable);
            }
          }
          AndroidViewHelper.closeWithSuppressed(reader2, null);
          // Keeps the first collected string that starts with one prefix; a later loop does the
          // same for a second prefix, and either one may stay null.
          Object firstMatch = null;
          for(Object line : lines) {
            if(StringUtils.startsWith((String)line, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
              firstMatch = line;
              break;
            }
          }
          String firstLine = (String)firstMatch;
          if(firstLine == null) {
            firstLine = "";
          }
          Object secondMatch = null;
          for(Object line : lines) {
            if(StringUtils.startsWith((String)line, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
              secondMatch = line;
              break;
            }
          }
          String matchingLine = (String)secondMatch;
          // Missing matches become empty strings; for example, a first match "X" with no second
          // match produces "X ()".
          summaryText = firstLine + " (" + (matchingLine != null ? matchingLine : "") + ")";
        }
        itemHolder.detailView.setText(summaryText);
        // Tapping the row hands the file to ActionClickListener with kind 1.
        itemHolder.itemView.setOnClickListener(new ActionClickListener(this, 1, file));
        return;
      }
      BubbleViewHolder holder2 = (BubbleViewHolder)holder;
      ArrayList items = (ArrayList)this.items;
      Object item = items.get(position);
      boolean isLast = position == items.size() - 1;
      // The last row hides its divider (GONE, 8) and every other row shows it (VISIBLE, 0).
      holder2.divider.setVisibility(isLast ? 8 : 0);
      View iconContainer = holder2.iconContainer;
      TextView subTextView = holder2.subtitleView;
      TextView titleView = holder2.titleView;
      SoulBubbleSelectDialog dialog = (SoulBubbleSelectDialog)this.dialog;
      boolean selected;
      // Integer items are built-in options without an image; -100, 0 and 1 set their own texts and
      // are selected when the dialog's currentType equals that same code.
      if(item instanceof Integer) {
        iconContainer.setVisibility(8);
        int intValue = ((Number)item).intValue();
        if(intValue != -100) {
          if(intValue != 0) {
            if(intValue == 1) {
              titleView.setText(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
              subTextView.setText(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
              selected = dialog.currentType == 1;
            }
            else {
              // Any other integer sets no text and is never selected.
              selected = false;
            }
          }
          else {
            titleView.setText(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            // The subtitle of option 0 depends on the dialog's isTargetMode flag.
            subTextView.setText(dialog.isTargetMode ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            selected = dialog.currentType == 0;
          }
        }
        else {
          titleView.setText(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
          subTextView.setText(SoulBubbleHelper.resolveTargetText(null));
          selected = dialog.currentType == -100;
        }
      }
      else if(item instanceof CommodityBean) {
        iconContainer.setVisibility(0);
        CommodityBean commodity = (CommodityBean)item;
        titleView.setText(commodity.commodityName);
        String commodityText = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        String commodityUrl = commodity.commodityUrl;
        // The subtitle is chosen between two c.t results by whether the URL contains the marker
        // string.
        subTextView.setText(StringUtils.contains(commodityUrl, commodityText, false)
            ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{})
            : com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        // The image is loaded from commodityUrl with a center crop and 6 dp rounded corners, then
        // cross-faded into iconView.
        com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(((Context)this.source))
            .load(commodityUrl).transform(new CenterCrop(), new RoundedCorners(dialog.getDp(6)));
        DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.withCrossFade();
        requestBuilder.transition(transitionOptions).into(holder2.iconView);
        // A commodity is selected only while currentType is 2 and its URL equals the URL of the
        // dialog's currentItem, so entries that share a URL are selected together.
        if(dialog.currentType == 2) {
          CommodityBean commodityBean = dialog.currentItem;
          selected = Checks.areEqual(commodityBean != null ? commodityBean.commodityUrl : null, commodityUrl);
        }
        else {
          selected = false;
        }
      }
      else {
        selected = false;
      }
      // A selected row shows the check mark, a bold title and full opacity; an unselected row
      // drops to 0.95 alpha with a normal title.
      int checkVisibility = selected ? 0 : 8;
      holder2.checkMark.setVisibility(checkVisibility);
      titleView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
      float alpha = selected ? 1.0f : 0.95f;
      View root = holder2.root;
      root.setAlpha(alpha);
      // Tapping passes the item and the dialog to AddRuleClickListener with kind 3.
      root.setOnClickListener(new AddRuleClickListener(item, 3, dialog));
    }
    catch(Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if(this.viewType != 0) {
      Context context = parent.getContext();
      LinearLayout linearLayout = ViewFactory.newLinearLayout(context, 0);
      // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; gravity 16 centers the children
      // vertically.
      linearLayout.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
      linearLayout.setGravity(16);
      CrashLogDialog dialog2 = (CrashLogDialog)this.dialog;
      linearLayout.setPadding(dialog2.getDp(16), dialog2.getDp(12), dialog2.getDp(16), dialog2.getDp(12));
      // Pressed rows get the tinted color. The empty state set matches every state, so it must be
      // added after the pressed entry, because the first matching entry wins.
      StateListDrawable stroke = new StateListDrawable();
      stroke.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(AppContext2.getResources().getColor(2063991581)));
      stroke.addState(new int[0], new ColorDrawable(0));
      linearLayout.setBackground(stroke);
      LinearLayout linearLayout2 = ViewFactory.newLinearLayout(context, 1);
      // Zero width with weight 1 lets the text column take all the space left beside the arrow.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2);
      params.weight = 1f;
      linearLayout2.setLayoutParams(params);
      TextView textView = new TextView(context);
      textView.setTextSize(15f);
      textView.setTextColor(AppContext2.getResources().getColor(2063991605));
      TextView txtSelect = new TextView(context);
      txtSelect.setTextSize(12f);
      txtSelect.setTextColor(AppContext2.getResources().getColor(2063991606));
      linearLayout2.addView(textView);
      linearLayout2.addView(txtSelect);
      TextView tvArrow = new TextView(context);
      tvArrow.setText(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
      tvArrow.setTextSize(20f);
      tvArrow.setTextColor(AppContext2.getResources().getColor(2063991606));
      linearLayout.addView(linearLayout2);
      linearLayout.addView(tvArrow);
      // The two text views go into the holder that binding later fills with the formatted date and
      // the summary.
      return new ItemViewHolder(linearLayout, textView, txtSelect);
    }
    // In mode 0 each row is a vertical item: a header holding the text column, the image box and
    // the check icon, then a divider.
    Context context2 = (Context)this.source;
    LinearLayout itemLayout = new LinearLayout(context2);
    itemLayout.setOrientation(1);
    itemLayout.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
    itemLayout.setBackground(AppContext2.getResources().getDrawable(2064121995));
    LinearLayout header = UiHelpers.createLinearLayout(context2, 0, 16);
    SoulBubbleSelectDialog dialog = (SoulBubbleSelectDialog)this.dialog;
    header.setPadding(dialog.getDp(16), dialog.getDp(12), dialog.getDp(16), dialog.getDp(12));
    LinearLayout leftCol = ViewFactory.newLinearLayout(context2, 1);
    TextView title = ViewFactory.createTextView(0, -2, 1f, leftCol, context2);
    title.setTextSize(16f);
    title.setTextColor(AppContext2.getResources().getColor(2063991605));
    TextView subTitle = new TextView(context2);
    subTitle.setTextSize(11f);
    subTitle.setTextColor(AppContext2.getResources().getColor(2063991606));
    subTitle.setPadding(0, dialog.getDp(2), 0, 0);
    leftCol.addView(title);
    leftCol.addView(subTitle);
    header.addView(leftCol);
    int itemWidth = dialog.getDp(110);
    FrameLayout iconContainer = new FrameLayout(context2);
    // The image box is 110 dp wide with height equal to width / 1.76; at density 2 that is 220 px
    // by 125 px.
    ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(itemWidth, (int)(((float)itemWidth) / 1.76f));
    params.setMarginEnd(dialog.getDp(12));
    iconContainer.setLayoutParams(params);
    GradientDrawable shape = new GradientDrawable();
    shape.setColor(Color.parseColor(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
    shape.setCornerRadius(((float)dialog.getDp(8)));
    iconContainer.setBackground(shape);
    ImageView iconView = new ImageView(context2);
    ViewGroup.MarginLayoutParams params2 = new FrameLayout.LayoutParams(-1, -1);
    int pad = dialog.getDp(4);
    // The image fills the box except for a 4 dp margin on every side, so the rounded background
    // shows as a frame.
    params2.setMargins(pad, pad, pad, pad);
    iconView.setLayoutParams(params2);
    iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    iconContainer.addView(iconView);
    header.addView(iconContainer);
    ImageView checkIcon = new ImageView(context2);
    checkIcon.setLayoutParams(new LinearLayout.LayoutParams(dialog.getDp(22), dialog.getDp(22)));
    checkIcon.setImageResource(2064122049);
    header.addView(checkIcon);
    itemLayout.addView(header);
    View divider = new View(context2);
    divider.setBackgroundColor(AppContext2.getResources().getColor(2063990894));
    float scale = AppContext2.getResources().getDisplayMetrics().density;
    // Half a dp, truncated to whole pixels: density 1.5 gives 0.75, which becomes 0 and is then
    // raised to 1; density 3 gives exactly 1.
    int height = (int)(scale * 0.5f);
    // 分割线高度至少 1 像素
    if(height < 1) {
      height = 1;
    }
    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, height);
    // The divider starts 16 dp in, matching the header's left padding.
    dividerParams.leftMargin = dialog.getDp(16);
    divider.setLayoutParams(dividerParams);
    itemLayout.addView(divider);
    // Binding reads the title, subtitle, image, image box, check icon and divider back from this
    // holder, so each view must be passed in the slot binding expects.
    return new BubbleViewHolder(itemLayout, title, subTitle, iconView, iconContainer, checkIcon, divider);
  }

  // 不声明受检异常而原样抛出
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast has no effect at run time, so the original throwable is thrown as it is;
    // the RuntimeException return type exists only so callers can write throw sneakyThrow(...).
    throw (T) thrown;
  }
}
