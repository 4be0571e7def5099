/*
 * Carries a list of posts for a search module, starting as an empty mutable list; setData stores
 * the caller's list itself rather than a copy.
 */
package cn.valsaria.tools.json.soul;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class SearchPostModule implements Serializable {
    private List<JsonHomepage.DataDTO.PostListDTO> data=new ArrayList<>();

    public final List<JsonHomepage.DataDTO.PostListDTO> getData() {
        return this.data;
    }

    public final void setData(List<JsonHomepage.DataDTO.PostListDTO> list) {
        this.data= list;
    }
}
