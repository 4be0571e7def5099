package app.dialog.action;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import app.wrapper.TypedHolder;

import cn.valsaria.tools.app.code.wx.dialog.CloseFriendSelectDialog;
import cn.valsaria.tools.app.code.wx.dialog.ContactSelectDialog;
import cn.valsaria.tools.dialog.type.HookSetDialog;
import cn.valsaria.tools.dialog.type.SimpleActionDialog;
import cn.valsaria.tools.hookUi.activity.helpers.UserInfoHelperDialog;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import inputcommit.ContentInfoSource;

import java.lang.reflect.Constructor;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

import recycler.ItemClickListener;
import recycler.ItemViewClickListener;

import view.ClickListener;
import view.ContentInfoBuilder;
import view.ContentInfoBuilderImpl;

import widget.TargetPool;

public final class ActionDispatcher
        implements ItemClickListener, ItemViewClickListener, ObjectConstructor, EventListener.Factory {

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
            default:
                UserInfoHelperDialog.onItemClicked((UserInfoHelperDialog) target, view, position);
                break;
        }
    }

    @Override
    public void onItemClick(int position, View view) {
        CloseFriendSelectDialog.onItemChildClicked((CloseFriendSelectDialog) target, position, view);
    }

    public boolean commitContent(TypedHolder inputContentInfo, int flags, Bundle opts) {
        int sdkInt = Build.VERSION.SDK_INT;
        boolean supported = sdkInt >= 25;
        if (supported && (flags & 1) != 0) {
            try {
                ((ContentInfoSource) inputContentInfo.target).requestPermission();
            } catch (Exception exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed",
                        exception);
                return false;
            }
            Parcelable parcelable = (Parcelable) ((ContentInfoSource) inputContentInfo.target)
                    .getInfo();
            opts = opts == null ? new Bundle() : new Bundle(opts);
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        ContentInfoSource userExtra = ((ContentInfoSource) inputContentInfo.target);
        ClipData clipData = new ClipData(userExtra.getDescription(), new ClipData.Item(userExtra.getContentUri()));
        ContentInfoBuilder builder;
        if (sdkInt >= 31) {
            builder = new TypedHolder(clipData, 2);
        } else {
            // Before API 31 the builder's clip and source are filled in directly
            ContentInfoBuilderImpl builderImpl = new ContentInfoBuilderImpl();
            builder = builderImpl;
            builderImpl.clip = clipData;
            builderImpl.source = 2;
        }
        builder.setLinkUri(userExtra.getLinkUri());
        builder.setExtras(opts);
        boolean response = ClickListener.receiveContent((TargetPool) this.target, builder.build()) == null;
        return response;
    }

    @Override
    public Object construct() {
        switch (kind) {
            case 5:
                return ConstructorConstructor.s((Constructor) target);
        }
        return ConstructorConstructor.e((Class) target);
    }

    @Override
    public EventListener create(Call call) {
        return Util.a((EventListener) target, call);
    }

    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
