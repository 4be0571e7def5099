/*
 * Shows a menu of SimpleActionItem rows that can nest, with drill-down into sub-lists, a
 * breadcrumb bar and text search across every level. setItems stores the root list and a flattened
 * copy, and createContent builds the views once and wires the search field and row taps. Tapping a
 * row with sub-items pushes the current level onto navigationStack, and the nav-bar back button or
 * back key pops it. updateUI sets visibility and labels from whether that stack is empty and from
 * its top two entries. Leaf rows run their callback in handleAction, and notifyItemChanged runs
 * row refreshes on the UI thread when an activity is available.
 */
package cn.valsaria.tools.dialog.type;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.action.SearchTextWatcher;
import app.home.AppContext2;
import cn.valsaria.tools.R;
import cn.valsaria.tools.adapter.SimpleActionAdapter;
import cn.valsaria.tools.dialog.BaseUniversalDialog;
import cn.valsaria.tools.json.SimpleActionItem;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import app.dialog.action.ActionDispatcher;
import recycler.ActionRecyclerView;
import adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public final class SimpleActionDialog extends BaseUniversalDialog<SimpleActionDialog> {
    /**
     * Each entry pairs an opened sub-list's title with the list shown before it opened; the stack
     * size is the depth, and empty means the root.
     */
    private final Stack<Pair<String, List<SimpleActionItem>>> navigationStack = new Stack<>();
    private List<SimpleActionItem> currentItems = CollectionsKt.emptyList();
    private List<SimpleActionItem> rootItems = CollectionsKt.emptyList();
    private String titleText = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
    /**
     * Items from every depth, rebuilt by setItems; search scans this list, not the current level.
     */
    private List<SimpleActionItem> allFlattenItems = new ArrayList<>();
    private View rootView;
    private ActionRecyclerView recycler;
    private SimpleActionAdapter adapter;
    private TextView rootTitleText;
    private View dynamicNavBar;
    private TextView breadcrumbTitle;
    private TextView backBtnText;
    /**
     * While true, updateUI returns at once and leaves the search results shown; this class only
     * reads the flag.
     */
    public boolean isSearchMode = false;

    public SimpleActionDialog(Context context) {
        super(context);
        setWidthRatio(0.92f);
        setMaxHeightRatio(0.85f);
        setGravity(Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setSurfaceColorRes(R.color.dialog_surface_color);
        setTopPadding(0);
    }

    @Override
    public boolean isWrapInScrollView() {
        return false;
    }

    @Override
    public View createContent(Context context, ViewGroup parent) {
        // Built only on the first call; later calls return the same rootView, which keeps the
        // stack, adapter and list state.
        if (rootView == null) {
            rootView = c3.h.h(R.layout.dialog_simple_action, LayoutInflater.from(context), parent, false);
            rootTitleText = new TextView(context);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
            titleParams.topMargin = getDp(24);
            titleParams.bottomMargin = getDp(12);
            rootTitleText.setLayoutParams(titleParams);
            rootTitleText.setText(this.titleText);
            rootTitleText.setTextColor(AppContext2.v().getColor(R.color.select_dialog_title));
            rootTitleText.setTextSize(34.0f);
            rootTitleText.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
            rootTitleText.setLetterSpacing(-0.03f);
            ((LinearLayout) rootView).addView(rootTitleText, 0);
            // The nav bar goes in at index 1, under the title at index 0 and above the layout's
            // own children; rootView must be a LinearLayout or these casts throw.
            dynamicNavBar = createDynamicNavBar(context);
            dynamicNavBar.setVisibility(View.GONE);
            ((LinearLayout) rootView).addView(dynamicNavBar, 1);
            LinearLayout listContainer = (LinearLayout) rootView.findViewById(R.id.listContainer);
            recycler = new ActionRecyclerView(context, 0);
            // If AppContext2.g() returns null, the context is cast to Activity, which throws if it
            // is not one.
            Activity activity = AppContext2.g();
            if (activity == null) {
                activity = (Activity) context;
            }
            adapter = new SimpleActionAdapter(activity);
            recycler.setLayoutManager(new LinearLayoutManager(context));
            recycler.setAdapter(adapter);
            android.graphics.drawable.Drawable divider = AppContext2.v().getDrawable(R.drawable.list_divider);
            if (divider != null) {
                ListDividerDecoration decoration = new ListDividerDecoration(divider, recycler.getContext(), LinearLayoutManager.VERTICAL);
                decoration.setDrawable(divider);
                recycler.addItemDecoration(decoration);
            }
            listContainer.addView(recycler);
            EditText searchEdit = (EditText) rootView.findViewById(R.id.search);
            if (searchEdit != null) {
                searchEdit.addTextChangedListener(new SearchTextWatcher(6, this));
            }
            recycler.setOnItemViewClickListener(new ActionDispatcher(4, this));
            // Fills the adapter with the currentItems from setItems, which itself never touches
            // the adapter, and applies root-level visibility.
            updateUI();
        }
        return rootView;
    }

    /** A row's tap (ActionDispatcher 4): a row with a sub-list opens it, any other runs its action. */
    public static void onItemClick(SimpleActionDialog dialog, View view, int position) {
                // Position indexes the adapter's shown data, which after a search is the filtered
                // list, not currentItems.
                SimpleActionItem item = dialog.adapter.getData().get(position);
                if (item.getSubItems() != null) {
                    // Open the sub-list and remember where we came from
                    String title = item.getTitle();
                    // A null title is stored as an empty string; e.g. tapping Network at the root
                    // pushes (Network, root list) and the stack size becomes 1.
                    dialog.navigationStack.push(new Pair<>(title == null ? "" : title, dialog.currentItems));
                    // Only a null sub-list makes a leaf; an empty one opens as an empty level.
                    dialog.currentItems = item.getSubItems();
                    dialog.updateUI();
                } else {
                    dialog.handleAction(item, position);
                }
    }

    private <T extends View> T findViewById(int id) {
        if (rootView != null) {
            return rootView.findViewById(id);
        } else {
            return null;
        }
    }

    public SimpleActionDialog setItems(List<SimpleActionItem> items) {
        // Resets both levels to the new root but leaves navigationStack as it is; the screen
        // changes at the next updateUI.
        this.rootItems = items;
        this.currentItems = items;
        this.allFlattenItems.clear();
        flattenItems(items);
        return this;
    }

    private void flattenItems(List<SimpleActionItem> items) {
        // Depth-first, parent before children: [A with [A1, A2], B] gives A, A1, A2, B; an item
        // reachable twice is added twice.
        for (SimpleActionItem item : items) {
            allFlattenItems.add(item);
            if (item.getSubItems() != null) {
                flattenItems(item.getSubItems());
            }
        }
    }

    public SimpleActionDialog setTitle(String title) {
        this.titleText = title;
        if (rootTitleText != null) {
            rootTitleText.setText(title);
        }
        return this;
    }

    private View createDynamicNavBar(Context ctx) {
        // Back icon and text sit on the left, the breadcrumb fills the remaining width, and a 40dp
        // spacer sits on the right.
        LinearLayout navRoot = new LinearLayout(ctx);
        navRoot.setLayoutParams(new LinearLayout.LayoutParams(-1, getDp(44)));
        navRoot.setOrientation(LinearLayout.HORIZONTAL);
        navRoot.setGravity(Gravity.CENTER_VERTICAL);
        navRoot.setPadding(0, getDp(10), 0, 0);

        LinearLayout backContainer = new LinearLayout(ctx);
        backContainer.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
        backContainer.setOrientation(LinearLayout.HORIZONTAL);
        backContainer.setGravity(Gravity.CENTER_VERTICAL);
        backContainer.setClickable(true);
        backContainer.setFocusable(true);
        backContainer.setPadding(0, getDp(10), getDp(16), 0);
        // Pops one level, or dismisses the dialog when the stack is empty.
        backContainer.setOnClickListener(v -> handleBack());

        ImageView backIcon = new ImageView(ctx);
        backIcon.setLayoutParams(new LinearLayout.LayoutParams(getDp(22), getDp(22)));
        backIcon.setImageResource(R.drawable.ic_theme_back);
        backIcon.setColorFilter(AppContext2.v().getColor(R.color.dlg_accent));

        backBtnText = new TextView(ctx);
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(-2, -2);
        tp.setMarginStart(getDp(-2));
        backBtnText.setLayoutParams(tp);
        backBtnText.setText(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        backBtnText.setTextColor(AppContext2.v().getColor(R.color.dlg_accent));
        backBtnText.setTextSize(17.0f);

        backContainer.addView(backIcon);
        backContainer.addView(backBtnText);
        navRoot.addView(backContainer);

        breadcrumbTitle = new TextView(ctx);
        // Width 0 with weight 1 gives the breadcrumb all the width left over; long titles are cut
        // to one line with an ellipsis.
        breadcrumbTitle.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1f));
        breadcrumbTitle.setGravity(Gravity.CENTER);
        breadcrumbTitle.setTextColor(AppContext2.v().getColor(R.color.select_dialog_title));
        breadcrumbTitle.setTextSize(17.0f);
        breadcrumbTitle.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        breadcrumbTitle.setMaxLines(1);
        breadcrumbTitle.setEllipsize(android.text.TextUtils.TruncateAt.END);
        breadcrumbTitle.setPadding(0, getDp(10), 0, 0);
        navRoot.addView(breadcrumbTitle);

        View rightSpace = new View(ctx);
        rightSpace.setLayoutParams(new LinearLayout.LayoutParams(getDp(40), 1));
        navRoot.addView(rightSpace);

        return navRoot;
    }

    public void updateUI() {
        // Needs the adapter built by createContent unless search mode is on.
        if (isSearchMode) return;
        adapter.setNewData(currentItems);

        // The root title and the view at the raw id below show only at the root, and the nav bar
        // only below it.
        boolean isRoot = navigationStack.isEmpty();
        if (rootTitleText != null) {
            rootTitleText.setVisibility(isRoot ? View.VISIBLE : View.GONE);
        }

        View searchBar = findViewById(2064187905);
        if (searchBar != null) {
            searchBar.setVisibility(isRoot ? View.VISIBLE : View.GONE);
        }

        if (dynamicNavBar != null) {
            dynamicNavBar.setVisibility(isRoot ? View.GONE : View.VISIBLE);
        }

        if (!isRoot) {
            // The top entry names the list now shown and the one below it names the parent: with
            // stack [(Network, root), (Proxy, network list)] the breadcrumb reads Proxy and the
            // back text Network; at depth 1 the back text gets the c.t value.
            Pair<String, List<SimpleActionItem>> topNode = navigationStack.peek();
            if (breadcrumbTitle != null) breadcrumbTitle.setText(topNode.getFirst());
            if (backBtnText != null) {
                String parentTitle;
                if (navigationStack.size() > 1) {
                    parentTitle = navigationStack.get(navigationStack.size() - 2).getFirst();
                } else {
                    parentTitle = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                }
                backBtnText.setText(parentTitle);
            }
        }
    }

    private void handleBack() {
        // Popping restores the exact list shown before the sub-list opened.
        if (!navigationStack.isEmpty()) {
            currentItems = navigationStack.pop().getSecond();
            updateUI();
        } else {
            dismiss();
        }
    }

    private void handleAction(SimpleActionItem item, int adapterPosition) {
        // Both callbacks are replaced on every tap, so they point at this dialog and the tapped
        // row's adapter position.
        item.setOnRefresh(new SimpleActionDialogInvoker(this, adapterPosition, 1));
        item.setOnDismiss(() -> {
            dismiss();
            return Unit.INSTANCE;
        });

        // Type 1 is a toggle: the state flips before the callback runs, so the callback sees the
        // new value.
        if (item.getType() == 1) {
            boolean newState = !item.isChecked();
            item.setChecked(newState);
            // The visible row's Switch is set directly; when the row is off screen or lacks a
            // BaseViewHolder, only the item's state changes.
            RecyclerView.ViewHolder viewHolder = recycler.findViewHolderForAdapterPosition(adapterPosition);
            Switch toggle;
            if (viewHolder instanceof BaseViewHolder) {
                toggle = (Switch) ((BaseViewHolder) viewHolder).getView(R.id.sw_checked);
            } else {
                toggle = null;
            }
            if (toggle != null) toggle.setChecked(newState);
            // onCustomAction, when set, replaces onAction; if both are null, nothing runs.
            if (item.getOnCustomAction() != null) {
                Function1 cb = item.getOnCustomAction();
                if (cb != null) {
                    cb.invoke(item);
                }
            } else {
                Function1 cb = item.getOnAction();
                if (cb != null) {
                    cb.invoke(item);
                }
            }
        } else {
            if (item.getOnCustomAction() != null) {
                Function1 cb = item.getOnCustomAction();
                if (cb != null) cb.invoke(item);
            } else {
                Function1 cb = item.getOnAction();
                if (cb != null) cb.invoke(item);
            }
            // Only non-toggle items call refresh after their callback.
            item.refresh();
        }
    }

    public void performSearch(String query) {
        // Does a case-insensitive substring match on title or description over all levels; null
        // text counts as empty, and an empty query matches every item.
        List<SimpleActionItem> filtered = new ArrayList<>();
        for (SimpleActionItem item : allFlattenItems) {
            String t = item.getTitle();
            if (t == null) t = "";
            String d = item.getDesc();
            if (d == null) d = "";
            if (StringsKt.contains(t, query, true) || StringsKt.contains(d, query, true)) {
                filtered.add(item);
            }
        }
        // Only the adapter changes; currentItems and navigationStack stay, and the nav bar is
        // hidden.
        adapter.setNewData(filtered);
        if (dynamicNavBar != null) dynamicNavBar.setVisibility(View.GONE);
    }

    public void notifyItemChanged(int pos) {
        Function0 action = new SimpleActionDialogInvoker(this, pos, 0);
        Activity activity = AppContext2.g();
        if (activity == null) {
            if (getContext() instanceof Activity) {
                activity = (Activity) getContext();
            } else {
                activity = null;
            }
        }

        // With an activity the refresh runs on its UI thread, at once if already there; otherwise
        // it runs on the calling thread.
        if (activity != null) {
            activity.runOnUiThread(() -> action.invoke());
        } else {
            action.invoke();
        }
    }

    public void showDialog() {
        // The key listener is attached only if getDialog returns a dialog after show; otherwise
        // the back key ignores the sub-list stack.
        show();
        Dialog d = getDialog();

        if (d != null) {
            d.setOnKeyListener(new DialogKeyListener(this, 1));
        }
    }

    /** A negative position refreshes the whole list. */
    public static Unit notifyItemChangedAt(SimpleActionDialog dialog, int pos) {
        // With no adapter yet this does nothing; the Unit return lets it stand as a Kotlin
        // function result.
        if (dialog.adapter != null) {
            if (pos >= 0) {
                dialog.adapter.notifyItemChanged(pos);
            } else {
                dialog.adapter.notifyDataSetChanged();
            }
        }
        return Unit.INSTANCE;
    }

    public static Unit refreshItemAt(SimpleActionDialog dialog, int pos) {
        // Goes through notifyItemChanged so the refresh reaches the UI thread when an activity
        // exists.
        dialog.notifyItemChanged(pos);
        return Unit.INSTANCE;
    }

    /** The back key walks up the sub-lists before the dialog handles it. */
    public static boolean onKeyBack$lambda$15(SimpleActionDialog dialog, DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Only ACTION_UP counts, so one press pops one level; true consumes the key, and at the
        // root false leaves it to the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !dialog.navigationStack.isEmpty()) {
            dialog.handleBack();
            return true;
        }
        return false;
    }
}
