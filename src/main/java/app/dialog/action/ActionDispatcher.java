/*
 * Routes callbacks from several listener interfaces to static handlers, using the stored target as
 * the receiver. One instance serves one role: item-view clicks pick a dialog handler by kind, item
 * clicks always go to CloseFriendSelectDialog, construct() builds objects for Gson from a
 * Constructor or a Class, and create() returns the target as an OkHttp event listener. The
 * target's runtime type must match the cast in the branch that runs, or a ClassCastException is
 * thrown.
 */
package app.dialog.action;

import android.view.View;

import cn.valsaria.tools.app.code.wx.dialog.CloseFriendSelectDialog;
import cn.valsaria.tools.app.code.wx.dialog.ContactSelectDialog;
import cn.valsaria.tools.dialog.type.HookSetDialog;
import cn.valsaria.tools.dialog.type.SimpleActionDialog;
import cn.valsaria.tools.hookUi.activity.helpers.UserInfoHelperDialog;

import com.google.gson.internal.UnsafeAllocator;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Constructor;

import okhttp3.Call;
import okhttp3.EventListener;

import recycler.ItemClickListener;
import recycler.ItemViewClickListener;

public final class ActionDispatcher
        implements ItemClickListener, ItemViewClickListener, ObjectConstructor, EventListener.Factory {

    /**
     * Fixed at construction and read by onItemViewClick and construct; for example, kind 3 sends
     * view clicks to HookSetDialog.onItemClick.
     */
    public final int kind;
    public final Object target;

    @Override
    public void onItemViewClick(int position, View view) {
        switch (kind) {
            case 1:
                ContactSelectDialog.onItemClick((ContactSelectDialog) target, view, position);
                break;
            case 3:
                HookSetDialog.onItemClick((HookSetDialog) target, view, position);
                break;
            case 4:
                SimpleActionDialog.onItemClick((SimpleActionDialog) target, view, position);
                break;
            // Every kind other than 1, 3 and 4 lands here, including 5, so the target must then be
            // a UserInfoHelperDialog.
            default:
                UserInfoHelperDialog.onItemClicked((UserInfoHelperDialog) target, view, position);
                break;
        }
    }

    @Override
    public void onItemClick(int position, View view) {
        CloseFriendSelectDialog.onItemChildClicked((CloseFriendSelectDialog) target, position, view);
    }

    /** Gson's object constructors: kind 5 calls the no-argument constructor, the others allocate the class unsafely. */
    @Override
    public Object construct() {
        try {
        switch (kind) {
            case 5:
                return ((Constructor) target).newInstance();
        }
        // Reached for every kind except 5, so the target must then be a Class; the object is
        // allocated without running any of its constructors.
        return UnsafeAllocator.INSTANCE.newInstance((Class) target);
        } catch (Exception e) {
            // Checked reflection failures from either branch surface as an unchecked
            // RuntimeException that wraps the cause.
            throw new RuntimeException(e);
        }
    }

    @Override
    public EventListener create(Call call) {
        // The call argument is ignored, so every Call gets the same listener object.
        return (EventListener) target;
    }

    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
