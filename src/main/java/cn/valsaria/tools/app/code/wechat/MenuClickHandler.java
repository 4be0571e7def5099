package cn.valsaria.tools.app.code.wechat;

import android.util.Log;
import android.view.MenuItem;

import app.core.HookContext;

import de.robv.android.xposed.XC_MethodHook;

/**
 * The click of the module's items in a message's long-press menu (ContextMenuHook: kind 0 the tools item 99999, kind 1
 * the resend item 99998): the click goes to MenuItemClickHook, which tells the items apart by id, and is consumed.
 */
public final class MenuClickHandler implements MenuItem.OnMenuItemClickListener {
    public final int kind;
    public final HookContext context;

    public MenuClickHandler(int kind, HookContext context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.args = new Object[]{item};
        try {
            new MenuItemClickHook(context).afterHookedMethod(param);
        } catch (Throwable e) {
            Log.e(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), e);
        }
        return true;
    }
}
