/*
 * Holds a response whose data wraps a list of posts, each typed as
 * JsonHomepage.DataDTO.PostListDTO; PostListDeserializer is a Gson deserializer for the nested
 * DataDTO and fills that list.
 */
package cn.valsaria.tools.json.soul;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class JsonPostBase implements Serializable {
    private int code;
    /**
     * Starts as an empty DataDTO whose own postList also starts empty, so getData().getPostList()
     * yields an empty list rather than null until either one is replaced.
     */
    private DataDTO data=new DataDTO();
    private boolean success;

    public final int getCode() {
        return this.code;
    }

    public final DataDTO getData() {
        return this.data;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    public final void setCode(int code) {
        this.code= code;
    }

    public final void setData(DataDTO dataDTO) {
        this.data=dataDTO;
    }

    public final void setSuccess(boolean success) {
        this.success= success;
    }

    public static final class DataDTO implements Serializable {
        private List<JsonHomepage.DataDTO.PostListDTO> postList=new ArrayList<>();

        public final List<JsonHomepage.DataDTO.PostListDTO> getPostList() {
            return this.postList;
        }

        public final void setPostList(List<JsonHomepage.DataDTO.PostListDTO> list) {
            this.postList= list;
        }
    }
}
