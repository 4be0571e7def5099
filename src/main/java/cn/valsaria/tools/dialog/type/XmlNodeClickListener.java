package cn.valsaria.tools.dialog.type;

import android.view.View;

import java.util.List;

import app.common.text.StringUtils;
import app.contact.XmlNode;

/** A row of the XML editor: an element with children opens, a leaf is edited, a search result opens its place. */
public final class XmlNodeClickListener implements View.OnClickListener {
    public final boolean hasChildren;
    public final XmlEditorDialog dialog;
    public final XmlNode node;
    public final SearchItem2 searchItem;

    public XmlNodeClickListener(boolean hasChildren, XmlEditorDialog dialog, XmlNode node) {
        this.hasChildren = hasChildren;
        this.dialog = dialog;
        this.node = node;
        this.searchItem = null;
    }

    public XmlNodeClickListener(SearchItem2 searchItem, XmlEditorDialog dialog) {
        this.hasChildren = false;
        this.dialog = dialog;
        this.node = null;
        this.searchItem = searchItem;
    }

    @Override
    public void onClick(View view) {
        if (searchItem == null) {
            if (hasChildren) {
                dialog.nodeStack.push(node);
                dialog.currentNode = node;
                dialog.refreshUI();
            } else {
                dialog.showEditDialog(node);
            }
            return;
        }
        List pathParts = StringUtils.split(searchItem.path, new String[]{}, 0, 6);
        dialog.nodeStack.clear();
        XmlNode xmlNode = dialog.rootNode;
        if (xmlNode != null) {
            dialog.nodeStack.push(xmlNode);
        }
        for (int i = 1; i < pathParts.size(); i++) {
            XmlNode next = null;
            if (xmlNode != null) {
                for (XmlNode child : xmlNode.children) {
                    if (child.name.equals(pathParts.get(i))) {
                        next = child;
                        break;
                    }
                }
            }
            xmlNode = next;
            if (xmlNode != null) {
                dialog.nodeStack.push(xmlNode);
            }
        }
        dialog.currentNode = xmlNode;
        dialog.searchEdit.setText("");
        dialog.refreshUI();
    }
}
