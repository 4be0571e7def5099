package app.audio2;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import app.imagesave.ClickAction;
import support.ExpandState;
import support.PointerTracker;

public final class ToolbarDragListener implements View.OnTouchListener {
    public final ExpandState movedFlag;
    public final PointerTracker startX;
    public final PointerTracker startY;
    public final PointerTracker startTranslationX;
    public final QuickToolbarView toolbar;
    public final PointerTracker startTranslationY;
    public final ClickAction onTap;

    public ToolbarDragListener(ExpandState movedFlag, PointerTracker startX, PointerTracker startY, PointerTracker startTranslationX, QuickToolbarView toolbar, PointerTracker startTranslationY, ClickAction onTap) {
        this.movedFlag = movedFlag;
        this.startX = startX;
        this.startY = startY;
        this.startTranslationX = startTranslationX;
        this.toolbar = toolbar;
        this.startTranslationY = startTranslationY;
        this.onTap = onTap;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int mode = event.getActionMasked();
        ExpandState moved = this.movedFlag;
        PointerTracker startX = this.startX;
        PointerTracker startY = this.startY;
        PointerTracker startTranslationX = this.startTranslationX;
        PointerTracker startTranslationY = this.startTranslationY;
        QuickToolbarView toolbar = this.toolbar;
        if(mode != 0) {
            if(mode != 1) {
                if(mode != 2) {
                    if(mode == 3 && moved.value) {
                        View parentView = null;
                        ViewParent parent = toolbar.getParent();
                        if(parent instanceof View) {
                            parentView = (View) parent;
                        }
                        if(parentView != null) {
                            parentView.post(new ToolbarPositioner(parentView, toolbar, 1));
                        }
                    }
                } else {
                    float deltaX = event.getRawX() - startX.value;
                    float deltaY = event.getRawY() - startY.value;
                    float touchSlop = toolbar.dragThresholdPx;
                    if(!moved.value) {
                        if(deltaY * deltaY + deltaX * deltaX > touchSlop) {
                            moved.value = true;
                        }
                    }
                    if(moved.value) {
                        toolbar.setTranslationX(deltaX + startTranslationX.value);
                        toolbar.setTranslationY(deltaY + startTranslationY.value);
                    }
                }
            } else {
                if(moved.value) {
                    View parentView = null;
                    ViewParent parent = toolbar.getParent();
                    if(parent instanceof View) {
                        parentView = (View) parent;
                    }
                    if(parentView != null) {
                        parentView.post(new ToolbarPositioner(parentView, toolbar, 1));
                    }
                } else {
                    ClickAction onTap = this.onTap;
                    if(onTap != null) {
                        onTap.invoke();
                    }
                }
            }
        } else {
            moved.value = false;
            startX.value = event.getRawX();
            startY.value = event.getRawY();
            startTranslationX.value = toolbar.getTranslationX();
            startTranslationY.value = toolbar.getTranslationY();
        }
        return true;
    }
}
