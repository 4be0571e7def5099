/*
 * Holds one close-friend entry: a username plus a flag for whether it is shown.
 */
package cn.valsaria.tools.db.data;

public class CloseFriend {
    boolean show;
    String username;

    public CloseFriend(String username, boolean show) {
        this.username = username;
        this.show = show;
    }

    public boolean getShow() {
        return this.show;
    }

    public String getUsername() {
        return this.username;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * The no-argument constructor leaves username null and show false until the setters fill them.
     */
    public CloseFriend() {
    }
}
