/*
 * Holds one response made of a code, a success flag, a message text and a DataDTO of counters and
 * flags. All are plain mutable fields, with getters that return the stored values and setters that
 * overwrite them, and no method reads one field to set another.
 */
package cn.valsaria.tools.json.soul;

import java.io.Serializable;

public final class JsonIntimacyInfo implements Serializable {

    private int code;
    /**
     * Unlike JsonHomepage.data, this is left null on construction, so getData() returns null until
     * setData runs, and any chained read on it throws NullPointerException.
     */
    private DataDTO data;
    private boolean success;
    /**
     * Starts as an empty string, so getMessage() is non-null on a fresh instance unless
     * setMessage(null) is called.
     */
    private String message = "";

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
        this.code = code;
    }

    public final void setData(DataDTO data) {
        this.data = data;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * All six fields are primitives that default to 0 or false; no method relates heartCount to
     * heartTotalCount or checks that one stays within the other.
     */
    public static final class DataDTO implements Serializable {
        private boolean chatCard;
        private int genderelation;
        private int grade;
        private int heartCount;
        private int heartTotalCount;
        private int roundCount;

        public final boolean getChatCard() {
            return this.chatCard;
        }

        public final int getGenderelation() {
            return this.genderelation;
        }

        public final int getGrade() {
            return this.grade;
        }

        public final int getHeartCount() {
            return this.heartCount;
        }

        public final int getHeartTotalCount() {
            return this.heartTotalCount;
        }

        public final int getRoundCount() {
            return this.roundCount;
        }

        public final void setChatCard(boolean chatCard) {
            this.chatCard = chatCard;
        }

        public final void setGenderelation(int genderelation) {
            this.genderelation = genderelation;
        }

        public final void setGrade(int grade) {
            this.grade = grade;
        }

        public final void setHeartCount(int heartCount) {
            this.heartCount = heartCount;
        }

        public final void setHeartTotalCount(int heartTotalCount) {
            this.heartTotalCount = heartTotalCount;
        }

        public final void setRoundCount(int roundCount) {
            this.roundCount = roundCount;
        }
    }
}
