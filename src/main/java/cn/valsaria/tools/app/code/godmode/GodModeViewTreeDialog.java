/*
 * Shows a TreeNode hierarchy as indented rows in a scrolling list, with a search field above it.
 * Tapping a row that has children shows or hides its subtree, while tapping a leaf or
 * long-pressing any row passes that node's path to onSelectPath and closes the dialog.
 * createContent builds the search field and listContainer and then calls rebuildList, which clears
 * the list and renders from the root. renderNode places the root's row in listContainer, and
 * renderNodeInto places deeper rows into their parent's child container. The shared searchQuery
 * decides which nodes are rendered, and subtrees that start collapsed are built only when first
 * expanded.
 */
package cn.valsaria.tools.app.code.godmode;

import app.ui.theme.ThemeColors;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;

import support.ExpandState;
import util.ViewFactory;

import app.common.text.StringUtils;

import app.godmode.TreeNode;

import app.hook6.UiHelpers;

import cn.valsaria.tools.dialog.BaseUniversalDialog;

import com.bumptech.glide.c;

import java.util.Locale;

/**
 * 控件树对话框 - 可展开/折叠，支持搜索，顶部搜索栏
 */
public final class GodModeViewTreeDialog extends BaseUniversalDialog<GodModeViewTreeDialog> {

    /**
     * Root of the hierarchy; rebuildList always starts rendering from here.
     */
    private final @NonNull TreeNode treeRoot;
    /**
     * Receives node.path when a leaf is tapped or any row is long-pressed, just before the dialog
     * is dismissed.
     */
    private final @NonNull Function1 onSelectPath;
    /**
     * Filter text, empty until the search field's editor action fires; an empty value lets every
     * node through matchesSearch.
     */
    private @NonNull String searchQuery;
    /**
     * Assigned in createContent, so rebuildList and renderNode depend on createContent having run
     * first.
     */
    private @NonNull LinearLayout listContainer;

    /**
     * Starts with an empty query so the first build shows the whole tree, and sets width to 95%
     * and maximum height to 80% of the screen with no top padding.
     */
    public GodModeViewTreeDialog(@NonNull Context context, @NonNull TreeNode treeRoot, @NonNull Function1 onSelectPath) {
        super(context);
        this.treeRoot = treeRoot;
        this.onSelectPath = onSelectPath;
        this.searchQuery = "";
        setTitle(c.t(new byte[]{}, new byte[]{}));
        setWidthRatio(0.95f);
        setMaxHeightRatio(0.8f);
        setTopPadding(0);
    }

