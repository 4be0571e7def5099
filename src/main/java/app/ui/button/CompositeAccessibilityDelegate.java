/*
 * Supplies accessibility information for four Material widgets. The kind passed at construction
 * picks the behaviour and owner is cast to the matching widget: 0 a MaterialButtonToggleGroup, 1 a
 * CheckableImageButton, 2 a NavigationMenuItemView, and any other value a date-picker k_2. Each
 * node-info branch first runs the base class's View.AccessibilityDelegate on the wrapped platform
 * node, then adds values read from the owner. Only kind 1 changes the accessibility event. The
 * kind and the owner must agree, or the casts throw ClassCastException.
 */
package app.ui.button;

import N.g;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.datepicker.k_2;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

public final class CompositeAccessibilityDelegate extends M.b_2 {
    /**
     * Selects the branch in both overrides; every value other than 0, 1 and 2 takes the default
     * branch.
     */
    public final int kind;
    public final Object owner;

    public CompositeAccessibilityDelegate(int kind, Object owner) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void c(View view, AccessibilityEvent accessibilityEvent) {
        // Only the checkable image button adds to the event, taking the checked state from its d
        // field; every other kind gets the base handling alone.
        switch (this.kind) {
            case 1:
                super.c(view, accessibilityEvent);
                accessibilityEvent.setChecked(((CheckableImageButton) this.owner).d);
                return;
            default:
                super.c(view, accessibilityEvent);
                return;
        }
    }

    @Override
    public final void d(View view, g accessibilityNodeInfoCompat) {
        View.AccessibilityDelegate accessibilityDelegate = this.a;
        switch (this.kind) {
            case 0:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.a);
                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) this.owner;
                // Position of the button among the counted buttons of the group, -1 if not found.
                int index = -1;
                // A view that is not a MaterialButton leaves the index at -1.
                if (view instanceof MaterialButton) {
                    int childCount = materialButtonToggleGroup.getChildCount();
                    // Only earlier children that are MaterialButtons and pass the group's c check
                    // take a slot. For children [button passing c, plain view, target button], the
                    // target gets index 1.
                    int counted = 0;
                    for (int position = 0; position < childCount; position++) {
                        if (materialButtonToggleGroup.getChildAt(position) == view) {
                            index = counted;
                            break;
                        } else {
                            if ((materialButtonToggleGroup.getChildAt(position) instanceof MaterialButton) && materialButtonToggleGroup.c(position)) {
                                counted++;
                            }
                        }
                    }
                }
                // The index and the button's o field go to E.f_2.E, and the result goes to j; the
                // cast needs the view to be a MaterialButton.
                accessibilityNodeInfoCompat.j(E.f_2.E(0, 1, index, 1, ((MaterialButton) view).o));
                return;
            case 1:
                AccessibilityNodeInfo nodeInfo = accessibilityNodeInfoCompat.a;
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                CheckableImageButton checkableImageButton = (CheckableImageButton) this.owner;
                nodeInfo.setCheckable(checkableImageButton.e);
                nodeInfo.setChecked(checkableImageButton.d);
                return;
            case 2:
                nodeInfo = accessibilityNodeInfoCompat.a;
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                nodeInfo.setCheckable(((NavigationMenuItemView) this.owner).x);
                return;
            default:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.a);
                k_2 materialCalendar = (k_2) this.owner;
                // Picks one of two string resources by whether g0 is VISIBLE (0), resolves it
                // through the resources of C(), and passes the text to k.
                accessibilityNodeInfoCompat.k(materialCalendar.g0.getVisibility() == 0 ? materialCalendar.C().getResources().getString(2064711849) : materialCalendar.C().getResources().getString(2064711847));
                return;
        }
    }
}
