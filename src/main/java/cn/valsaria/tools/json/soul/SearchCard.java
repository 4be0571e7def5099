/*
 * Describes one search result card as a type label plus the posts it shows; a card built without
 * data yields an empty type string and an empty, mutable post list.
 */
package cn.valsaria.tools.json.soul;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class SearchCard implements Serializable {
    private List<JsonHomepage.DataDTO.PostListDTO> postList=new ArrayList<>();
    private String type="";

    public final List<JsonHomepage.DataDTO.PostListDTO> getPostList() {
        return this.postList;
    }

    public final String getType() {
        return this.type;
    }

    public final void setPostList(List<JsonHomepage.DataDTO.PostListDTO> list) {
        this.postList= list;
    }

    public final void setType(String type) {
        this.type= type;
    }
}
