package cn.valsaria.tools.dialog.type;

import android.view.View;

import app.contact.XmlNode;

/** A row of the XML editor: an element with children opens, a leaf is edited (a search result: ActionClickListener 16). */
public final class XmlNodeClickListener implements View.OnClickListener {
    public final boolean hasChildren;
    public final XmlEditorDialog dialog;
    public final XmlNode node;

    public XmlNodeClickListener(boolean hasChildren, XmlEditorDialog dialog, XmlNode node) {
        this.hasChildren = hasChildren;
        this.dialog = dialog;
        this.node = node;
    }

    @Override
    public void onClick(View view) {
        if (hasChildren) {
            dialog.nodeStack.push(node);
            dialog.currentNode = node;
            dialog.refreshUI();
        } else {
            dialog.showEditDialog(node);
        }
    }
}
