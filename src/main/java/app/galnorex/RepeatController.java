package app.galnorex;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import adapter.BaseViewHolder;
import cn.valsaria.tools.R;
import cn.valsaria.tools.dialog.type.HookSetDialog;
import cn.valsaria.tools.dialog.type.ItemSliderCallback;
import cn.valsaria.tools.json.JsonHookSetting;
import cn.valsaria.tools.json.JsonSlider;

import com.google.gson.Gson;

/**
 * A slider setting's row: the bar and, held down, "-" and "+" that step the value again and again (RepeatRunnable)
 * within the slider's range; each change is stored (ItemSliderCallback) and shown in the slider's format.
 */
public final class RepeatController extends BaseViewHolder {
    public final HookSetDialog dialog;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** A step button is held down. */
    public boolean pressed;

    public RepeatController(ViewGroup parent, HookSetDialog dialog) {
        super(parent, R.layout.item_hook_slider);
        this.dialog = dialog;
    }

    public static void updateSliderLabel(TextView label, JsonSlider slider, int value) {
        label.setText(String.format(slider.getTitle(), value));
    }

    @Override
    public void onBaseBindView(BaseViewHolder holder, Object data, int position) {
        if (!(data instanceof JsonHookSetting.ItemsBean)) return;
        JsonHookSetting.ItemsBean item = (JsonHookSetting.ItemsBean) data;
        JsonSlider slider;
        try {
            slider = new Gson().fromJson(item.getJson(), JsonSlider.class);
        } catch (Exception e) {
            slider = null;
        }
        if (slider == null) slider = new JsonSlider();
        int min = slider.getMin(), max = slider.getMax();
        int value;
        try {
            value = Integer.parseInt(dialog.valueOf(item).trim());
        } catch (NumberFormatException e) {
            value = min;
        }
        value = Math.max(min, Math.min(max, value));
        setText(R.id.hook_item_title, item.getTitle());
        com.bumptech.glide.c.l0(getView(R.id.hook_item_desc), item.getDesc());
        TextView label = getView(R.id.hook_item_value);
        SeekBar bar = getView(R.id.hook_item_seekbar);
        ItemSliderCallback callback = new ItemSliderCallback(item, min, label, slider);
        bar.setOnSeekBarChangeListener(null);
        // Before Android O a bar starts at 0: its progress is the value less the minimum
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            bar.setMin(min);
            bar.setMax(max);
            bar.setProgress(value);
        } else {
            bar.setMax(max - min);
            bar.setProgress(value - min);
        }
        updateSliderLabel(label, slider, value);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) callback.invoke(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        RepeatRunnable repeat = new RepeatRunnable(this, bar, min, max, callback);
        getView(R.id.hook_item_minus).setOnTouchListener(new SeekBarTouchListener(this, repeat, false, bar, min, max, callback));
        getView(R.id.hook_item_plus).setOnTouchListener(new SeekBarTouchListener(this, repeat, true, bar, min, max, callback));
        itemView.setOnLongClickListener(new ItemLongClickListener(this, item, position, 3));
    }
}
