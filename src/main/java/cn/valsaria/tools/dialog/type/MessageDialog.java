/*
 * Dialog whose body is one centred text view showing a message. setMessage stores text that
 * createContent reads when it builds the view. updateMessage stores the text and, once the view
 * exists, also pushes it into the view.
 */
package cn.valsaria.tools.dialog.type;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.valsaria.tools.dialog.BaseUniversalDialog;
import cn.valsaria.tools.app.code.wechat.ViewShadowHelper;

import app.home.AppContext2;

public final class MessageDialog extends BaseUniversalDialog<MessageDialog> {

    public static final MessageDialogHelper Companion = MessageDialogHelper.INSTANCE;

    /**
     * Stays null until createContent runs, which is why updateMessage checks it before use.
     */
    private TextView contentTextView;

    private CharSequence messageText;

    public MessageDialog(Context context) {
        super(context);
    }

    @Override // cn.valsaria.tools.dialog.BaseUniversalDialog
    public View createContent(Context ctx, ViewGroup parent) {
        TextView textView = new TextView(ctx);
        textView.setText(this.messageText);
        textView.setTextSize(13.0f);
        textView.setTextColor(AppContext2.getResources().getColor(2063991605));
        // 17 is Gravity.CENTER.
        textView.setGravity(17);
        // The shadow helper is applied only on API 28 and above.
        if (Build.VERSION.SDK_INT >= 28) {
            ViewShadowHelper.applyShadow(getDp(20), textView);
        }
        // Sides get 24dp and the bottom 20dp; the top gets no padding.
        textView.setPadding(getDp(24), 0, getDp(24), getDp(20));
        this.contentTextView = textView;
        return textView;
    }

    public final MessageDialog setMessage(CharSequence msg) {
        this.messageText = msg;
        return this;
    }

    public final void updateMessage(CharSequence newMessage) {
        this.messageText = newMessage;
        TextView textView = this.contentTextView;
        if (textView != null) {
            textView.setText(newMessage);
        }
    }
}
