package app.hook6;
import runtime.Checks;
import runtime.Checks;

import android.app.Activity;
import android.text.Editable;
import android.util.Log;
import android.view.View;

import app.audio2.IdRegistry;
import app.dexcache.DexQueryCache;
import app.dispatch2.TaskRunnable;
import app.home.AppContext2;
import app.cache.CacheStore;
import app.cache.CacheConstants;
import app.ui.theme.AppUtils;
import app.text.HookChain;
import app.ui.theme.Logger;
import app.ui.theme.TipView;
import args.ArgSlot;
import kotlin.jvm.functions.Function1;
import runtime.Checks;
import cn.valsaria.tools.app.code.soul.AndroidViewHelper;
import cn.valsaria.tools.dialog.type.SimpleActionDialog;
import cn.valsaria.tools.json.SimpleActionItem;
import cn.valsaria.tools.json.dy.JsonTab;
import collections.ArrayUtils2;
import collections.CollectionUtils;
import app.dexcache.DexQueryCache;
import de.robv.android.xposed.XposedHelpers;
import hook.HookModule;
import hook.HookParam;
import hook.ResultMode;
import kotlin.Lazy;
import kotlin.Unit;
import reflect.FieldAccessor;
import query.QueryBuilder;
import resolver.ResolverConfig;
import app.common.text.StringUtils;
import app.common.text.StringUtils;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.luckypray.dexkit.query.matchers.MethodMatcher;
import org.luckypray.dexkit.result.MethodData;

public final class HookLambda implements Function1 {
    public final int kind;

    public HookLambda(int kind) {
        this.kind = kind;
    }

