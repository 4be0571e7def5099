/*
 * Forwards wheel picker changes to one of two TypeTimeDialog dispatch methods chosen by kind: 0
 * goes to dispatchValueChangeAlt and any other value goes to dispatchValueChange. Each call
 * receives the captured ClickAction along with the picker and its old and new values.
 */
package app.dialog.ui;

import app.imagesave.ClickAction;
import picker.NumberWheelPicker;
import app.picker.WheelListener;

import cn.valsaria.tools.dialog.type.items.TypeTimeDialog;

public final class TimeChangeListener implements WheelListener {

	public final int kind;
	public final  ClickAction picker;
	
	public TimeChangeListener(ClickAction pickerValue, int kindValue){
		kind = kindValue;
		picker = pickerValue;
	}
	
	@Override
	public void onValueChanged(NumberWheelPicker wheelPicker, int oldValue, int newValue) { 
		switch(kind) {
			case 0:
				TypeTimeDialog.dispatchValueChangeAlt(picker, wheelPicker, oldValue, newValue);
				return;
			default:
				TypeTimeDialog.dispatchValueChange(picker, wheelPicker, oldValue, newValue);
				return;
		}
		
	}
	
}
