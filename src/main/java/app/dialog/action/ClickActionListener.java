package app.dialog.action;

import android.view.View;

import app.audio2.QuickToolbarView;

/**
 * A Douyin quick toolbar button of action 1..20. Which index runs which action is hidden with the actions' titles,
 * and the body that runs them is lost from the first commit.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final int index;
    public final QuickToolbarView toolbar;

    public ClickActionListener(int index, QuickToolbarView toolbar) {
        this.index = index;
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        throw new IllegalStateException("toolbar action " + index + ": body lost");
    }
}
