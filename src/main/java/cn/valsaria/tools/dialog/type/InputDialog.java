/*
 * Builds a single-field text prompt on top of BaseUniversalDialog. setHint and setInitialText
 * store values, createContent later copies them into a new padded EditText, and getInputText reads
 * the trimmed text back. The stored values are copied only when createContent builds the field, so
 * the setters must run before that. Both setters return the dialog so calls can be chained.
 */
package cn.valsaria.tools.dialog.type;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.home.AppContext2;
import cn.valsaria.tools.dialog.BaseUniversalDialog;

public final class InputDialog extends BaseUniversalDialog<InputDialog> {
    private EditText editText;
    private String hintText = "";
    private String initialText = "";

    public InputDialog(Context context) {
        super(context);
    }

    @Override // cn.valsaria.tools.dialog.BaseUniversalDialog
    public View createContent(Context context, ViewGroup container) {
        LinearLayout linearLayout = c3.h.i(context, 1);
        linearLayout.setPadding(getDp(24), 0, getDp(24), getDp(24));
        EditText edittext = new EditText(context);
        edittext.setHint(this.hintText);
        edittext.setText(this.initialText);
        // Places the cursor after the prefilled text; the length is valid because setText just
        // received the same string.
        edittext.setSelection(this.initialText.length());
        edittext.setTextSize(15.0f);
        edittext.setTextColor(AppContext2.get().getColor(2063991605));
        edittext.setHintTextColor(AppContext2.get().getColor(2063991607));
        edittext.setBackgroundResource(2064122223);
        edittext.setPadding(getDp(16), getDp(12), getDp(16), getDp(12));
        // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, so the field fills the row's
        // width and grows with its text.
        edittext.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        this.editText = edittext;
        linearLayout.addView(edittext);
        return linearLayout;
    }

    public final String getInputText() {
        EditText editText2 = this.editText;
        // Before createContent runs, editText is null, so text stays null and the method returns
        // an empty string.
        Editable text = editText2 != null ? editText2.getText() : null;
        String str = "";
        String string = text != null ? text.toString() : null;
        // str starts empty, so a missing text yields ""; otherwise it becomes the trimmed text,
        // for example "  abc " gives "abc".
        if (string != null && (str = kotlin.text.StringsKt.trim(string).toString()) == null) {
            return "";
        }
        return str;
    }

    public final InputDialog setHint(String hint) {
        this.hintText = hint;
        return this;
    }

    public final InputDialog setInitialText(String text) {
        // Null becomes empty so that createContent can call length() on initialText without a
        // check.
        if (text == null) {
            text = "";
        }
        this.initialText = text;
        return this;
    }
}
