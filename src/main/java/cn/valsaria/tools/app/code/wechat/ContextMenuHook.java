package cn.valsaria.tools.app.code.wechat;

import android.os.SystemClock;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import cn.valsaria.tools.json.JsonInputKey;

import de.robv.android.xposed.XposedHelpers;

import kotlin.jvm.functions.Function1;
import app.hook6.UiHelpers;
import app.home.AppContext2;
import hook.HookModule;
import hook.HookParam;
import hook.ResultMode;
import app.text.HookChain;
import resolver.ResolverConfig;
import query.RequestBuilder;
import reflect.FieldAccessor;
import app.core.HookContext;
import app.common.text.StringUtils;
import kotlin.Unit;
import app.ui.theme.AppUtils;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import org.luckypray.dexkit.result.ClassData;
import org.luckypray.dexkit.result.MethodData;

public final class ContextMenuHook implements Function1 {
    public final int type;
    public final ClassData classData;
    public final HookContext callback;

    public ContextMenuHook(ClassData clazz, HookContext menuParams, int i) {
        this.type = i;
        this.classData = clazz;
        this.callback = menuParams;
    }

    @Override
    public Object invoke(Object value) {
        switch (this.type) {
            case 0:
                ClassData clazz = this.classData;
                HookContext menuParams = this.callback;
                MethodData methodData = (MethodData) value;
                ResultMode mode = ResultMode.DEFAULT;
                try {
                    AppContext2 activityHolder = AppContext2.INSTANCE;
                    Method methodInstance = methodData.getMethodInstance(AppContext2.getLoadPackageParam().classLoader);
                    try {
                        List list = AppUtils.listOf(methodInstance);
                        HookChain chain = new HookChain(list, mode);
                        chain.afterHook = new ContextMenuHook(clazz, menuParams, 1);
                        chain.hook();
                    } catch (Throwable e) {
                        Log.e(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), e);
                    }
                } catch (Throwable e2) {
                    Log.e(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), e2);
                }
                return Unit.INSTANCE;
            default:
                HookParam hookParam = (HookParam) value;
                Object obj = hookParam.param.args[1];
                Object tag = ((View) obj).getTag();
                if (tag != null) {
                    Object message = XposedHelpers.getObjectField(tag, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                    ClassData targetClass = this.classData;
                    if (targetClass != null && !message.getClass().getName().equals(targetClass.getName())) {
                        int flags = ResolverConfig.flags;
                        query.QueryBuilder builder = AppUtils.asResolver(tag).newQuery();
                        builder.typeName = targetClass.getName();
                        builder.index = 0;
                        message = ((FieldAccessor) UiHelpers.invokeAndUnwrapSecond(builder, null)).get();
                    }
                    if (message != null) {
                        WeChatMessageHook.message = message;
                        ForwardMenu.currentMessage = message;
                        SystemClock.uptimeMillis();
                        Object obj2 = hookParam.param.args[0];
                        ContextMenu contextMenu = (ContextMenu) obj2;
                        MenuItem menuItem = contextMenu.add(0, 99999, 0, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        menuItem.setIcon(2064122130);
                        menuItem.setOnMenuItemClickListener(new MenuClickHandler(0, this.callback));
                        ClassLoader classLoader = HookModule.classLoader;
                        if (com.bumptech.glide.load.data.l_2.r(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                            MenuItem menuItem2 = contextMenu.add(0, 99998, 0, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                            menuItem2.setIcon(2064122096);
                            menuItem2.setOnMenuItemClickListener(new MenuClickHandler(1, this.callback));
                        }
                        List filter = com.bumptech.glide.load.data.l_2.z(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        if (!filter.isEmpty()) {
                            // Walk backwards so removals do not shift the items still to be checked
                            for (int i = contextMenu.size() - 1; -1 < i; i--) {
                                MenuItem item = contextMenu.getItem(i);
                                Iterator it = filter.iterator();
                                Object match;
                                while (true) {
                                    if (!it.hasNext()) {
                                        match = null;
                                        break;
                                    }
                                    match = it.next();
                                    if (StringUtils.equals(((JsonInputKey) match).getKey(), String.valueOf(item.getTitle()), true)) {
                                        break;
                                    }
                                }
                                JsonInputKey hiddenKey = (JsonInputKey) match;
                                if (hiddenKey != null) {
                                    contextMenu.removeItem(item.getItemId());
                                }
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
