package cn.valsaria.tools.app.code.soul;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valsaria.tools.dialog.BaseUniversalDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import util.ViewFactory;

/** Picks the outcome of a Soul dice or rock-paper-scissors message: three options, the pick (0 to 2) goes to the callback. */
public final class SoulDiceRpsSelectDialog extends BaseUniversalDialog<SoulDiceRpsSelectDialog> {
    private final Function1<Integer, ?> callback;

    public SoulDiceRpsSelectDialog(Context context, boolean isRps, Function1<Integer, ?> callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public View createContent(Context context, ViewGroup parent) {
        LinearLayout row = ViewFactory.createLinearLayout(context, LinearLayout.HORIZONTAL);
        for (int i = 0; i < 3; i++) {
            TextView option = new TextView(context);
            option.setText(String.valueOf(i + 1));
            option.setTextSize(20f);
            option.setGravity(Gravity.CENTER);
            option.setPadding(0, 40, 0, 40);
            DiceRpsSelectTask task = new DiceRpsSelectTask(this, i);
            option.setOnClickListener(v -> task.invoke());
            row.addView(option, new LinearLayout.LayoutParams(0, -2, 1f));
        }
        return row;
    }

    private static Object pick(SoulDiceRpsSelectDialog dialog, int choice) {
        dialog.callback.invoke(choice);
        dialog.dismiss();
        return Unit.INSTANCE;
    }

    public static Object onSelectOne(SoulDiceRpsSelectDialog dialog) {
        return pick(dialog, 0);
    }

    public static Object onSelectTwo(SoulDiceRpsSelectDialog dialog) {
        return pick(dialog, 1);
    }

    public static Object onSelectThird(SoulDiceRpsSelectDialog dialog) {
        return pick(dialog, 2);
    }
}
