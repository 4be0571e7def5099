/*
 * Shows a parsed XML tree as a browsable, searchable list inside a dialog and returns the edited
 * tree as XML text. setXml parses the input into rootNode and seeds nodeStack with it.
 * createContent builds the search box, breadcrumb row and list, then calls refreshUI to show the
 * children of currentNode. nodeStack holds the path drawn as breadcrumbs, and tapping a breadcrumb
 * pops back to that level. A query swaps the list for matches from the whole tree, clearing it
 * restores the top of the stack, and the positive button serializes from rootNode before
 * dismissing.
 */
package cn.valsaria.tools.dialog.type

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.valsaria.tools.dialog.BaseUniversalDialog
import java.util.Stack
import app.home.AppContext2
import app.ui.theme.TipView
import app.contact.XmlNode
import app.contact.XmlUtils

class XmlEditorDialog(context: Context) :
    BaseUniversalDialog<XmlEditorDialog>(context) {
    internal lateinit var searchEdit: EditText
    private lateinit var breadcrumbScroll: HorizontalScrollView
    private lateinit var breadcrumbContainer: LinearLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: TextView
    private lateinit var adapter: NodeListAdapter

    @JvmField var rootNode: XmlNode? = null
    @JvmField var currentNode: XmlNode? = null
    /**
     * setXml leaves this holding only rootNode. currentNode is expected to match its top, and
     * breadcrumb index i is position i from the bottom, so index 0 is the root.
     */
    @JvmField val nodeStack = Stack<XmlNode>()
    /**
     * Stays null until setOnXmlCallback is called; the positive button then only dismisses.
     */
    private var onResult: ((String) -> Unit)? = null

    init {
        setTitle(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        setWidthRatio(0.92f)
        setMaxHeightRatio(0.85f)
        setSurfaceColorRes(2063990816)
        setTopPadding(0)
    }

    /**
     * Returns false so the content is not wrapped, because the RecyclerView does its own scrolling
     * inside the weighted container.
     */
    public override fun isWrapInScrollView(): Boolean {
        return false
    }

    public override fun createContent(
        context: Context,
        parent: ViewGroup?
    ): View {
        val root = LinearLayout(context)
        root.orientation = 1
        root.setPadding(getDp(12), getDp(8), getDp(12), getDp(12))
        val searchWrap = FrameLayout(context)
        searchWrap.setPadding(0, 0, 0, getDp(8))
        searchEdit = EditText(context)
        searchEdit.setHint(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        searchEdit.setTextSize(14.0f)
        searchEdit.setPadding(getDp(12), getDp(8), getDp(12), getDp(8))
        val sParams = GradientDrawable()
        sParams.setColor(
            AppContext2.getRes()
                .getColor(2063990822)
        )
        sParams.setCornerRadius(getDp(8).toFloat())
        searchEdit.setBackground(sParams)
        searchEdit.setMaxLines(1)
        searchEdit.setSingleLine(true)
        searchWrap.addView(searchEdit)
        root.addView(searchWrap)
        breadcrumbScroll = HorizontalScrollView(context)
        breadcrumbScroll.setHorizontalScrollBarEnabled(false)
        breadcrumbScroll.setPadding(0, getDp(4), 0, getDp(8))
        breadcrumbContainer = LinearLayout(context)
        breadcrumbContainer.orientation = 0
        breadcrumbContainer.gravity = 16
        breadcrumbScroll.addView(breadcrumbContainer)
        root.addView(breadcrumbScroll)
        val listContainer = FrameLayout(context)
        // A height of 0 with weight 1 lets the list fill whatever vertical space the search box
        // and breadcrumbs leave.
        listContainer.setLayoutParams(
            LinearLayout.LayoutParams(
                -1,
                0,
                1.0f
            )
        )
        recyclerView = RecyclerView(context, null)
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        adapter =
            NodeListAdapter(
                this
            )
        recyclerView.setAdapter(adapter)
        listContainer.addView(recyclerView)
        emptyView = TextView(context)
        emptyView.setText(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        emptyView.setGravity(17)
        emptyView.setVisibility(8)
        emptyView.setTextColor(
            AppContext2.getRes()
                .getColor(2063991606)
        )
        listContainer.addView(emptyView)
        root.addView(listContainer)
        // Serializes the whole tree from rootNode, whatever level is shown. If rootNode is null
        // the callback receives an empty string.
        setPositiveButton(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), onClick = {
            val xml = serializeNode(rootNode).trim()
            onResult?.invoke(xml)
            dismiss()
        })
        setNegativeButton(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        // Fires on every change, including the programmatic setText("") in onBreadcrumbClicked, so
        // clearing the box always restores the normal list.
        searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                performSearch(s?.toString().orEmpty())
            }
        })
        // Runs last because it reads adapter, emptyView, recyclerView and the breadcrumb views,
        // which are all assigned above.
        refreshUI()
        return root
    }

    fun setOnXmlCallback(onResult: (String) -> Unit): XmlEditorDialog {
        this.onResult = onResult
        return this
    }

    /**
     * Call this before the dialog builds its content; the first refreshUI reads currentNode. If
     * parsing throws, rootNode keeps its previous value. If parsing returns null, currentNode and
     * nodeStack are left untouched.
     */
    fun setXml(content: String): XmlEditorDialog {
        try {
            rootNode = XmlUtils.parseXml(content)
            if (rootNode != null) {
                currentNode = rootNode
                nodeStack.clear()
                nodeStack.push(rootNode!!)
            }
        } catch (e: Exception) {
            TipView.holder.error(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        }
        return this
    }

    /**
     * This needs createContent to have run first. Before that, the lateinit views are unassigned
     * and Kotlin throws UninitializedPropertyAccessException.
     */
    fun refreshUI() {
        updateBreadcrumbs()
        // A null currentNode, for example when no XML was set, shows an empty list and the empty
        // view.
        adapter.items = currentNode?.children ?: emptyList<XmlNode>()
        adapter.notifyDataSetChanged()
        emptyView.setVisibility(if (adapter.items.isEmpty()) View.VISIBLE else 8)
        recyclerView.scrollToPosition(0)
    }

    private fun updateBreadcrumbs() {
        breadcrumbContainer.removeAllViews()
        // Each breadcrumb listener gets this snapshot. onBreadcrumbClicked therefore compares
        // index against the stack size at the time the crumbs were drawn.
        val stack = nodeStack.toList()
        for (i in stack.indices) {
            val path = TextView(getContext())
            path.setText(stack[i].name)
            path.setTextSize(13.0f)
            // Only the last crumb, the level being shown, gets the distinct colour.
            path.setTextColor(
                if (i == stack.size - 1)
                    AppContext2.getRes()
                        .getColor(2063991569)
                else
                    AppContext2.getRes()
                        .getColor(2063991606)
            )
            path.setPadding(getDp(4), getDp(2), getDp(4), getDp(2))
            path.setOnClickListener(ClickRouter(i, stack, this))
            breadcrumbContainer.addView(path)
            // Separators go only between crumbs. A stack of three gives crumb, sep, crumb, sep,
            // crumb.
            if (i < stack.size - 1) {
                val sep = TextView(getContext())
                sep.setText(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
                sep.setTextSize(10.0f)
                sep.setPadding(getDp(2), 0, getDp(2), 0)
                sep.setTextColor(
                    AppContext2.getRes()
                        .getColor(2063991607)
                )
                breadcrumbContainer.addView(sep)
            }
        }
        // The post defers the scroll until the newly added crumbs have been laid out, so the end
        // of a long path stays visible.
        breadcrumbScroll.post({ breadcrumbScroll.fullScroll(66) })
    }

    /**
     * An empty query returns to the top of nodeStack. It does not return to whatever currentNode
     * was before the search.
     */
    fun performSearch(query: String) {
        if (query.isEmpty()) {
            currentNode = nodeStack.lastOrNull()
            refreshUI()
            return
        }
        val results: MutableList<SearchItem2> =
            ArrayList<SearchItem2>()
        // The search always starts at rootNode, so matches come from the whole document and not
        // only from the level being shown.
        searchInNode(rootNode, "", query, results)
        adapter.items = results
        adapter.notifyDataSetChanged()
        // While results are shown, the breadcrumbs are replaced by a single label. The next
        // refreshUI rebuilds them from nodeStack.
        breadcrumbContainer.removeAllViews()
        val resultLabel = TextView(getContext())
        resultLabel.setText("" + query + "\"")
        resultLabel.setTextSize(13.0f)
        resultLabel.setPadding(getDp(4), getDp(2), getDp(4), getDp(2))
        resultLabel.setTextColor(AppContext2.getRes().getColor(2063991606))
        breadcrumbContainer.addView(resultLabel)
    }

    private fun searchInNode(
        node: XmlNode?,
        path: String,
        query: String,
        results: MutableList<SearchItem2>
    ) {
        if (node == null) return
        // For a root "a" with child "b" and grandchild "c", the path for "c" is "a > b > c".
        val currentPath = if (path.isEmpty()) node.name else path + " > " + node.name
        // Matching ignores case and checks both the element name and its text, so "NAME" matches a
        // node named "name".
        if (node.name.contains(
                query,
                true
            ) || node.text.contains(
                query,
                true
            )
        ) {
            results.add(
                SearchItem2(
                    node,
                    currentPath
                )
            )
        }
        // Pre-order depth-first: a parent is added before its descendants, so results follow
        // document order.
        for (child in node.children) {
            searchInNode(
                child,
                currentPath,
                query,
                results
            )
        }
    }

    /**
     * The five replacements run in sequence, each on the previous result. Reordering them changes
     * what later replacements see.
     */
    private fun escapeXml(s: String): String {
        var s = s
        s = s.replace(
            com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
            com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        )
        s = s.replace(
            com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
            com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        )
        s = s.replace(
            com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
            com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        )
        s = s.replace(
            com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
            com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        )
        s = s.replace(
            com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
            com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        )
        return s
    }

    /**
     * Builds one element recursively. The pad comes first, then the opening marker, the name and
     * every attribute with its value escaped. A leaf with no text takes the self-closing form;
     * otherwise the children or the text come next, followed by the closing marker with the name.
     */
    private fun serializeNode(node: XmlNode?, indent: Int = 0): String {
        if (node == null) return ""
        val sb = StringBuilder()
        // Two spaces per level, so indent 2 gives four spaces.
        val pad = "  ".repeat(indent)
        sb.append(pad)
        sb.append(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        sb.append(node.name)
        if (!node.attributes.isEmpty()) {
            for ((key, value) in node.attributes) {
                sb.append(" ").append(key).append(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())).append(
                    escapeXml(value)
                ).append(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            }
        }
        if (node.children.isEmpty() && TextUtils.isEmpty(node.text)) {
            sb.append(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        } else {
            sb.append(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            // Children take precedence: a node that has both children and text is written with its
            // children only.
            if (!node.children.isEmpty()) {
                sb.append("\n")
                for (child in node.children) {
                    // Each child is written at indent + 1, so nesting depth shows as indentation.
                    sb.append(serializeNode(child, indent + 1))
                }
                // The closing tag of a node with children gets the same pad as its opening tag.
                // Text-only nodes close on the same line without it.
                sb.append(pad)
            } else if (!TextUtils.isEmpty(node.text)) {
                sb.append(escapeXml(node.text))
            }
            sb.append(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())).append(node.name)
                .append(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        }
        return sb.toString()
    }

    /**
     * Only the positive button carries the write-back callback, so the node's text changes only
     * when the edit is confirmed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun showEditDialog(node: XmlNode) {
        InputDialog(getContext())
            .setTitle("" + node.name)
            .setInitialText(node.text)
            .setPositiveButton(
                com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
                onClick = DialogCallback(node, 6, this) as (InputDialog) -> Unit
            )
            .show()
    }

    companion object {
        /** A leaf's edit confirmed (DialogCallback 6): its text is kept and the list shows it. */
        @JvmStatic @JvmName("onEditConfirmed\$lambda\$10")
        fun onEditConfirmed(node: XmlNode, dialog: XmlEditorDialog, d: InputDialog): Any {
            // This overwrites the node's text in place. rootNode shares the same objects, so the
            // next serialization includes the edit.
            node.text = d.getInputText()
            // The whole list is redrawn because the edited node's position is not tracked here.
            dialog.adapter.notifyDataSetChanged()
            return Unit
        }

        /** A breadcrumb: jumps back to that level, dropping deeper nodes. */
        @JvmStatic fun onBreadcrumbClicked(index: Int, stack: List<*>, dialog: XmlEditorDialog, v: View?) {
            // Tapping the last crumb, the level already shown, does nothing. With stack [root, a,
            // b], index 0 pops twice and leaves [root].
            if (index < stack.size - 1) {
                while (dialog.nodeStack.size > index + 1) {
                    dialog.nodeStack.pop()
                }
                dialog.currentNode = dialog.nodeStack.peek()
                // Clearing the search triggers performSearch(""), which also refreshes. The
                // explicit refreshUI below still covers the case where the box was already empty
                // and no change event fires.
                dialog.searchEdit.setText("")
                dialog.refreshUI()
            }
        }
    }
}
