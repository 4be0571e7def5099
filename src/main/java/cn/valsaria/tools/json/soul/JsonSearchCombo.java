/*
 * Holds a search response envelope whose data is a SquareSearchComplexBean, and adds isSuccess as
 * a looser success test than the raw flag.
 */
package cn.valsaria.tools.json.soul;

import runtime.Checks;

import com.bumptech.glide.c;

import java.io.Serializable;

public final class JsonSearchCombo implements Serializable {
    private int code;
    private SquareSearchComplexBean data;
    private String message="";
    private boolean success;

    public final int getCode() {
        return this.code;
    }

    public final SquareSearchComplexBean getData() {
        return this.data;
    }

    public final String getMessage() {
        return this.message;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    /**
     * Returns true when the success flag is set, or otherwise when message equals the string
     * produced by c.t, so a cleared flag with that exact message still counts as success;
     * getSuccess reports the flag alone.
     */
    public final boolean isSuccess() {
        return this.success||Checks.areEqual(this.message, c.t(new byte[]{}, new byte[]{}));
    }

    public final void setCode(int code) {
        this.code= code;
    }

    public final void setData(SquareSearchComplexBean squareSearchComplexBean) {
        this.data= squareSearchComplexBean;
    }

    public final void setMessage(String message) {
        this.message= message;
    }

    public final void setSuccess(boolean success) {
        this.success= success;
    }
}
