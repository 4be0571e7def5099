package app.godmode;

import java.util.ArrayList;
import java.util.List;

/** One view of an inspected window: its path, class, resource name, text, size and visibility, and its children. */
public final class TreeNode {
    public final List<TreeNode> children = new ArrayList<>();
    public String path;
    public String className;
    public String resourceId;
    public String textContent;
    public int width;
    public int height;
    public int visibility;
}
