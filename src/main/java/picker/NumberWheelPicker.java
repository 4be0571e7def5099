package picker;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import app.picker.WheelListener;

/**
 * The time editor's wheel: Android's NumberPicker with a format string for its values, a divider colour and
 * its own colour and size for the value in the middle.
 */
public class NumberWheelPicker extends NumberPicker {
    private int dividerColor = Color.TRANSPARENT;
    private int selectedTextColor;
    private float selectedTextSize;

    public NumberWheelPicker(Context context) {
        super(context);
    }

    /** An empty format leaves the values as plain numbers. */
    public void setFormatter(String format) {
        NumberPicker.Formatter formatter = value -> String.format(format, value);
        setFormatter(format.isEmpty() ? null : formatter);
    }

    /** Hands each value change to the listener with this wheel. */
    public void setOnValueChangedListener(WheelListener listener) {
        setOnValueChangedListener((NumberPicker.OnValueChangeListener) (picker, oldValue, newValue) ->
                listener.onValueChanged(this, oldValue, newValue));
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        setSelectionDividerHeight(Color.alpha(color) == 0 ? 0 : 2);
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        EditText middle = middle();
        if (middle != null) middle.setTextColor(color);
    }

    public float getSelectedTextSize() {
        return selectedTextSize;
    }

    public void setSelectedTextSize(float size) {
        selectedTextSize = size;
        EditText middle = middle();
        if (middle != null) middle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    private EditText middle() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) return (EditText) child;
        }
        return null;
    }
}
