/*
 * Immutable value holder that pairs a tab's icon, label and dot views with its button id, with
 * equality and hashing over all four fields.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import runtime.Checks;

public final class TabConfig {
    public final ImageView icon;
    public final TextView label;
    public final View dot;
    public final int buttonId;

    public TabConfig(ImageView iv, TextView tv,
                     View dot, int btnId) {
        super();
        this.icon = iv;
        this.label = tv;
        this.dot = dot;
        this.buttonId = btnId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof TabConfig)) {
            return false;
        } else {
            TabConfig other = (TabConfig) obj;
            // Views are compared with Checks.areEqual and the id with ==, so two configs match
            // only when all four fields agree.
            if (!Checks.areEqual(this.icon, other.icon)) {
                return false;
            } else if (!Checks.areEqual(this.label, other.label)) {
                return false;
            } else if (!Checks.areEqual(this.dot, other.dot)) {
                return false;
            } else {
                return this.buttonId == other.buttonId;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Hashes are combined with a multiplier of 31. For example, hashes 1, 2 and 3 with id 4
        // give 31, then (2+31)*31=1023, then (3+1023)*31=31806, and finally 31806+4=31810. Large
        // values wrap around in int arithmetic.
        int i = icon.hashCode() * 31;
        int i1 = (label.hashCode() + i) * 31;
        int i2 = (dot.hashCode() + i1) * 31;
        return Integer.hashCode(buttonId) + i2;
    }

    @Override
    public final String toString() {
        // Appends the fields in declaration order into a one-line summary.
        return new StringBuilder().append("TabConfig(iv=").append(this.icon)
                .append(this.label)
                .append(", dot=").append(this.dot)
                .append(", btnId=").append(this.buttonId)
                .append(')')
                .toString();
    }
}
