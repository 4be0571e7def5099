package app.contact;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One element of an XML document as the XML editor shows it: name, attributes, text, child elements. */
public final class XmlNode {
    public String name;
    public String text = "";
    public final Map<String, String> attributes = new LinkedHashMap<>();
    public final List<XmlNode> children = new ArrayList<>();

    public XmlNode(String name) {
        this.name = name;
    }

    public String text() {
        return text;
    }
}
