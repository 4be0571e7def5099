package app.dialog.action;

import android.text.Editable;
import android.text.TextWatcher;

import android.view.View;

import cn.valsaria.tools.dialog.type.SimpleActionDialog;
import cn.valsaria.tools.dialog.type.items.TypeEditDialog;

/**
 * Text typed into a dialog's field: kind 6 searches SimpleActionDialog's items (empty goes back to the list),
 * kind 12 shows TypeEditDialog's clear button while there is text.
 */
public final class SearchTextWatcher implements TextWatcher {
    private final int kind;
    private final Object owner;

    public SearchTextWatcher(int kind, Object owner) {
        this.kind = kind;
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
        if (kind == 12) {
            ((TypeEditDialog) owner).inputClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            return;
        }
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
