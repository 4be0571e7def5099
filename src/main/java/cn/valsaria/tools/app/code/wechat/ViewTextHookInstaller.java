package cn.valsaria.tools.app.code.wechat;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import collections.CollectionUtils;
import hook.HookModule;
import hook.MemberScope;
import hook.MethodQuery;
import hook.ResultMode;
import app.text.HookChain;
import finder.MethodFinder;
import runtime.Checks;
import runtime.TypeRefs;
import app.core.HookContext;
import app.common.text.StringUtils;
import app.common.text.IntParser;
import app.ui.theme.AppUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class ViewTextHookInstaller extends HookModule {

    public static final ViewTextHookInstaller INSTANCE;

    static {
        com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        INSTANCE = new ViewTextHookInstaller();
        Pattern.compile(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
    }

    public static final void addNonEmptyText(ArrayList<String> arrayList, CharSequence charSequence) {
        String text = charSequence != null ? charSequence.toString() : null;
        String trimmed = text != null ? StringUtils.trim(text).toString() : null;
        if (trimmed == null) {
            trimmed = "";
        }
        if (trimmed.length() > 0) {
            arrayList.add(trimmed);
        }
    }

    public static final void collectTexts(View view, ArrayList<String> arrayList) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            addNonEmptyText(arrayList, textView.getText());
            addNonEmptyText(arrayList, textView.getHint());
            addNonEmptyText(arrayList, textView.getContentDescription());
        } else if (view instanceof ViewGroup) {
            int childCount = ((ViewGroup) view).getChildCount();
            for (int i = 0; i < childCount; i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), arrayList);
            }
        }
    }

    public static long resolveDuration(String str, String str2, long j) {
        long j2;
        Long parsed = IntParser.toLongOrNull(str);
        if (parsed != null) {
            j2 = parsed.longValue();
        } else {
            j2 = j;
        }
        if (j2 < 1) {
            j2 = j;
        }
        Long extra = IntParser.toLongOrNull(str2);
        if (extra != null) {
            return j2 + extra.longValue();
        }
        return j2;
    }

    @Override
    public void onHook(HookContext params) {
        Class targetClass = com.bumptech.glide.c.t0(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        Method method = null;
        if (targetClass != null) {
            MethodFinder resolver = new MethodFinder(27, targetClass);
            MethodQuery condition = new MethodQuery(1);
            condition.scope(MemberScope.ALL);
            condition.name = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            condition.params(TypeRefs.of(long.class), TypeRefs.of(boolean.class));
            condition.returnType = void.class;
            Method found = (Method) CollectionUtils.firstOrNull(resolver.findMethods(condition));
            if (found == null) {
                Checks.checkNotNull(null, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                found = null;
            }
            ResultMode mode = ResultMode.DEFAULT;
            try {
                List list = AppUtils.listOf(found);
                HookChain chain = new HookChain(list, mode);
                chain.beforeHook = new WxCallback(4);
                chain.afterHook = new WxCallback(5);
                chain.hook();
            } catch (Throwable e) {
                Log.e(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), e);
            }
        }
        Class dialogClass = com.bumptech.glide.c.t0(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        if (dialogClass != null) {
            MethodFinder resolver = new MethodFinder(27, dialogClass);
            MethodQuery condition = new MethodQuery(1);
            condition.scope(MemberScope.ALL);
            Object[] paramTypes = new Object[4];
            paramTypes[0] = TypeRefs.of(String.class);
            Class<Boolean> booleanType = boolean.class;
            paramTypes[1] = TypeRefs.of(booleanType);
            paramTypes[2] = TypeRefs.of(booleanType);
            paramTypes[3] = TypeRefs.of(booleanType);
            condition.params(paramTypes);
            condition.returnType = void.class;
            Method found = (Method) CollectionUtils.firstOrNull(resolver.findMethods(condition));
            if (found == null) {
                Checks.checkNotNull(null, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            } else {
                method = found;
            }
            ResultMode mode = ResultMode.DEFAULT;
            try {
                List list = AppUtils.listOf(method);
                HookChain chain = new HookChain(list, mode);
                chain.beforeHook = new WxCallback(6);
                chain.hook();
            } catch (Throwable e) {
                Log.e(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), e);
            }
        }
    }
}
