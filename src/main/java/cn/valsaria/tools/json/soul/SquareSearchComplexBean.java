/*
 * Holds search results as a list of SearchCard entries and a SearchModuleData, together with
 * searchId, nextSearchId and hasMore; the bean only stores these values and does no paging itself.
 */
package cn.valsaria.tools.json.soul;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class SquareSearchComplexBean implements Serializable {
    private List<SearchCard> cardList=new ArrayList<>();
    private boolean hasMore;
    /**
     * moduleData has no default and stays null until set, while the card list and both id strings
     * start empty, so callers must check it before calling getModuleData().getPost().
     */
    private SearchModuleData moduleData;
    private String nextSearchId="";
    private String searchId="";

    public final List<SearchCard> getCardList() {
        return this.cardList;
    }

    public final boolean getHasMore() {
        return this.hasMore;
    }

    public final SearchModuleData getModuleData() {
        return this.moduleData;
    }

    public final String getNextSearchId() {
        return this.nextSearchId;
    }

    public final String getSearchId() {
        return this.searchId;
    }

    public final void setCardList(List<SearchCard> list) {
        this.cardList= list;
    }

    public final void setHasMore(boolean hasMore) {
        this.hasMore= hasMore;
    }

    public final void setModuleData(SearchModuleData searchModuleData) {
        this.moduleData= searchModuleData;
    }

    public final void setNextSearchId(String nextSearchId) {
        this.nextSearchId= nextSearchId;
    }

    public final void setSearchId(String searchId) {
        this.searchId= searchId;
    }
}
