/*
 * Forwards recycler clicks to UserSelectDialog's static handlers with the held dialog. Item-view
 * clicks go to onSelectedUserClick and item clicks go to onUserItemClick; both calls reorder the
 * arguments to dialog, view, position.
 */
package app.dialog.action;

import android.view.View;

import cn.valsaria.tools.app.code.wx.dialog.UserSelectDialog;

import recycler.ItemClickListener;
import recycler.ItemViewClickListener;

public final class UserSelectClickListener implements ItemClickListener, ItemViewClickListener {
    public final UserSelectDialog dialog;


    @Override
    public void onItemViewClick(int position,View view) {
        UserSelectDialog.onSelectedUserClick(this.dialog,view,position);
    }

    @Override
    public void onItemClick(int position,View view) {
        UserSelectDialog.onUserItemClick(this.dialog,view,position);
    }

    public UserSelectClickListener(  UserSelectDialog userSelectDialog) {
        this.dialog=userSelectDialog;

    }
}
