/*
 * Holds a response envelope of code, message and success flag whose data carries one nested
 * PostInfoResponseDTO with an author's numeric id and a companion string id. Values go in only
 * through the setters and come out through the getters; nothing is computed or checked, so each
 * getter returns exactly what was last set.
 */
package cn.valsaria.tools.json.soul;

import java.io.Serializable;

public final class JsonLurkPost implements Serializable {
    private int code;
    /**
     * Unlike message, data has no default, so getData returns null until setData is called or a
     * deserializer fills it; callers reading getData().getPostInfoResponse() must check both
     * levels for null.
     */
    private DataDTO data;
    /**
     * Starts as an empty string, so getMessage is non-null when setMessage is never called.
     */
    private String message="";
    private boolean success;

    public final int getCode() {
        return this.code;
    }

    public final DataDTO getData() {
        return this.data;
    }

    public final String getMessage() {
        return this.message;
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

    public final void setMessage(String message) {
        this.message= message;
    }

    public final void setSuccess(boolean success) {
        this.success= success;
    }

    public static final class DataDTO implements Serializable {
        private PostInfoResponseDTO postInfoResponse;

        public final PostInfoResponseDTO getPostInfoResponse() {
            return this.postInfoResponse;
        }

        public final void setPostInfoResponse(PostInfoResponseDTO postInfoResponseDTO) {
            this.postInfoResponse=postInfoResponseDTO;
        }

        public static final class PostInfoResponseDTO implements Serializable {
            private int authorId;
            private String authorIdEcpt="";

            public final int getAuthorId() {
                return this.authorId;
            }

            public final String getAuthorIdEcpt() {
                return this.authorIdEcpt;
            }

            public final void setAuthorId(int authorId) {
                this.authorId= authorId;
            }

            public final void setAuthorIdEcpt(String authorIdEcpt) {
                this.authorIdEcpt= authorIdEcpt;
            }
        }
    }
}
