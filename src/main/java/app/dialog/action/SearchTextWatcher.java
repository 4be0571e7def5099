package app.dialog.action;

import android.text.Editable;
import android.text.TextWatcher;

import cn.valsaria.tools.dialog.type.SimpleActionDialog;

/** Text typed into a dialog's field: kind 6 searches SimpleActionDialog's items (empty goes back to the list). */
public final class SearchTextWatcher implements TextWatcher {
    private final Object owner;

    public SearchTextWatcher(int kind, Object owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        SimpleActionDialog dialog = (SimpleActionDialog) owner;
        String query = s.toString().trim();
        dialog.isSearchMode = !query.isEmpty();
        if (dialog.isSearchMode) {
            dialog.performSearch(query);
        } else {
            dialog.updateUI();
        }
    }
}
