/*
 * Holds the post module of a search result; post stays null until setPost is called.
 */
package cn.valsaria.tools.json.soul;

import java.io.Serializable;

public final class SearchModuleData implements Serializable {
    private SearchPostModule post;

    public final SearchPostModule getPost() {
        return this.post;
    }

    public final void setPost(SearchPostModule searchPostModule) {
        this.post=searchPostModule;
    }
}
