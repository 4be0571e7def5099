package app.hook3;

import android.widget.TextView;

import cn.valsaria.tools.app.code.task.ParamDescriptor;
import cn.valsaria.tools.app.code.task.TaskParamFormBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One-argument lambdas merged into one class: kind picks the body over the captured values.
 * Kind 7: the option chosen for a task form's single-choice row shows in its text and becomes the row's value.
 * Kinds 2 and 3: the image and the file picked for WeChat's image and file tasks (UiTask.pickedFile).
 * Kinds 15 and 16 (two items of the Douyin album sheet) have their bodies lost from the first commit.
 */
public final class ActionHandler implements Function1 {
    private final Object first;
    private final Object second;
    private final Object third;
    private final int kind;

    public ActionHandler(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        switch (kind) {
            case 2:
            case 3:
                app.wx.task.UiTask.pickedFile((android.content.Context) second, (java.util.List<String>) arg,
                        (cn.valsaria.tools.app.code.soul.SoulActionLambda) third);
                return Unit.INSTANCE;
            case 7:
                ((TextView) first).setText((String) arg);
                ((TaskParamFormBuilder) second).setValue(arg, ((ParamDescriptor) third).getKey());
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("ActionHandler kind " + kind);
        }
    }
}