    @NonNull
    @Override
    public View createContent(@NonNull Context context, @NonNull ViewGroup container) {
        // Vertical root holding the search field on top and the scrolling tree below.
        LinearLayout layout = ViewFactory.newLinearLayout(context, LinearLayout.VERTICAL);

        // 搜索栏
        EditText searchInput = new EditText(context);
        searchInput.setHint(c.t(new byte[]{}, new byte[]{}));
        searchInput.setTextSize(14f);
        searchInput.setTextColor(ThemeColors.hintColor(context));
        searchInput.setHintTextColor(ThemeColors.iconColor(context));
        GradientDrawable searchBg = new GradientDrawable();
        searchBg.setCornerRadius(c.A(8f));
        searchBg.setColor(ThemeColors.dividerColor(context));
        searchInput.setBackground(searchBg);
        searchInput.setPadding(getDp(12), getDp(10), getDp(12), getDp(10));
        searchInput.setMaxLines(1);
        searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The filter is applied only when the keyboard action fires, not on each keystroke;
        // returning true consumes the action.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            String q = ViewFactory.textOf(searchInput);
            searchQuery = q;
            rebuildList();
            return true;
        });
        LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(-1, -2);
        searchParams.setMargins(getDp(12), getDp(8), getDp(12), getDp(8));
        layout.addView(searchInput, searchParams);

        // 树列表
        ScrollView scrollView = new ScrollView(context);
        scrollView.setFillViewport(true);
        listContainer = ViewFactory.newLinearLayout(context, LinearLayout.VERTICAL);
        scrollView.addView(listContainer);
        // Height 0 with weight 1 gives the scroll view all space left under the search field.
        layout.addView(scrollView, new LinearLayout.LayoutParams(-1, 0, 1f));

        // Builds the initial tree with an empty query, so every node is included.
        rebuildList();
        return layout;
    }

    /**
     * Returning false keeps the base dialog from adding a second scroll container around this
     * content.
     */
    @Override
    public boolean isWrapInScrollView() {
        // listContainer 已在 scrollView 内，不再套一层
        return false;
    }

    /**
     * Drops every existing row, including lazily built subtrees and their expand state, and
     * renders again from the root under the current query.
     */
    private void rebuildList() {
        listContainer.removeAllViews();
        // Depth 0 with autoExpandLevel 2 means rows at depths 0 and 1 start expanded, so the root,
        // its children and its grandchildren are visible, while depth-2 rows start collapsed.
        renderNode(treeRoot, 0, 2);
    }

    private void renderNode(@NonNull TreeNode node, int depth, int autoExpandLevel) {
        // A node that neither matches nor has a matching descendant is skipped along with its
        // whole subtree.
        if (!matchesSearch(node)) return;

        Context context = listContainer.getContext();
        boolean isNight = ThemeColors.isNightMode(context);
        LinearLayout row = createNodeRow(context, node, depth, isNight);

        boolean hasChildren = !node.children.isEmpty();
        // 展开状态由点击回调共享修改
        ExpandState expandState = new ExpandState(0);
        // A row starts expanded only when depth is below autoExpandLevel; the click listener flips
        // this same object, so the state lives as long as the row.
        expandState.expanded = depth < autoExpandLevel;
        LinearLayout childContainer = ViewFactory.newLinearLayout(context, LinearLayout.VERTICAL);
        // Leaf nodes still get a container object, but it is never added to the layout.
        childContainer.setVisibility(expandState.expanded && hasChildren ? View.VISIBLE : View.GONE);

        // Expanded nodes build their children now; collapsed ones leave childContainer empty for
        // the click handler.
        if (hasChildren && expandState.expanded) {
            for (TreeNode child : node.children) {
                renderNodeInto(childContainer, child, depth + 1, autoExpandLevel);
            }
        }

        row.setOnClickListener(v -> {
            if (hasChildren) {
                expandState.expanded = !expandState.expanded;
                // Children are built only on the first expand; an empty container means they were
                // never built, so later toggles only change visibility.
                if (expandState.expanded && childContainer.getChildCount() == 0) {
                    for (TreeNode child : node.children) {
                        renderNodeInto(childContainer, child, depth + 1, autoExpandLevel);
                    }
                }
                childContainer.setVisibility(expandState.expanded ? View.VISIBLE : View.GONE);
                // Finds the arrow via the tag createNodeRow gave it and switches its text to match
                // the new state.
                TextView arrow = (TextView) row.findViewWithTag(c.t(new byte[]{}, new byte[]{}));
                if (arrow != null) {
                    arrow.setText(expandState.expanded ? c.t(new byte[]{}, new byte[]{}) : c.t(new byte[]{}, new byte[]{}));
                }
            } else {
                // A tap on a leaf selects it; parent rows can be selected only by long press.
                onSelectPath.invoke(node.path);
                dismiss();
            }
        });
        row.setOnLongClickListener(v -> {
            onSelectPath.invoke(node.path);
            dismiss();
            return true;
        });

        // The child container follows its row directly, so an expanded subtree appears under its
        // parent.
        listContainer.addView(row);
        if (hasChildren) listContainer.addView(childContainer);
    }

    /**
     * Same steps as renderNode, but rows go into the given container, which is how descendants
     * nest inside their parent's child container.
     */
    private void renderNodeInto(@NonNull LinearLayout container, @NonNull TreeNode node, int depth, int autoExpandLevel) {
        if (!matchesSearch(node)) return;

        Context context = container.getContext();
        boolean isNight = ThemeColors.isNightMode(context);
        LinearLayout row = createNodeRow(context, node, depth, isNight);
        boolean hasChildren = !node.children.isEmpty();
        ExpandState expandState = new ExpandState(0);
        expandState.expanded = depth < autoExpandLevel;
        LinearLayout childContainer = ViewFactory.newLinearLayout(context, LinearLayout.VERTICAL);
        childContainer.setVisibility(expandState.expanded && hasChildren ? View.VISIBLE : View.GONE);

        if (hasChildren && expandState.expanded) {
            for (TreeNode child : node.children) {
                renderNodeInto(childContainer, child, depth + 1, autoExpandLevel);
            }
        }

        row.setOnClickListener(v -> {
            if (hasChildren) {
                expandState.expanded = !expandState.expanded;
                if (expandState.expanded && childContainer.getChildCount() == 0) {
                    for (TreeNode child : node.children) {
                        renderNodeInto(childContainer, child, depth + 1, autoExpandLevel);
                    }
                }
                childContainer.setVisibility(expandState.expanded ? View.VISIBLE : View.GONE);
                TextView arrow = (TextView) row.findViewWithTag(c.t(new byte[]{}, new byte[]{}));
                if (arrow != null) {
                    arrow.setText(expandState.expanded ? c.t(new byte[]{}, new byte[]{}) : c.t(new byte[]{}, new byte[]{}));
                }
            } else {
                onSelectPath.invoke(node.path);
                dismiss();
            }
        });
        row.setOnLongClickListener(v -> {
            onSelectPath.invoke(node.path);
            dismiss();
            return true;
        });

        container.addView(row);
        if (hasChildren) container.addView(childContainer);
    }

    private boolean matchesSearch(@NonNull TreeNode node) {
        // Empty query matches everything, skipping the lowercasing and the subtree walk.
        if (searchQuery.length() == 0) return true;
        // Lowercased with Locale.ROOT so matching does not depend on the device locale; each node
        // field is lowercased the same way.
        String q = searchQuery.toLowerCase(Locale.ROOT);

        // A parent is kept if any descendant matches, so the path to a deep match stays visible.
        if (matchesNodeDirectly(node, q)) return true;
        for (TreeNode child : node.children) {
            if (matchesSearchDeep(child, q)) return true;
        }
        return false;
    }

    /**
     * Matches when the class name, resource id or text contains the query; null id or text simply
     * does not match.
     */
    private boolean matchesNodeDirectly(@NonNull TreeNode node, @NonNull String query) {
        String cls = node.className.toLowerCase(Locale.ROOT);
        if (StringUtils.contains(cls, query, false)) return true;
        if (node.resourceId != null && StringUtils.contains(node.resourceId.toLowerCase(Locale.ROOT), query, false)) return true;
        if (node.textContent != null && StringUtils.contains(node.textContent.toLowerCase(Locale.ROOT), query, false)) return true;
        return false;
    }

    /**
     * Depth-first check that stops at the first matching node in the subtree.
     */
    private boolean matchesSearchDeep(@NonNull TreeNode node, @NonNull String query) {
        if (matchesNodeDirectly(node, query)) return true;
        for (TreeNode child : node.children) {
            if (matchesSearchDeep(child, query)) return true;
        }
        return false;
    }

    // ==================== 节点行 Builder ====================
    private @NonNull LinearLayout createNodeRow(@NonNull Context context, @NonNull TreeNode node, int depth, boolean isNight) {
        // Builds one row: arrow, optional status badge, class name, optional id tag, optional text
        // preview and size.
        LinearLayout row = UiHelpers.createLinearLayout(context, LinearLayout.HORIZONTAL, 0x10);
        // Left padding grows 16dp per level plus 8dp, for example 40dp at depth 2.
        row.setPadding(getDp(0x10 * depth + 8), getDp(6), getDp(8), getDp(6));

        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0);
        row.setBackground(bg);

        int arrowColor = ThemeColors.iconColor(context);
        boolean hasChildren = !node.children.isEmpty();
        TextView arrow = new TextView(context);
        // Arrow choice uses depth < 2, the same threshold as the autoExpandLevel passed by
        // rebuildList, so it matches the initial expand state; leaves get two spaces to keep
        // alignment.
        arrow.setText(hasChildren ? (depth < 2 ?
                c.t(new byte[]{}, new byte[]{})
                : c.t(new byte[]{}, new byte[]{})) : "  ");
        arrow.setTextSize(10f);
        arrow.setTextColor(arrowColor);
        // The click handlers look up this tag to update the arrow later.
        arrow.setTag(c.t(new byte[]{}, new byte[]{}));
        arrow.setPadding(0, 0, getDp(4), 0);
        row.addView(arrow);

        // 可见性标记 + 尺寸异常标记
        int actualW = node.width;
        int actualH = node.height;
        TextView statusBadge = null;
        // Only one badge is shown: GONE takes precedence over INVISIBLE, and the zero-size badge
        // appears only for views that are neither.
        if (node.visibility == View.GONE) {
            statusBadge = createBadge(context, c.t(new byte[]{}, new byte[]{}), ThemeColors.colorOutline);
        } else if (node.visibility == View.INVISIBLE) {
            statusBadge = createBadge(context, c.t(new byte[]{}, new byte[]{}), ThemeColors.colorDivider);
        } else if (actualW == 0 || actualH == 0) {
            statusBadge = createBadge(context, c.t(new byte[]{}, new byte[]{}), ThemeColors.colorDivider);
        }
        if (statusBadge != null) row.addView(statusBadge);

        TextView className = new TextView(context);
        className.setText(node.className);
        className.setTextSize(12f);
        className.setTextColor(ThemeColors.hintColor(context));
        className.setTypeface(Typeface.MONOSPACE);
        className.setMaxLines(1);
        className.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 lets the class name take the free space and be ellipsized before
        // the id, preview and size are pushed out.
        LinearLayout.LayoutParams classNameParams = new LinearLayout.LayoutParams(0, -2, 1f);
        row.addView(className, classNameParams);

        if (node.resourceId != null) {
            TextView idTag = new TextView(context);
            idTag.setText("#" + node.resourceId);
            idTag.setTextSize(11f);
            idTag.setTextColor(ThemeColors.colorSurface);
            idTag.setTypeface(Typeface.MONOSPACE);
            idTag.setPadding(getDp(4), 0, getDp(4), 0);
            idTag.setMaxLines(1);
            row.addView(idTag);
        }

        // 文本内容预览
        if (node.textContent != null) {
            TextView textPreview = new TextView(context);
            // Shows at most 12 characters in quotes; for a 20-character text the first 12 are kept
            // and a suffix is added, while a 12-character text gets no suffix.
            String preview = "\"" + StringUtils.take(12, node.textContent) + (node.textContent.length() > 12 ? c.t(new byte[]{}, new byte[]{}) : "") + "\"";
            textPreview.setText(preview);
            textPreview.setTextSize(10f);
            textPreview.setTextColor(ThemeColors.colorDivider);
            textPreview.setPadding(getDp(4), 0, 0, 0);
            textPreview.setMaxLines(1);
            row.addView(textPreview);
        }

        TextView sizeText = new TextView(context);
        sizeText.setText(node.width + "" + node.height);
        sizeText.setTextSize(10f);
        sizeText.setTextColor(ThemeColors.rippleColor(context));
        sizeText.setPadding(getDp(4), 0, 0, 0);
        row.addView(sizeText);

        return row;
    }

    /**
     * 创建小标签 Badge
     */
    private @NonNull TextView createBadge(@NonNull Context context, @NonNull String text, int bgColor) {
        // Small rounded label with white text on the given background color.
        TextView badge = new TextView(context);
        badge.setText(text);
        badge.setTextSize(9f);
        badge.setTextColor(0xFFFFFFFF);
        GradientDrawable badgeBg = new GradientDrawable();
        badgeBg.setCornerRadius(c.A(4f));
        badgeBg.setColor(bgColor);
        badge.setBackground(badgeBg);
        badge.setPadding(getDp(3), getDp(1), getDp(3), getDp(1));
        badge.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.setMargins(0, 0, getDp(4), 0);
        // Layout params are set on the badge itself because createNodeRow adds it without passing
        // params.
        badge.setLayoutParams(params);
        return badge;
    }
}