    private final Object setFirstArg(Object p) {
        final HookParam hookParam = (HookParam) p;
        ClassLoader loader = HookModule.classLoader;
        if (com.bumptech.glide.load.data.l_2.r(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            hookParam.arg(0).set(com.bumptech.glide.load.data.l_2.w(0,
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
        }
        return Unit.INSTANCE;
    }

    private final Object setFieldValues(Object p) {
        final HookParam hookParam = (HookParam) p;
        Object javaBean = hookParam.param.args[1];
        if (javaBean != null) {
            ClassLoader loader = HookModule.classLoader;
            if (com.bumptech.glide.load.data.l_2.r(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                XposedHelpers.setObjectField(javaBean,
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                        com.bumptech.glide.load.data.l_2.x(0L,
                                com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
                XposedHelpers.setObjectField(javaBean,
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                        com.bumptech.glide.load.data.l_2.w(0,
                                com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
                XposedHelpers.setObjectField(javaBean,
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                        com.bumptech.glide.load.data.l_2.w(0,
                                com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
            }
        }
        return Unit.INSTANCE;
    }

    private final Object clearFlag(Object p) {
        final HookParam withNull = (HookParam) p;
        ClassLoader loader = HookModule.classLoader;
        if (com.bumptech.glide.load.data.l_2.r(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            withNull.setResult(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }

    private final Object processMethod(Object p) {
        final MethodData md = (MethodData) p;
        final ResultMode mode = ResultMode.REPLACE;
        try {
            AppContext2 appContext = AppContext2.INSTANCE;
            Method m = md.getMethodInstance(AppContext2.packageParam().classLoader);
            try {
                List<Method> callersList = AppUtils.listOf(m);
                final HookChain cache = new HookChain(callersList, mode);
                {
                    cache.callback = new HookLambda(14);
                    cache.apply();
                }
            } catch (Throwable t) {
                Log.e(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), t);
            }
        } catch (Throwable t) {
            Log.e(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), t);
        }
        return Unit.INSTANCE;
    }

    private final Object callOriginal(Object p) {
        final HookParam hookParam = (HookParam) p;
        ClassLoader loader = HookModule.classLoader;
        Object result;
        if (com.bumptech.glide.load.data.l_2.r(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            result = Boolean.FALSE;
        } else {
            Object[] dst = hookParam.param.args;
            result = hookParam.invokeOriginal(Arrays.copyOf(dst, dst.length));
        }
        return result;
    }

    private final Object showTabDialog(Object p) {
        final HookAction action = (HookAction) p;
        ArrayList<SimpleActionItem> list = new ArrayList<>();
        AppContext2 appContext = AppContext2.INSTANCE;
        Activity context = AppContext2.topActivity();
        final SimpleActionDialog dialog = new SimpleActionDialog(context)
                .setTitle(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        for (JsonTab item : TopTabHook3.INSTANCE.getCachedTabs()) {
            String title = item.getTitle();
            String key = item.getId();
            int checked = 1;
            String id = item.getId();
            Lazy store = CacheConstants.instance;
            boolean enabled = CacheStore.hasRecord(item.getId(),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            HookLambda listener = new HookLambda(26);
            list.add(new SimpleActionItem(
                title, key, checked, id, enabled,
                null, null, null, null,
                listener, 480, null));
        }
        dialog.setItems(list).showDialog();
        return Unit.INSTANCE;
    }

    private final Object onItemToggled(Object p) {
        final SimpleActionItem it = (SimpleActionItem) p;
        if (it.isChecked()) {
            Lazy store = CacheConstants.instance;
            CacheStore.saveRecordWithDefaults(it.getKey(),
                12,
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                null);
        } else {
            Lazy store = CacheConstants.instance;
            CacheStore.removeRecord(it.getKey(),
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        {
            String msg = "切换后记得重启" + com.bumptech.glide.c.f + "";
            TipView.holder.showLong(msg);
            return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invoke(Object p) {
        switch (this.kind) {
            case 0: {
                final HookParam hookParam = (HookParam) p;
                HashMap ids = IdRegistry.ids;
                {
                    String methodKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                    View btn = (View) hookParam.param.args[0];
                    int id = -1;
                    if (btn != null) {
                        id = btn.getId();
                    }
                    IdRegistry.register(id, methodKey);
                    return Unit.INSTANCE;
                }
            }

            case 1: {
                final MethodData md = (MethodData) p;
                HashMap ids = IdRegistry.ids;
                {
                    String methodKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                    ViewIdHooks hooks = ViewIdHooks.INSTANCE;
                    int btnId = 0;
                    // the second number constant used by the method is taken as the view id
                    try {
                        List usingNumbers = md.getUsingNumbers();
                        Number val = (Number) usingNumbers.get(1);
                        btnId = val.intValue();
                    } catch (Throwable t) {
                    }
                    IdRegistry.register(btnId, methodKey);
                    return Unit.INSTANCE;
                }
            }

            case 2:
                return com.bumptech.glide.c.t(new byte[]{}, new byte[]{});

            case 3:
                return com.bumptech.glide.c.t(new byte[]{}, new byte[]{});

            case 4: {
                final HookParam withNull = (HookParam) p;
                withNull.setResult(Boolean.FALSE);
                return Unit.INSTANCE;
            }

            case 5: {
                final HookParam hookParam = (HookParam) p;
                {
                    Object[] args = hookParam.param.args;
                    Object block = args[0];
                    if (block != null) {
                        Object request = args[1];
                        if (request != null) {
                            Object urlObj = XposedHelpers.callMethod(request,
                                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), new Object[0]);
                            String urlString;
                            if (urlObj instanceof String) {
                                urlString = (String) urlObj;
                            } else {
                                urlString = null;
                            }
                            URI uri = URI.create(urlString == null ? "" : urlString);
                            String url = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
                            ArgSlot slot;
                            if (block.getClass().getName()
                                    .equals(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))
                                    && (slot = hookParam.arg(0)).values[slot.index] != null) {
                                ArgSlot target = hookParam.arg(0);
                                ArgConverter replacement = ArgConverter.INSTANCE;
                                ArgSlot current = hookParam.arg(0);
                                Object value = current.values[current.index];
                                if (value == null) {
                                    throw new NullPointerException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                                }
                                ArgConverter.process(value);
                                target.set(value);
                            } else {
                                if (StringUtils.contains(url,
                                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
                                    ClassLoader loader = HookModule.classLoader;
                                    if (com.bumptech.glide.load.data.l_2.r(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                        ArgSlot target = hookParam.arg(0);
                                        Class clazz = AndroidViewHelper.find(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                                        target.set(clazz != null ? XposedHelpers.newInstance(clazz, new Object[0]) : null);
                                    }
                                }
                                StringUtils.contains(url,
                                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false);
                                if (StringUtils.contains(url,
                                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)
                                        || StringUtils.contains(url,
                                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)
                                        || StringUtils.contains(url,
                                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)
                                        || StringUtils.contains(url,
                                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
                                    ArgSlot target = hookParam.arg(0);
                                    ArgConverter replacement = ArgConverter.INSTANCE;
                                    ArgSlot current = hookParam.arg(0);
                                    Object value = current.values[current.index];
                                    if (value == null) {
                                        throw new NullPointerException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                                    }
                                    ArgConverter.process(value);
                                    target.set(value);
                                }
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
            }

            case 6: {
                Object[] args = new Object[1];
                Float boxed = (Float) p;
                args[0] = boxed;
                float value = boxed;
                String.format(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), Arrays.copyOf(args, 1));
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                return value == 0.0f
                        ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{})
                        : String.valueOf(value);
            }

            case 7: {
                MethodMatcher matcher = new MethodMatcher();
                String[] keywords = {};
                DexQueryCache.findOrQuery(MethodData.class, matcher.usingStrings(keywords), new HookLambda(8));
                return Unit.INSTANCE;
            }

            case 8: {
                final MethodData md = (MethodData) p;
                {
                    final ResultMode mode = ResultMode.REPLACE;
                    try {
                        AppContext2 appContext = AppContext2.INSTANCE;
                        Method m = md.getMethodInstance(AppContext2.packageParam().classLoader);
                        try {
                            List<Method> callers = AppUtils.listOf(m);
                            final HookChain cache = new HookChain(callers, mode);
                            {
                                cache.callback = new HookLambda(9);
                                cache.apply();
                            }
                        } catch (Throwable t) {
                            Log.e(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), t);
                        }
                    } catch (Throwable t) {
                        Log.e(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                            com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), t);
                        return Unit.INSTANCE;
                    }
                    return Unit.INSTANCE;
                }
            }

            case 9: {
                final HookParam hookParam = (HookParam) p;
                ClassLoader loader = HookModule.classLoader;
                Object result;
                if (com.bumptech.glide.load.data.l_2.r(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                    Object builder = hookParam.param.args[0];
                    result = null;
                    Object target = null;
                    try {
                        target = XposedHelpers.callMethod(builder,
                            com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), new Object[0]);
                    } catch (Exception e) {
                    }
                    XC_MethodHook.MethodHookParam methodParam = hookParam.param;
                    if (target != null) {
                        Object orderByText = null;
                        try {
                            int level = ResolverConfig.level;
                            QueryBuilder query = AppUtils.resolve(target).fieldQuery();
                            query.name = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                            orderByText = ((FieldAccessor) CollectionUtils.firstOrNull(query.build(null))).get();
                        } catch (Exception e) {
                        }
                        if (orderByText != null) {
                            Object[] origArgs = methodParam.args;
                            return hookParam.invokeOriginal(Arrays.copyOf(origArgs, origArgs.length));
                        }
                    }
                    Object commentText = null;
                    try {
                        commentText = XposedHelpers.callMethod(builder,
                            com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), new Object[0]);
                    } catch (Exception e) {
                    }
                    String text;
                    if (commentText == null || (text = commentText.toString()) == null) {
                        text = "";
                    }
                    if (StringUtils.startsWith(text,
                            com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
                        String content = text.substring(1);
                        String trimmed = StringUtils.trim(content).toString();
                        if (trimmed.length() == 0) {
                            Object[] origArgs = methodParam.args;
                            return hookParam.invokeOriginal(Arrays.copyOf(origArgs, origArgs.length));
                        }

                        Object config = ReflectionHooks.INSTANCE.getTarget();
                        String authorName;
                        try {
                            Object val = XposedHelpers.getObjectField(config,
                                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                            if (val instanceof String) {
                                authorName = (String) val;
                            } else {
                                authorName = null;
                            }
                        } catch (Exception e) {
                            authorName = null;
                        }
                        if (authorName != null && authorName.length() != 0) {
                            if (target != null) {
                                try {
                                    int level = ResolverConfig.level;
                                    QueryBuilder query = AppUtils.resolve(target).fieldQuery();
                                    query.name = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                                    FieldAccessor jField = (FieldAccessor) CollectionUtils.firstOrNull(query.build(null));
                                    if (jField != null) {
                                        Editable ed = (Editable) jField.value();
                                        if (ed != null) {
                                            ed.clear();
                                        }
                                    }
                                } catch (Exception e) {
                                    String logTag = Logger.tag;
                                }
                            }
                            TipView.holder.show(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                            Thread thread = new Thread(new TaskRunnable((Object) trimmed, (Object) authorName, (Object) hookParam, 17));
                            thread.start();
                            return result;
                        }
                        Object[] origArgs = methodParam.args;
                        return hookParam.invokeOriginal(Arrays.copyOf(origArgs, origArgs.length));
                    }
                }
                Object[] origArgs = hookParam.param.args;
                result = hookParam.invokeOriginal(Arrays.copyOf(origArgs, origArgs.length));
                return result;
            }

            case 10:
                return setFirstArg(p);

            case 11:
                return setFieldValues(p);

            case 12:
                return clearFlag(p);

            case 13:
                return processMethod(p);

            case 14:
                return callOriginal(p);

            case 15:
                return showTabDialog(p);

            case 16:
                return Boolean.valueOf(!Checks.areEqual((Class) p, Object.class));

            case 17: {
                Class clazz = (Class) p;
                return ArrayUtils2.asSequence(clazz.getDeclaredFields());
            }

            case 18: {
                Field field = (Field) p;
                return Boolean.valueOf(Modifier.isStatic(field.getModifiers()));
            }

            case 19: {
                Class clazz = (Class) p;
                return clazz.getSuperclass();
            }

            case 20: {
                Class clazz = (Class) p;
                return clazz.getSuperclass();
            }

            case 21:
                return Boolean.valueOf(!Checks.areEqual((Class) p, Object.class));

            case 22: {
                Class clazz = (Class) p;
                return ArrayUtils2.asSequence(clazz.getDeclaredMethods());
            }

            case 23: {
                Method method = (Method) p;
                return Boolean.valueOf(
                    method.getParameterTypes().length == 0 &&
                    Checks.areEqual(method.getReturnType(), String.class) &&
                    EditorActionListener.methodNames.contains(method.getName()));
            }

            case 24: {
                Class clazz = (Class) p;
                return ArrayUtils2.asSequence(clazz.getDeclaredFields());
            }

            case 25: {
                Field field = (Field) p;
                return Boolean.valueOf(Modifier.isStatic(field.getModifiers()));
            }

            case 26:
                return onItemToggled(p);

            case 27: {
                Field field = (Field) p;
                return Boolean.valueOf(Checks.areEqual(field.getType(), String.class));
            }

            case 28: {
                Class clazz = (Class) p;
                return clazz.getName();
            }

            default: {
                Class clazz = (Class) p;
                return clazz.getName();
            }
        }
    }
}
