/*
 * Comparators chosen by kind. Kind 0 orders MaterialButtons of the toggle group held in target.
 * Kinds 1 and 2 and the default order Map.Entry objects with String keys through a SortComparator
 * in target and break ties by key length. Kind 3 orders child views by their top edge within the
 * ViewGroup in target. The target must match the kind, or compare throws ClassCastException.
 */
package app.ui.button;

import app.dialog.action.SortComparator;

import app.ui.theme.AppUtils;

import android.view.View;
import android.view.ViewGroup;

import cn.valsaria.tools.app.code.wechat.BubbleHighlighter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;
import java.util.Map;

public final class OrderedComparator implements Comparator {
    public final int kind;
    public final Object target;

    public OrderedComparator(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        ViewGroup group;
        switch (this.kind) {
            // Unchecked buttons sort before checked ones (false before true), then unpressed
            // before pressed, then by child index. Two checked buttons where only the second is
            // pressed give a negative result.
            case 0:
                MaterialButton first = (MaterialButton) obj;
                MaterialButton materialButton = (MaterialButton) obj2;
                int result = Boolean.valueOf(first.isChecked()).compareTo(Boolean.valueOf(materialButton.isChecked()));
                if (result == 0) {
                    int pressedResult = Boolean.valueOf(first.isPressed()).compareTo(Boolean.valueOf(materialButton.isPressed()));
                    if (pressedResult == 0) {
                        group = (MaterialButtonToggleGroup) this.target;
                        // indexOfChild returns -1 for a button outside the group, so such a button
                        // sorts first on this last key.
                        result = Integer.valueOf(group.indexOfChild(first))
                                .compareTo(Integer.valueOf(group.indexOfChild(materialButton)));
                    } else {
                        result = pressedResult;
                    }
                }
                return result;
            case 1:
                int compare = ((SortComparator) this.target).compare(obj, obj2);
                if (compare == 0) {
                    // The tie-break passes the second entry's key length first, the reverse of the
                    // default branch, so the two orders by length run opposite ways. A null key
                    // throws NullPointerException.
                    compare = AppUtils.compareNullable(
                            Integer.valueOf((((String) ((Map.Entry) obj2).getKey()).length())),
                            Integer.valueOf((((String) ((Map.Entry) obj).getKey()).length())));
                }
                return compare;
            case 2:
                // Same rule as kind 1.
                int comparey = ((SortComparator) this.target).compare(obj, obj2);
                if (comparey == 0) {
                    comparey = AppUtils.compareNullable(
                            Integer.valueOf((((String) ((Map.Entry) obj2).getKey()).length())),
                            Integer.valueOf((((String) ((Map.Entry) obj).getKey()).length())));
                }
                return comparey;
            case 3:
                View child = (View) obj;
                ViewGroup view = (ViewGroup) this.target;
                // Compares the top of the rect that computeRectInAncestor gives for each view,
                // with target as the ancestor.
                return AppUtils.compareNullable(
                        BubbleHighlighter.computeRectInAncestor(view, child).top,
                        BubbleHighlighter.computeRectInAncestor(view, (View) obj2).top);
            default:
                int compare2 = ((SortComparator) this.target).compare(obj, obj2);
                // A non-zero result from the SortComparator is returned as is. Ties fall back to
                // key length, with the first entry's length passed first.
                return compare2 == 0 ? AppUtils.compareNullable(
                        Integer.valueOf(Math.abs((((String) ((Map.Entry) obj).getKey()).length()))),
                        Integer.valueOf(Math.abs((((String) ((Map.Entry) obj2).getKey()).length())))) : compare2;
        }
    }
}
