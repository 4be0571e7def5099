/*
 * Wraps a response whose data is a list of PlanetUser entries, kept alongside a code, a message
 * and a success flag, each exposed through plain getters and setters.
 */
package cn.valsaria.tools.json.soul;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class JsonPlanetUsers implements Serializable {
    private int code;

    /**
     * Begins as an empty mutable list so getData can be iterated without a null check; setData
     * stores the caller's list reference itself, so later changes to that list show up here.
     */
    private List<PlanetUser> data=new ArrayList<>();

    private String message="";
    private boolean success;

    public final int getCode() {
        return this.code;
    }

    public final List<PlanetUser> getData() {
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

    public final void setData(List<PlanetUser> list) {
        this.data= list;
    }

    public final void setMessage(String message) {
        this.message= message;
    }

    public final void setSuccess(boolean success) {
        this.success= success;
    }
}
