/*
 * Lazily builds and shows a menu popup for an anchor view, choosing ButtonRow or
 * CascadingMenuPopup by screen size. obtainPopup creates the popup once and copies the current
 * menu, gravity, callback, overlap flag and dismiss handler into it. Changing those fields
 * afterwards has no effect until dismiss clears the cached popup. show sets offsets and a touch
 * area when screenSlide is true, then displays the popup.
 */
package popup;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class PopupController {
    public final Context context;
    public final MenuBuilder menuBuilder;
    /**
     * Cached popup: null until the first obtainPopup call, and again after dismiss.
     */
    public MenuPopup popupImpl;

    public View anchorView;

    public final boolean isCompact;

    public final int styleRes;

    public int gravity = Gravity.START;

    public PopupMenuCallback callback;

    public DismissListener dismissListener;

    public boolean overlapAnchor;

    /**
     * Handler registered on each popup that obtainPopup creates; it is constructed with this
     * controller.
     */
    public final DismissListener dismissHandler = new DismissListener(this);

    public final MenuPopup obtainPopup() {
        if (popupImpl == null) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();

            Point displaySize = new Point();
            // getRealSize reports the full display, including areas taken by system bars.
            display.getRealSize(displaySize);

            // The smaller screen side decides which popup type is used
            if (Math.min(displaySize.x, displaySize.y) >= context.getResources()
                    .getDimensionPixelSize(2064056342)) {
                popupImpl = new ButtonRow(
                        context, anchorView, styleRes, isCompact);
            } else {
                popupImpl = new CascadingMenuPopup(
                        styleRes, context, anchorView, menuBuilder, isCompact);
            }
            popupImpl.addMenu(menuBuilder);
            popupImpl.setOnDismissListener(dismissHandler);
            popupImpl.setAnchorView(anchorView);
            popupImpl.setCallback(callback);
            popupImpl.setOverlapAnchor(overlapAnchor);
            popupImpl.setGravity(gravity);
        }
        return popupImpl;
    }
    /**
     * Returns whether the popup menu is currently showing.
     *
     * @return whether the popup menu is currently showing
     * 返回一个表示此弹出窗口当前是否可见的bool值
     */
    public final boolean isShowing() {
        return popupImpl != null && popupImpl.isShowing();
    }
    /**
     * Drops the current popup and notifies the dismiss listener.
     */
    public void dismiss() {
        // Only the reference is dropped, so the next obtainPopup builds a fresh popup with the
        // current field values.
        popupImpl = null;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public PopupController(int styleRes, Context context, View anchorView, MenuBuilder menuBuilder, boolean isCompact) {
        this.context = context;
        this.menuBuilder = menuBuilder;
        this.anchorView = anchorView;
        this.isCompact = isCompact;
        this.styleRes = styleRes;
    }

    /**
     * With screenSlide false, offsets and touchBounds stay as the popup already has them;
     * forceShowIcon is applied on every call.
     */
    public final void show(int x, int y,boolean screenSlide,boolean forceShowIcon) {
        MenuPopup popup = obtainPopup();
        popup.setForceShowIcon(forceShowIcon);
        if (screenSlide) {
            // When gravity resolves to the right for the anchor's layout direction, e.g. END in a
            // left-to-right layout, x is moved left by the anchor's width.
            if ((Gravity.getAbsoluteGravity(gravity, anchorView.getLayoutDirection())
                    & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                x -= anchorView.getWidth();
            }
            popup.setHorizontalOffset(x);
            popup.setVerticalOffset(y);
            // Touch area of 48dp centred on the given position.
            int hideFudgeRadius = (int) (context.getResources().getDisplayMetrics().density
                    * 48.0F / 2f);
            // The square is built around the already shifted x; e.g. density 3.0 gives a radius of
            // 72 px and bounds (x-72, y-72, x+72, y+72).
            popup.touchBounds = new Rect(x - hideFudgeRadius, y - hideFudgeRadius, x + hideFudgeRadius,
                    y + hideFudgeRadius);
        }
        popup.show();
    }
}
