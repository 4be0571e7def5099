package cn.valsaria.tools.dialog.type

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.contact.XmlNode
import app.home.AppContext2
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The XML editor: elements are listed level by level, a search looks through names and texts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class XmlEditorDialogTest {
    private lateinit var dialog: XmlEditorDialog
    private lateinit var list: RecyclerView

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppContext2.attach(activity)
        dialog = XmlEditorDialog(activity).setXml(
            "<map><string name=\"user\">ann</string><group><int name=\"age\" value=\"7\"/></group></map>")
        val root = dialog.createContent(activity, FrameLayout(activity)) as ViewGroup
        list = ((root.getChildAt(2) as ViewGroup).getChildAt(0)) as RecyclerView
    }

    /** Binds row [position] and returns (title, value, the tappable row). */
    private fun row(position: Int): Triple<String, String, View> {
        val adapter = list.adapter!!
        val holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position))
        adapter.onBindViewHolder(holder, position)
        val content = (holder.itemView as ViewGroup).getChildAt(0) as LinearLayout
        val title = ((content.getChildAt(0) as LinearLayout).getChildAt(0) as TextView).text.toString()
        return Triple(title, (content.getChildAt(1) as TextView).text.toString(), content)
    }

    @Test
    fun anElementWithChildrenOpensItsLevel() {
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("string", row(0).first)
        assertEquals("user", dialog.currentNode!!.children[0].attributes["name"])
        assertEquals("ann", row(0).second)
        row(1).third.performClick()
        assertEquals("group", dialog.currentNode!!.name)
        assertEquals(listOf("map", "group"), dialog.nodeStack.map(XmlNode::name))
        assertEquals("int", row(0).first)
    }

    @Test
    fun aSearchListsMatchesByNameAndTextAndATapReturnsToTheRoot() {
        dialog.performSearch("an")
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("string", row(0).first)
        dialog.performSearch("in")
        assertEquals(2, list.adapter!!.itemCount)
        // the path separator the tap splits on is hidden: the path is one part, so the tap opens the root level
        row(1).third.performClick()
        assertEquals("map", dialog.currentNode!!.name)
        assertEquals(2, list.adapter!!.itemCount)

        // with no XML read, a cleared search shows an empty list
        val empty = XmlEditorDialog(list.context)
        val emptyRoot = empty.createContent(list.context, FrameLayout(list.context)) as ViewGroup
        empty.performSearch("")
        assertEquals(0, ((emptyRoot.getChildAt(2) as ViewGroup).getChildAt(0) as RecyclerView).adapter!!.itemCount)
    }

    @Test
    fun aLeafsConfirmedEditKeepsItsNewText() {
        val leaf = dialog.currentNode!!.children[0]
        // the editor's own window stops at the hidden theme colours: its confirm button's callback is run here
        val input = InputDialog(list.context).setInitialText("bea")
        input.createContent(list.context, FrameLayout(list.context))
        DialogCallback(leaf, 6, dialog).invoke(input)
        assertEquals("bea", leaf.text)
        assertEquals("bea", row(0).second)
    }
}
