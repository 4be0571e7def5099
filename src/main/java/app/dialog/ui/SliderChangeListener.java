/*
 * Shows the slider's current value in the dialog's value text while it changes: the raw progress
 * plus a fixed offset is passed to the given format string. Only progress changes are handled;
 * starting and stopping a touch do nothing.
 */
package app.dialog.ui;

import android.widget.SeekBar;
import android.widget.TextView;

import cn.valsaria.tools.dialog.type.items.TypeSliderDialog;

import com.bumptech.glide.c;

import runtime.Checks;

import java.util.Arrays;

public final class SliderChangeListener implements SeekBar.OnSeekBarChangeListener {

	public final int offset;
	public final TypeSliderDialog dialog;
	public final String format;
	
	public SliderChangeListener(int offsetValue, TypeSliderDialog dialogValue, String formatValue){
		offset = offsetValue;
		dialog = dialogValue;
		format = formatValue;
	}
	
	@Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The offset shifts the raw progress before formatting; with offset 5 and format "%d",
		// progress 0 shows "5" and progress 10 shows "15".
		progress = progress + offset;
		TextView textView = dialog.valueText;
		// A missing value text view throws instead of being skipped, so the dialog must create
		// valueText before the slider can report progress.
		if (textView == null) {
			Checks.throwParameterIsNull(c.t(new byte[]{}, new byte[]{}));
			throw null;
		}
		
		Object[] arguments = Arrays.copyOf(new Object[]{Integer.valueOf(progress)}, 1);
		String result = String.format(format, arguments);
		c.t(new byte[]{}, new byte[]{});
		textView.setText(result);
    }
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}
    
	@Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
    
}
