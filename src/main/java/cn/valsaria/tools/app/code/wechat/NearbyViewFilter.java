package cn.valsaria.tools.app.code.wechat;
import app.ui.theme.TipView;
import app.ui.theme.TipView;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.valsaria.tools.dialog.type.MultiTaskNotifyBar;
import cn.valsaria.tools.dialog.type.NotifyTaskManager;
import cn.valsaria.tools.json.dy.JsonSelectUser;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import util.MutableHolder;
import app.ui.theme.TipView;

import java.io.Serializable;
import java.util.ArrayList;

public final class NearbyViewFilter implements Function1 {
    public final int mode;
    public final Object target;
    public final Object extra;
    public final boolean right;
    public final Serializable results;

    public NearbyViewFilter(ViewGroup viewGroup, Rect anchor, boolean right, ArrayList results) {
        this.mode = 0;
        this.target = viewGroup;
        this.extra = anchor;
        this.right = right;
        this.results = results;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0:
                // Collects visible, non-image views with a visible background lying beside the anchor rect
                View view = (View) value;
                ViewGroup parent = (ViewGroup) target;
                if (view != parent && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                        && !(view instanceof ImageView)) {
                    Drawable background = view.getBackground();
                    if (background != null && (!(background instanceof ColorDrawable) || Color.alpha(((ColorDrawable) background).getColor()) != 0)) {
                        Rect rect = BubbleHighlighter.computeRectInAncestor(parent, view);
                        if (rect.width() >= com.bumptech.glide.c.B(30) && rect.height() >= com.bumptech.glide.c.B(22) && rect.width() <= parent.getWidth() - com.bumptech.glide.c.B(96) && rect.height() <= com.bumptech.glide.c.B(160)) {
                            Rect anchor = (Rect) extra;
                            int centerY = anchor.centerY();
                            if (rect.top <= com.bumptech.glide.c.B(24) + centerY && rect.bottom >= centerY - com.bumptech.glide.c.B(24)) {
                                if (right) {
                                    if (rect.left >= anchor.right - com.bumptech.glide.c.B(6) && rect.centerX() < parent.getWidth() - com.bumptech.glide.c.B(48)) {
                                        ((ArrayList) results).add(view);
                                    }
                                } else if (rect.right <= anchor.left + com.bumptech.glide.c.B(6) && rect.centerX() > com.bumptech.glide.c.B(48)) {
                                    ((ArrayList) results).add(view);
                                }
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                boolean sent = ((Boolean) value).booleanValue();
                boolean notify = right;
                JsonSelectUser jsonSelectUser = (JsonSelectUser) target;
                String taskId = (String) results;
                if (sent && notify) {
                    TipView.holder.makeToast("自动回复已发送给 " + jsonSelectUser.getNickname() + "" + ((MutableHolder) extra).value).show();
                    NotifyTaskManager.updateTaskMessage(MultiTaskNotifyBar.Companion, taskId, "自动回复已发送给 " + jsonSelectUser.getNickname());
                    NotifyTaskManager.removeTask(taskId);
                } else if (!sent && notify) {
                    NotifyTaskManager.updateTaskMessage(MultiTaskNotifyBar.Companion, taskId, "" + jsonSelectUser.getNickname() + "");
                    NotifyTaskManager.removeTask(taskId);
                }
                return Unit.INSTANCE;
        }
    }

    public NearbyViewFilter(boolean right, JsonSelectUser jsonSelectUser, MutableHolder holder, String taskId) {
        this.mode = 1;
        this.right = right;
        this.target = jsonSelectUser;
        this.extra = holder;
        this.results = taskId;
    }
}
