package app.picker;

import picker.NumberWheelPicker;

/** A wheel's value change: the wheel, its old and its new value. */
public interface WheelListener {
    void onValueChanged(NumberWheelPicker wheelPicker, int oldValue, int newValue);
}
