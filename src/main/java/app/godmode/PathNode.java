package app.godmode;

import java.util.LinkedHashMap;

/** One segment of the rules' view paths: the next segments, and the whole path where one ends here. */
public final class PathNode {
    public final LinkedHashMap<String, PathNode> children = new LinkedHashMap<>();
    public String path;
}
