package app.audio2;

import android.view.View;

import cn.valsaria.tools.app.code.dy.tools.DyQuickToolbarPrefs;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import com.bumptech.glide.ViewUtils;

public final class ToolbarPositioner implements Runnable {
    public final View parent;
    public final QuickToolbarView toolbar;

    public ToolbarPositioner(View parent, QuickToolbarView toolbar, int type) {
        kind = type;
        this.parent = parent;
        this.toolbar = toolbar;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            {
                View parentView = this.parent;
                int parentWidth = parentView.getWidth();
                int parentHeight = parentView.getHeight();
                if (parentWidth <= 0 || parentHeight <= 0) return;
                float padding = ViewUtils.dipToPx(8);
                View toolbarView = this.toolbar;
                int toolbarWidth = toolbarView.getWidth();
                int toolbarHeight = toolbarView.getHeight();
                if (toolbarWidth <= 0 || toolbarHeight <= 0) return;

                float leftBound = padding - toolbarView.getLeft();
                float rightBound = (parentWidth - padding) - toolbarView.getLeft() - toolbarWidth;
                float topBound = padding - toolbarView.getTop();
                float bottomBound = (parentHeight - padding) - toolbarView.getTop() - toolbarHeight;

                float translationX = toolbarView.getTranslationX();
                float translationY = toolbarView.getTranslationY();

                float clampedX = leftBound <= rightBound ? ErrorLogger.clamp(translationX, leftBound, rightBound) : padding - toolbarView.getLeft();
                float clampedY = topBound <= bottomBound ? ErrorLogger.clamp(translationY, topBound, bottomBound) : padding - toolbarView.getTop();

                if (clampedX != toolbarView.getTranslationX() || clampedY != toolbarView.getTranslationY()) {
                    toolbarView.setTranslationX(clampedX);
                    toolbarView.setTranslationY(clampedY);
                    DyQuickToolbarPrefs prefs = DyQuickToolbarPrefs.INSTANCE;
                    prefs.saveTranslation(toolbarView.getTranslationX(), toolbarView.getTranslationY());
                }
                return;
            }
            case 1:
            {
                View parentView = this.parent;
                int parentWidth = parentView.getWidth();
                int parentHeight = parentView.getHeight();
                if (parentWidth <= 0 || parentHeight <= 0) return;
                float padding = ViewUtils.dipToPx(8);
                View toolbarView = this.toolbar;
                int toolbarWidth = toolbarView.getWidth();
                float leftEdge = toolbarView.getLeft() + toolbarWidth / 2.0f;
                boolean isLeftSide = (toolbarView.getTranslationX() + leftEdge) < parentWidth / 2.0f;
                float newTranslationX = isLeftSide ? padding - toolbarView.getLeft() : (parentWidth - padding) - toolbarView.getLeft() - toolbarWidth;

                float newTranslationY = toolbarView.getTranslationY();
                float topEdge = newTranslationY + toolbarView.getTop();
                int toolbarHeight = toolbarView.getHeight();
                if (topEdge < padding) {
                    newTranslationY = padding - toolbarView.getTop();
                }
                if (topEdge + toolbarHeight > parentHeight - padding) {
                    newTranslationY = (parentHeight - padding) - toolbarView.getTop() - toolbarHeight;
                    if (newTranslationY < padding - toolbarView.getTop()) {
                        newTranslationY = padding - toolbarView.getTop();
                    }
                }

                toolbarView.setTranslationX(newTranslationX);
                toolbarView.setTranslationY(newTranslationY);
                DyQuickToolbarPrefs prefs = DyQuickToolbarPrefs.INSTANCE;
                prefs.setShouldSnapToEdge(true);
                prefs.setSnapIsLeftEdge(isLeftSide);
                prefs.saveTranslation(toolbarView.getTranslationX(), toolbarView.getTranslationY());
                return;
            }
            default:
            {
                View parentView = this.parent;
                int parentWidth = parentView.getWidth();
                int parentHeight = parentView.getHeight();
                if (parentWidth <= 0 || parentHeight <= 0) return;
                float padding = ViewUtils.dipToPx(8);
                View toolbarView = this.toolbar;
                int toolbarWidth = toolbarView.getWidth();
                int toolbarHeight = toolbarView.getHeight();
                if (toolbarWidth <= 0 || toolbarHeight <= 0) return;

                DyQuickToolbarPrefs prefs = DyQuickToolbarPrefs.INSTANCE;
                float newTranslationX = prefs.getSnapIsLeftEdge() ? padding - toolbarView.getLeft() : (parentWidth - padding) - toolbarView.getLeft() - toolbarWidth;

                float newTranslationY = toolbarView.getTranslationY();
                float topEdge = newTranslationY + toolbarView.getTop();
                if (topEdge < padding) {
                    newTranslationY = padding - toolbarView.getTop();
                }
                if (topEdge + toolbarHeight > parentHeight - padding) {
                    newTranslationY = (parentHeight - padding) - toolbarView.getTop() - toolbarHeight;
                    if (newTranslationY < padding - toolbarView.getTop()) {
                        newTranslationY = padding - toolbarView.getTop();
                    }
                }

                toolbarView.setTranslationX(newTranslationX);
                toolbarView.setTranslationY(newTranslationY);
                DyQuickToolbarPrefs prefs2 = DyQuickToolbarPrefs.INSTANCE;
                prefs2.saveTranslation(toolbarView.getTranslationX(), toolbarView.getTranslationY());
                return;
            }
        }
    }

    public final int kind;
}
