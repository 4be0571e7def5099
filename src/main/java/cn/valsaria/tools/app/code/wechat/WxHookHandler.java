package cn.valsaria.tools.app.code.wechat;
import app.ui.theme.TipView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import reflect.FieldAccessor;
import reflect.MethodAccessor;
import kotlin.jvm.functions.Function1;
import app.text.HookChain;
import cn.valsaria.tools.app.code.soul.AndroidViewHelper;
import cn.valsaria.tools.app.code.task.TaskManagementDialog;
import cn.valsaria.tools.json.wx.JsonWeiChatInfo;
import collections.CollectionUtils;
import collection.OverlayView;
import collection.ReverseIterable;
import collection.ReverseIterator;
import app.ui.theme.Logger;
import app.ui.theme.AppUtils;
import app.ui.theme.TipView;
import app.ui.theme.TipView;
import app.contact.CloseFriendCache;
import app.contact.ContactRepository;
import app.contact.WxPreferenceHelper;
import app.dexcache.DexQueryCache;
import app.hook3.HookDispatcher2;
import finder.FluentTask;
import flags.AccessFlag;
import app.home.AppContext2;
import hook.HookParam;
import hook.MatchType;
import app.core.HookContext;
import hook.MethodQuery;
import hook.ResultMode;
import hook.ZeroFiller;
import finder.FieldFinder;
import query.RequestInterface;
import resolver.ResolverConfig;
import collections.CollectionUtils;
import support.ReflectHelper;
import runtime.TypeRefs;
import util.ViewFactory;
import app.common.text.StringUtils;
import app.common.text.StringUtils;
import app.hook6.UiHelpers;
import kotlin.Unit;
import unnamed.XiguaMethodHooker;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.luckypray.dexkit.query.matchers.MethodMatcher;
import org.luckypray.dexkit.result.MethodData;

public final class WxHookHandler implements Function1 {
    public final int selector;

    public WxHookHandler(int i) {
        this.selector = i;
    }

    private final Object setupHooks(Object obj) {
        HookContext findMethod = (HookContext) obj;
        String string = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        AppContext2 activityHolder = AppContext2.INSTANCE;
        XposedHelpers.findAndHookMethod(string, AppContext2.classLoader(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), new Object[]{Bundle.class, new HookDispatcher2(23)});
        Class loadClass = AndroidViewHelper.loadClass(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        Method method = null;
        if (loadClass != null) {
            FluentTask fluentTask = new FluentTask(27, loadClass);
            MethodQuery baseQuery = new MethodQuery(1);
            baseQuery.setMatchType(MatchType.EXACT);
            baseQuery.className = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            baseQuery.setParameters(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            baseQuery.returnType = void.class;
            Method foundMethod = (Method) OverlayView.mask(fluentTask.findMethods(baseQuery));
            if (foundMethod == null) {
                ReflectHelper.checkNotNull(null, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                foundMethod = null;
            }
            ResultMode resultMode = ResultMode.DEFAULT;
            try {
                List list = AppUtils.singletonList2(foundMethod);
                HookChain group = new HookChain(list, resultMode);
                group.callback = new WxHookHandler(5);
                group.run();
            } catch (Throwable th) {
                Log.e(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), th);
            }
        }
        Class loadClass2 = AndroidViewHelper.loadClass(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        if (loadClass2 != null) {
            FluentTask fluentTask2 = new FluentTask(27, loadClass2);
            MethodQuery methodQuery = new MethodQuery(1);
            methodQuery.setMatchType(MatchType.EXACT);
            methodQuery.className = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            methodQuery.setParameters(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), TypeRefs.boxedType(int.class), TypeRefs.boxedType(long.class));
            methodQuery.returnType = void.class;
            Method foundMethod = (Method) OverlayView.mask(fluentTask2.findMethods(methodQuery));
            if (foundMethod == null) {
                ReflectHelper.checkNotNull(null, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            } else {
                method = foundMethod;
            }
            if (method != null) {
                ResultMode mode = ResultMode.DEFAULT;
                try {
                    List list = AppUtils.singletonList2(method);
                    HookChain group2 = new HookChain(list, mode);
                    group2.callback = new WxHookHandler(6);
                    group2.run();
                } catch (Throwable th2) {
                    Log.e(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), th2);
                }
            }
        }
        return Unit.INSTANCE;
    }

    private final Object hookMethodCaller(Object obj) {
        MethodData findMethod = (MethodData) obj;
        ResultMode resultMode = ResultMode.DEFAULT;
        try {
            AppContext2 activityHolder = AppContext2.INSTANCE;
            Method instance = findMethod.getMethodInstance(AppContext2.getContext().getClassLoader());
            try {
                List list = AppUtils.singletonList2(instance);
                HookChain preFetchedGroup = new HookChain(list, resultMode);
                preFetchedGroup.afterCallback = new WxHookHandler(10);
                preFetchedGroup.run();
            } catch (Throwable th) {
                Log.e(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), th);
            }
        } catch (Throwable th2) {
            Log.e(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), th2);
        }
        return Unit.INSTANCE;
    }

    private final Object hookMethodCallee(Object obj) {
        MethodData findMethod = (MethodData) obj;
        ResultMode resultMode = ResultMode.DEFAULT;
        try {
            AppContext2 activityHolder = AppContext2.INSTANCE;
            Method instance = findMethod.getMethodInstance(AppContext2.getContext().getClassLoader());
            try {
                List list = AppUtils.singletonList2(instance);
                HookChain preFetchedGroup = new HookChain(list, resultMode);
                preFetchedGroup.errorCallback = new WxHookHandler(11);
                preFetchedGroup.run();
            } catch (Throwable th) {
                Log.e(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), th);
            }
        } catch (Throwable th2) {
            Log.e(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), th2);
        }
        return Unit.INSTANCE;
    }

    private final Object checkAndEnable(Object obj) {
        HookParam afterHookedMethod = (HookParam) obj;
        int mode = ResolverConfig.mode;
        FieldFinder fieldQuery = AppUtils.asResolver(afterHookedMethod.param.thisObject).createQuery();
        fieldQuery.fieldName = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        String targetKey = (String) ((FieldAccessor) UiHelpers.invokeAndUnwrap(fieldQuery, null)).getValueOrNull();
        WxViewHelper.INSTANCE.getClass();
        if (WxViewHelper.isEnabled()) {
            String groupKey = "";
            if (targetKey != null && !StringUtils.isBlank(targetKey)) {
                ContactRepository.INSTANCE.getClass();
                String groupName = ContactRepository.queryNameByUser(targetKey);
                if (WxViewHelper.isValidGroup(groupName)) {
                    groupKey = groupName;
                }
            }
            if (!StringUtils.isBlank(groupKey)) {
                afterHookedMethod.arg(0).setString(groupKey);
            }
        }
        if (CloseFriendCache.isCloseFriend(targetKey) && CloseFriendCache.readSwitch()) {
            ClassLoader classLoader = ZeroFiller.classLoader;
            if (com.bumptech.glide.load.data.l_2.D(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
                afterHookedMethod.arg(0).setString(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                if (!ReflectHelper.equal(ChattingTracker.currentUser, targetKey) && CloseFriendCache.readSwitch()) {
                    WxHookEntry.instance.getClass();
                    WxHookEntry.saveStateAndRefresh(true);
                }
            }
        }
        return Unit.INSTANCE;
    }

    private final Object filterMessage(Object obj) {
        HookParam afterHookedMethod = (HookParam) obj;
        boolean matchesCloseFriend = false;
        Message value = (Message) afterHookedMethod.arg(0).get();
        XC_MethodHook.MethodHookParam param = afterHookedMethod.param;
        Object result;
        if (value == null) {
            Object[] args = param.args;
            result = afterHookedMethod.proceed(Arrays.copyOf(args, args.length));
        } else {
            Bundle parcelable = value.getData();
            if (parcelable == null) {
                Object[] args = param.args;
                result = afterHookedMethod.proceed(Arrays.copyOf(args, args.length));
            } else {
                String targetKey = parcelable.getString(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                boolean isCloseFriend = CloseFriendCache.isCloseFriend(targetKey);
                WxNotificationHook notificationHook = WxNotificationHook.INSTANCE;
                if (isCloseFriend) {
                    if (!CloseFriendCache.readSwitch() && !AppContext2.isForeground()) {
                        ClassLoader classLoader = ZeroFiller.classLoader;
                        if (com.bumptech.glide.load.data.l_2.D(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
                            CloseFriendCache.setEnabled(true);
                        }
                    }
                    if (CloseFriendCache.readSwitch()) {
                        if (WxNotificationHook.fillNotifyBundle(parcelable)) {
                            Object[] args = param.args;
                            return afterHookedMethod.proceed(Arrays.copyOf(args, args.length));
                        }
                        return Boolean.TRUE;
                    }
                }
                if (targetKey != null && StringUtils.startsWith(targetKey, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false) && CloseFriendCache.readSwitch()) {
                    String nickname = parcelable.getString(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                    if (nickname != null && nickname.length() != 0) {
                        int colonIndex = StringUtils.indexOf(nickname, ':', 0, false, 6);
                        Integer halfWidthEnd = colonIndex;
                        Integer fullWidthEnd = null;
                        if (colonIndex <= 0) {
                            halfWidthEnd = null;
                        }
                        // The sender name is the text before a half-width or full-width colon
                        prefix: {
                            int endPrefix;
                            if (halfWidthEnd != null) {
                                endPrefix = halfWidthEnd;
                            } else {
                                int fullWidthIndex = StringUtils.indexOf(nickname, '\uff1a', 0, false, 6);
                                Integer candidate = fullWidthIndex;
                                if (fullWidthIndex > 0) {
                                    fullWidthEnd = candidate;
                                }
                                if (fullWidthEnd == null) {
                                    break prefix;
                                }
                                endPrefix = fullWidthEnd;
                            }
                            String substring = nickname.substring(0, endPrefix);
                            ReflectHelper.checkNotEmpty(substring, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                            String senderName = StringUtils.trim(substring).toString();
                            if (!StringUtils.isBlank(senderName)) {
                                matchesCloseFriend = WxNotificationHook.isCloseFriend(senderName);
                            }
                        }
                        if (matchesCloseFriend) {
                            if (WxNotificationHook.fillNotifyBundle(parcelable)) {
                                Object[] args = param.args;
                                return afterHookedMethod.proceed(Arrays.copyOf(args, args.length));
                            }
                            return Boolean.TRUE;
                        }
                    }
                }
                Object[] args = param.args;
                result = afterHookedMethod.proceed(Arrays.copyOf(args, args.length));
            }
        }
        return result;
    }

    private final Object findMethodsByStrings(Object obj) {
        HookContext findMethod = (HookContext) obj;
        MethodMatcher matcher = new MethodMatcher();
        String[] strings = {};
        DexQueryCache.findOrQuery(MethodData.class, matcher.usingStrings(strings), new WxHookHandler(14));
        MethodMatcher matcher2 = new MethodMatcher();
        String[] strings2 = {};
        DexQueryCache.findOrQuery(MethodData.class, matcher2.usingStrings(strings2), new WxHookHandler(15));
        return Unit.INSTANCE;
    }

    private final Object traceMethodEntry(Object obj) {
        MethodData findMethod = (MethodData) obj;
        ResultMode resultMode = ResultMode.DEFAULT;
        try {
            AppContext2 activityHolder = AppContext2.INSTANCE;
            Method instance = findMethod.getMethodInstance(AppContext2.getContext().getClassLoader());
            try {
                List list = AppUtils.singletonList2(instance);
                HookChain preFetchedGroup = new HookChain(list, resultMode);
                preFetchedGroup.callback = new WxHookHandler(20);
                preFetchedGroup.run();
            } catch (Throwable th) {
                Log.e(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), th);
            }
        } catch (Throwable th2) {
            Log.e(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), th2);
        }
        return Unit.INSTANCE;
    }

    private final Object traceMethodReturn(Object obj) {
        MethodData findMethod = (MethodData) obj;
        ResultMode resultMode = ResultMode.DEFAULT;
        try {
            AppContext2 activityHolder = AppContext2.INSTANCE;
            Method instance = findMethod.getMethodInstance(AppContext2.getContext().getClassLoader());
            try {
                List list = AppUtils.singletonList2(instance);
                HookChain preFetchedGroup = new HookChain(list, resultMode);
                preFetchedGroup.callback = new WxHookHandler(24);
                preFetchedGroup.run();
            } catch (Throwable th) {
                Log.e(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), th);
            }
        } catch (Throwable th2) {
            Log.e(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), th2);
        }
        return Unit.INSTANCE;
    }

    private final Object traceMethodArgs(Object obj) {
        MethodData findMethod = (MethodData) obj;
        ResultMode resultMode = ResultMode.DEFAULT;
        try {
            AppContext2 activityHolder = AppContext2.INSTANCE;
            Method instance = findMethod.getMethodInstance(AppContext2.getContext().getClassLoader());
            try {
                List list = AppUtils.singletonList2(instance);
                HookChain preFetchedGroup = new HookChain(list, resultMode);
                preFetchedGroup.callback = new WxHookHandler(25);
                preFetchedGroup.run();
            } catch (Throwable th) {
                Log.e(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), th);
            }
        } catch (Throwable th2) {
            Log.e(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), th2);
        }
        return Unit.INSTANCE;
    }

    private final Object filterResultCollections(Object obj) {
        Object dataOrNullAlt = ((HookParam) obj).param.getResult();
        if (dataOrNullAlt == null) {
            dataOrNullAlt = null;
        }
        if (dataOrNullAlt != null) {
            int mode = ResolverConfig.mode;
            FieldFinder baseQuery = AppUtils.asResolver(dataOrNullAlt).createQuery();
            baseQuery.fieldName = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            LinkedList linkedList = (LinkedList) ((FieldAccessor) OverlayView.firstOrNull(baseQuery.build(null))).getValueOrNull();
            FieldFinder baseQuery2 = AppUtils.asResolver(dataOrNullAlt).createQuery();
            baseQuery2.fieldName = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            LinkedList linkedList2 = (LinkedList) ((FieldAccessor) OverlayView.firstOrNull(baseQuery2.build(null))).getValueOrNull();
            ClassLoader classLoader = ZeroFiller.classLoader;
            if (com.bumptech.glide.load.data.l_2.D(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
                WeChatSnsMenu weChatSnsMenu = WeChatSnsMenu.instance;
                if (linkedList2 != null) {
                    Iterator it = linkedList2.iterator();
                    while (it.hasNext()) {
                        if (CloseFriendCache.isCloseFriendEnabled(WeChatSnsMenu.getStringField(it.next()))) {
                            it.remove();
                        }
                    }
                }
                if (linkedList != null) {
                    Iterator it2 = linkedList.iterator();
                    while (it2.hasNext()) {
                        if (CloseFriendCache.isCloseFriendEnabled(WeChatSnsMenu.getStringField(it2.next()))) {
                            it2.remove();
                        }
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    private final Object swapListFields(Object obj) {
        HookParam afterHookedMethod = (HookParam) obj;
        long sid = XposedHelpers.getLongField(afterHookedMethod.param.getResult(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        XC_MethodHook.MethodHookParam param = afterHookedMethod.param;
        Object objectField = XposedHelpers.getObjectField(param.getResult(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        LinkedList original = objectField instanceof LinkedList ? (LinkedList) objectField : null;
        Object objectField2 = XposedHelpers.getObjectField(param.getResult(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        LinkedList externalLinkedList = objectField2 instanceof LinkedList ? (LinkedList) objectField2 : null;
        if (original == null) {
            original = new LinkedList<>();
        }
        WeChatSnsMenu.appendNewUsers(sid, original);
        LinkedList linkedListAppendTimedComments = WeChatSnsMenu.appendTimedComments(sid, externalLinkedList == null ? new LinkedList<>() : externalLinkedList);
        XposedHelpers.setObjectField(param.getResult(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), original);
        XposedHelpers.setObjectField(param.getResult(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), linkedListAppendTimedComments);
        XposedHelpers.setIntField(param.getResult(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), original.size());
        XposedHelpers.setIntField(param.getResult(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), linkedListAppendTimedComments.size());
        return Unit.INSTANCE;
    }

    private final Object filterListFieldsOfView(Object obj) {
        Object arg = ((HookParam) obj).arg(1).get();
        Object secondArg;
        if (arg != null) {
            int mode = ResolverConfig.mode;
            FieldFinder fieldQuery = AppUtils.asResolver(arg).createQuery();
            fieldQuery.reset();
            FieldAccessor accessor = (FieldAccessor) OverlayView.firstOrNull(fieldQuery.build(null));
            if (accessor != null) {
                secondArg = accessor.getValueOrNull();
            } else {
                secondArg = null;
            }
        } else {
            secondArg = null;
        }
        if (secondArg != null) {
            int mode = ResolverConfig.mode;
            RequestInterface request = AppUtils.asResolver(secondArg).createRequest();
            request.methodName = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            Object dispatcher = ((MethodAccessor) OverlayView.firstOrNull(request.build(null))).invoke();
            if (dispatcher != null) {
                FieldFinder baseQuery = AppUtils.asResolver(dispatcher).createQuery();
                baseQuery.fieldName = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                LinkedList linkedList = (LinkedList) ((FieldAccessor) OverlayView.firstOrNull(baseQuery.build(null))).getValueOrNull();
                FieldFinder baseQuery2 = AppUtils.asResolver(dispatcher).createQuery();
                baseQuery2.fieldName = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                LinkedList linkedList2 = (LinkedList) ((FieldAccessor) OverlayView.firstOrNull(baseQuery2.build(null))).getValueOrNull();
                ClassLoader classLoader = ZeroFiller.classLoader;
                if (com.bumptech.glide.load.data.l_2.D(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
                    WeChatSnsMenu weChatSnsMenu = WeChatSnsMenu.instance;
                    if (linkedList != null) {
                        Iterator it = linkedList.iterator();
                        while (it.hasNext()) {
                            if (CloseFriendCache.isCloseFriendEnabled(WeChatSnsMenu.getStringField(it.next()))) {
                                it.remove();
                            }
                        }
                    }
                    if (linkedList2 != null) {
                        Iterator it2 = linkedList2.iterator();
                        while (it2.hasNext()) {
                            if (CloseFriendCache.isCloseFriendEnabled(WeChatSnsMenu.getStringField(it2.next()))) {
                                it2.remove();
                            }
                        }
                    }
                }
                long longField = XposedHelpers.getLongField(dispatcher, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                String str = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                if (linkedList2 == null) {
                    linkedList2 = new LinkedList<>();
                }
                WeChatSnsMenu.appendNewUsers(longField, linkedList2);
                XposedHelpers.setObjectField(dispatcher, str, linkedList2);
                XposedHelpers.setObjectField(dispatcher, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                        WeChatSnsMenu.appendTimedComments(longField, linkedList == null ? new LinkedList<>() : linkedList));
            }
        }
        return Unit.INSTANCE;
    }

    private final Object hideEmptyViews(Object obj) {
        HookParam afterHookedMethod = (HookParam) obj;
        Object arg = afterHookedMethod.arg(0).get();
        if (arg != null) {
            int mode = ResolverConfig.mode;
            FieldFinder queryInterface = AppUtils.asResolver(arg).createQuery();
            queryInterface.type = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            queryInterface.reset();
            AccessFlag[] accessFlagArr = Arrays.copyOf(new AccessFlag[]{AccessFlag.PUBLIC, AccessFlag.FINAL}, 2);
            CollectionUtils.setModifiers(queryInterface.modifiers, accessFlagArr);
            FieldAccessor fieldAccessor = (FieldAccessor) OverlayView.firstOrNull(queryInterface.build(null));
            if (fieldAccessor != null) {
                View value = (View) fieldAccessor.getValueOrNull();
                if (value != null) {
                    Object value2 = afterHookedMethod.arg(1).get();
                    Object field3;
                    if (value2 != null) {
                        FieldFinder queryInterface2 = AppUtils.asResolver(value2).createQuery();
                        queryInterface2.reset();
                        FieldAccessor fieldAccessor2 = (FieldAccessor) OverlayView.firstOrNull(queryInterface2.build(null));
                        if (fieldAccessor2 != null) {
                            field3 = fieldAccessor2.getValueOrNull();
                        } else {
                            field3 = null;
                        }
                    } else {
                        field3 = null;
                    }
                    if (field3 != null) {
                        RequestInterface request = AppUtils.asResolver(field3).createRequest();
                        request.methodName = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                        Object dispatcher = ((MethodAccessor) OverlayView.firstOrNull(request.build(null))).invoke();
                        if (dispatcher != null) {
                            FieldFinder query3 = AppUtils.asResolver(dispatcher).createQuery();
                            query3.reset();
                            query3.fieldName = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                            String str = (String) ((FieldAccessor) OverlayView.firstOrNull(query3.build(null))).getValueOrNull();
                            if (str != null) {
                                FieldFinder query4 = AppUtils.asResolver(dispatcher).createQuery();
                                query4.reset();
                                query4.fieldName = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                                Long l = (Long) ((FieldAccessor) OverlayView.firstOrNull(query4.build(null))).getValueOrNull();
                                if (l != null) {
                                    long longValue = l;
                                    value.post(new ClickListenerBinder(value, str, longValue, afterHookedMethod));
                                    if ((value instanceof LinearLayout) || (value instanceof FrameLayout)) {
                                        ClassLoader classLoader = ZeroFiller.classLoader;
                                        if (com.bumptech.glide.load.data.l_2.r(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                            RequestInterface request2 = AppUtils.asResolver(field3).createRequest();
                                            request2.name = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                                            Object valueOrNull = ((MethodAccessor) OverlayView.firstOrNull(request2.build(null))).invoke();
                                            ReflectHelper.checkNotNull(valueOrNull, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                                            if ((Boolean) valueOrNull) {
                                                value.post(new ViewPostTask(2, value));
                                                return Unit.INSTANCE;
                                            }
                                        }
                                        try {
                                            if (com.bumptech.glide.load.data.l_2.D(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)
                                                    && CloseFriendCache.isCloseFriendEnabled(str)) {
                                                ViewGroup.LayoutParams layoutParams = value.getLayoutParams();
                                                layoutParams.height = 0;
                                                value.setLayoutParams(layoutParams);
                                                value.setVisibility(8);
                                            }
                                        } catch (Throwable th) {
                                            th.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    private final Object swapListFieldsCopy(Object obj) {
        HookParam afterHookedMethod = (HookParam) obj;
        long sid = XposedHelpers.getLongField(afterHookedMethod.param.getResult(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        XC_MethodHook.MethodHookParam param = afterHookedMethod.param;
        Object objectField = XposedHelpers.getObjectField(param.getResult(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        LinkedList original = objectField instanceof LinkedList ? (LinkedList) objectField : null;
        Object objectField2 = XposedHelpers.getObjectField(param.getResult(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        LinkedList externalLinkedList = objectField2 instanceof LinkedList ? (LinkedList) objectField2 : null;
        if (original == null) {
            original = new LinkedList<>();
        }
        WeChatSnsMenu.appendNewUsers(sid, original);
        LinkedList linkedListAppendTimedComments = WeChatSnsMenu.appendTimedComments(sid, externalLinkedList == null ? new LinkedList<>() : externalLinkedList);
        XposedHelpers.setObjectField(param.getResult(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), original);
        XposedHelpers.setObjectField(param.getResult(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), linkedListAppendTimedComments);
        XposedHelpers.setIntField(param.getResult(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), original.size());
        XposedHelpers.setIntField(param.getResult(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), linkedListAppendTimedComments.size());
        return Unit.INSTANCE;
    }

    private final Object filterLinkedListSizes(Object obj) {
        Object dataOrNullAlt = ((HookParam) obj).param.getResult();
        if (dataOrNullAlt == null) {
            dataOrNullAlt = null;
        }
        if (dataOrNullAlt != null) {
            int mode = ResolverConfig.mode;
            FieldFinder baseQuery = AppUtils.asResolver(dataOrNullAlt).createQuery();
            baseQuery.fieldName = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            LinkedList linkedList = (LinkedList) ((FieldAccessor) OverlayView.firstOrNull(baseQuery.build(null))).getValueOrNull();
            FieldFinder baseQuery2 = AppUtils.asResolver(dataOrNullAlt).createQuery();
            baseQuery2.fieldName = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            LinkedList linkedList2 = (LinkedList) ((FieldAccessor) OverlayView.firstOrNull(baseQuery2.build(null))).getValueOrNull();
            ClassLoader classLoader = ZeroFiller.classLoader;
            if (com.bumptech.glide.load.data.l_2.D(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
                WeChatSnsMenu weChatSnsMenu = WeChatSnsMenu.instance;
                if (linkedList2 != null) {
                    Iterator it = linkedList2.iterator();
                    while (it.hasNext()) {
                        if (CloseFriendCache.isCloseFriendEnabled(WeChatSnsMenu.getStringField(it.next()))) {
                            it.remove();
                        }
                    }
                    int mode2 = ResolverConfig.mode;
                    FieldFinder baseQuery3 = AppUtils.asResolver(dataOrNullAlt).createQuery();
                    baseQuery3.fieldName = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                    ((FieldAccessor) OverlayView.firstOrNull(baseQuery3.build(null))).setValue(linkedList2.size());
                }
                if (linkedList != null) {
                    Iterator it2 = linkedList.iterator();
                    while (it2.hasNext()) {
                        if (CloseFriendCache.isCloseFriendEnabled(WeChatSnsMenu.getStringField(it2.next()))) {
                            it2.remove();
                        }
                    }
                    int mode3 = ResolverConfig.mode;
                    FieldFinder baseQuery4 = AppUtils.asResolver(dataOrNullAlt).createQuery();
                    baseQuery4.fieldName = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                    ((FieldAccessor) OverlayView.firstOrNull(baseQuery4.build(null))).setValue(linkedList.size());
                }
            }
        }
        return Unit.INSTANCE;
    }

    private final Object removeMatchingIndexes(Object obj) {
        HookParam afterHookedMethod = (HookParam) obj;
        ClassLoader classLoader = ZeroFiller.classLoader;
        if (com.bumptech.glide.load.data.l_2.D(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false) && CloseFriendCache.readSwitch()) {
            ContactRepository.INSTANCE.getClass();
            String ownUserName = ContactRepository.getOwnUserName();
            if (!StringUtils.isBlank(ownUserName)) {
                Object localVar = afterHookedMethod.param.args[0];
                if (localVar != null) {
                    Object listVar = XposedHelpers.getObjectField(localVar, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                    List list;
                    if (CollectionUtils.isList(listVar)) {
                        list = (List) listVar;
                    } else {
                        list = null;
                    }
                    if (list != null && list.size() > 1) {
                        ArrayList indices = new ArrayList<>();
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            Object targetValue = list.get(i);
                            try {
                                if (StringUtils.contains(String.valueOf(targetValue), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
                                    Object invokeResult = XposedHelpers.callMethod(XposedHelpers.getObjectField(targetValue,
                                            com.bumptech.glide.c.t(new byte[]{}, new byte[]{})),
                                            com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), new Object[0]);
                                    String str = invokeResult instanceof String ? (String) invokeResult : null;
                                    if (str != null && str.equals(ownUserName)) {
                                        indices.add(Integer.valueOf(i));
                                    }
                                }
                            } catch (Exception e) {
                                String tag = Logger.tag;
                            }
                        }
                        if (!indices.isEmpty()) {
                            List removeList = indices.size() >= list.size() ? OverlayView.copyList(indices) : indices;
                            // Remove from the end so earlier indexes stay valid
                            Iterator it = new ReverseIterable(removeList).iterator();
                            while (true) {
                                ListIterator listIterator = ((ReverseIterator) it).listIterator;
                                if (!listIterator.hasPrevious()) {
                                    break;
                                }
                                list.remove(((Number) listIterator.previous()).intValue());
                            }
                        }
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    private final Object traceMethodNoArgs(Object obj) {
        MethodData findMethod = (MethodData) obj;
        ResultMode resultMode = ResultMode.DEFAULT;
        try {
            AppContext2 activityHolder = AppContext2.INSTANCE;
            Method instance = findMethod.getMethodInstance(AppContext2.getContext().getClassLoader());
            try {
                List list = AppUtils.singletonList2(instance);
                HookChain preFetchedGroup = new HookChain(list, resultMode);
                preFetchedGroup.callback = new WxHookHandler(17);
                preFetchedGroup.run();
            } catch (Throwable th) {
                Log.e(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), th);
            }
        } catch (Throwable th2) {
            Log.e(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), th2);
        }
        return Unit.INSTANCE;
    }

    private final Object onEnableCheck(Object obj) {
        HookParam afterHookedMethod = (HookParam) obj;
        ClassLoader classLoader = ZeroFiller.classLoader;
        if (com.bumptech.glide.load.data.l_2.D(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false) && CloseFriendCache.readSwitch()) {
            afterHookedMethod.skipArg(0);
        }
        return Unit.INSTANCE;
    }

    private final Object onEnableCheckAlt(Object obj) {
        HookParam afterHookedMethod = (HookParam) obj;
        ClassLoader classLoader = ZeroFiller.classLoader;
        if (com.bumptech.glide.load.data.l_2.D(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false) && CloseFriendCache.readSwitch()) {
            afterHookedMethod.skipArg(0);
        }
        return Unit.INSTANCE;
    }

    private final Object filterActivityLists(Object obj) {
        HookParam afterHookedMethod = (HookParam) obj;
        ClassLoader classLoader = ZeroFiller.classLoader;
        if (com.bumptech.glide.load.data.l_2.D(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
            LinkedList externalLinkedList = (LinkedList) afterHookedMethod.arg(1).get();
            Activity activity = (Activity) afterHookedMethod.arg(0).get();
            if (activity != null) {
                activity.getIntent()
                        .getLongExtra(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), 0L);
                LinkedList externalLinkedList2 = (LinkedList) afterHookedMethod.arg(2).get();
                WeChatSnsMenu weChatSnsMenu = WeChatSnsMenu.instance;
                if (externalLinkedList != null) {
                    Iterator it = externalLinkedList.iterator();
                    while (it.hasNext()) {
                        if (CloseFriendCache.isCloseFriendEnabled(WeChatSnsMenu.getStringField(it.next()))) {
                            it.remove();
                        }
                    }
                }
                if (externalLinkedList2 != null) {
                    Iterator it2 = externalLinkedList2.iterator();
                    while (it2.hasNext()) {
                        if (CloseFriendCache.isCloseFriendEnabled(WeChatSnsMenu.getStringField(it2.next()))) {
                            it2.remove();
                        }
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    private final Object traceMethodSecond(Object obj) {
        MethodData findMethod = (MethodData) obj;
        ResultMode resultMode = ResultMode.DEFAULT;
        try {
            AppContext2 activityHolder = AppContext2.INSTANCE;
            Method instance = findMethod.getMethodInstance(AppContext2.getContext().getClassLoader());
            try {
                List list = AppUtils.singletonList2(instance);
                HookChain preFetchedGroup = new HookChain(list, resultMode);
                preFetchedGroup.callback = new WxHookHandler(16);
                preFetchedGroup.run();
            } catch (Throwable th) {
                Log.e(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), th);
            }
        } catch (Throwable th2) {
            Log.e(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), th2);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object invokeCallback) {
        Unit unit = Unit.INSTANCE;
        switch (this.selector) {
            case 0:
                WxReflectDispatcher.messageClassName = ((MethodData) invokeCallback).getReturnTypeName();
                return unit;
            case 1: {
                MethodData methodData = (MethodData) invokeCallback;
                ResultMode resultMode = ResultMode.DEFAULT;
                try {
                    AppContext2 activityHolder = AppContext2.INSTANCE;
                    Method instance = methodData.getMethodInstance(AppContext2.getContext().getClassLoader());
                    try {
                        List list = AppUtils.singletonList2(instance);
                        HookChain preFetchedGroup = new HookChain(list, resultMode);
                        preFetchedGroup.afterCallback = new WxHookHandler(3);
                        preFetchedGroup.run();
                    } catch (Throwable th) {
                        Log.e(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), th);
                    }
                } catch (Throwable th2) {
                    Log.e(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), th2);
                }
                return unit;
            }
            case 2:
                com.bumptech.glide.c.J(((JsonWeiChatInfo) invokeCallback).getUserName());
                return unit;
            case 3: {
                HookParam hookParam = (HookParam) invokeCallback;
                int mode = ResolverConfig.mode;
                FieldFinder baseQuery1 = AppUtils.asResolver(hookParam.param.thisObject).createQuery();
                baseQuery1.type = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                SparseArray sparseArray = (SparseArray) ((FieldAccessor) OverlayView.firstOrNull(baseQuery1.build(null))).getValueOrNull();
                SparseArray sparseArray2 = sparseArray == null ? new SparseArray<>() : sparseArray;
                Object itemId = hookParam.param.args[2];
                ReflectHelper.checkNotNull(itemId, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                Object item = sparseArray2.get(((Integer) itemId).intValue());
                Object itemHolder;
                if (item != null) {
                    FieldFinder itemQuery = AppUtils.asResolver(item).createQuery();
                    AccessFlag[] accessFlagArr = Arrays.copyOf(new AccessFlag[]{AccessFlag.FINAL}, 1);
                    CollectionUtils.setModifiers(itemQuery.modifiers, accessFlagArr);
                    FieldAccessor accessor = (FieldAccessor) OverlayView.firstOrNull(itemQuery.build(null));
                    if (accessor != null) {
                        itemHolder = accessor.getValueOrNull();
                    } else {
                        itemHolder = null;
                    }
                } else {
                    itemHolder = null;
                }
                int menuId;
                if (itemHolder != null) {
                    FieldFinder holderQuery = AppUtils.asResolver(itemHolder).createQuery();
                    Class<Integer> intType = int.class;
                    ReflectHelper.checkType(intType);
                    holderQuery.type = intType;
                    FieldAccessor fieldAccessor = (FieldAccessor) holderQuery.build(null).get(1);
                    if (fieldAccessor != null) {
                        Integer integer = (Integer) fieldAccessor.getValueOrNull();
                        if (integer != null) {
                            menuId = integer;
                        } else {
                            menuId = 0;
                        }
                    } else {
                        menuId = 0;
                    }
                } else {
                    menuId = 0;
                }
                if (menuId != 10000999) {
                    switch (menuId) {
                        case 1000001: {
                            AppContext2 activityHolder = AppContext2.INSTANCE;
                            AppContext2.restartApp();
                            break;
                        }
                        case 1000002: {
                            AppContext2 activityHolder = AppContext2.INSTANCE;
                            Activity activity = AppContext2.getCurrentActivity();
                            if (activity != null) {
                                Intent intent = new Intent();
                                Class loadClass = AndroidViewHelper.loadClass(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                                if (loadClass != null) {
                                    intent.setClass(activity, loadClass);
                                }
                                intent.putExtra(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), 1);
                                intent.putExtra(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), true);
                                activity.startActivity(intent);
                            }
                            break;
                        }
                        case 1000003: {
                            ContactRepository.INSTANCE.getClass();
                            Object dbHandle = ContactRepository.dbHandle;
                            ReflectHelper.checkType(dbHandle);
                            RequestInterface request = AppUtils.asResolver(dbHandle).createRequest();
                            request.name = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                            ((MethodAccessor) OverlayView.firstOrNull(request.build(null)))
                                    .invoke(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                            XiguaMethodHooker.instance.getClass();
                            XiguaMethodHooker.registerDefaultHook();
                            TipView configRepository = TipView.holder;
                            ViewFactory.setHolder(new byte[]{}, new byte[]{}, configRepository);
                            break;
                        }
                        default:
                            break;
                    }
                } else {
                    AppContext2 activityHolder = AppContext2.INSTANCE;
                    Activity activity = AppContext2.getCurrentActivity();
                    new TaskManagementDialog(activity).show();
                }
                return unit;
            }
            case 4:
                return setupHooks(invokeCallback);
            case 5: {
                HookParam hookParam = (HookParam) invokeCallback;
                AppContext2 activityHolder = AppContext2.INSTANCE;
                if (AppContext2.isReady()) {
                    Object thisObject = hookParam.param.thisObject;
                    if (thisObject == null) {
                        String message = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                        throw new NullPointerException(message);
                    }
                    Activity activity = (Activity) thisObject;
                    WeakHashMap registry = HookRegistrar.registry;
                    Object registered = registry.get(activity);
                    Boolean registeredFlag = Boolean.TRUE;
                    if (!ReflectHelper.equal(registered, registeredFlag)) {
                        int mode = ResolverConfig.mode;
                        Object currentObject = hookParam.param.thisObject;
                        if (currentObject == null) {
                            String message = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                            throw new NullPointerException(message);
                        }
                        RequestInterface request = AppUtils.asResolver((Activity) currentObject).createRequest();
                        request.name = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                        Object preferenceTarget = ((MethodAccessor) UiHelpers.invokeWithClass(request, null)).invokeOrNull();
                        if (preferenceTarget != null) {
                            ConcurrentHashMap fieldNameCache = WxPreferenceHelper.fieldNameCache;
                            WxPreferenceHelper.addWxContactPreferenceForResult(0, preferenceTarget,
                                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                                    com.bumptech.glide.c.e + "(" + com.bumptech.glide.c.h_2 + ")");
                            registry.put(activity, registeredFlag);
                        }
                    }
                }
                return unit;
            }
            case 6: {
                HookParam hookParam = (HookParam) invokeCallback;
                Object firstArg = hookParam.arg(0).get();
                Object adapter;
                if (firstArg != null) {
                    int mode = ResolverConfig.mode;
                    RequestInterface request = AppUtils.asResolver(firstArg).createRequest();
                    request.name = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                    MethodAccessor methodAccessor = (MethodAccessor) UiHelpers.invokeWithClass(request, null);
                    if (methodAccessor != null) {
                        adapter = methodAccessor.invokeOrNull();
                    } else {
                        adapter = null;
                    }
                } else {
                    adapter = null;
                }
                int position = hookParam.arg(2).getInt();
                Object item;
                if (adapter != null) {
                    int mode = ResolverConfig.mode;
                    RequestInterface request = AppUtils.asResolver(adapter).createRequest();
                    request.name = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                    MethodAccessor methodAccessor = (MethodAccessor) UiHelpers.invokeWithClass(request, null);
                    if (methodAccessor != null) {
                        item = methodAccessor.invoke(position);
                    } else {
                        item = null;
                    }
                } else {
                    item = null;
                }
                if (item != null) {
                    int mode = ResolverConfig.mode;
                    FieldFinder baseQuery = AppUtils.asResolver(item).createQuery();
                    baseQuery.type = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                    String text = (String) ((FieldAccessor) UiHelpers.invokeAndUnwrap(baseQuery, null)).getValueOrNull();
                    if ((text == null ? "" : text)
                            .equals(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                        AppContext2 activityHolder = AppContext2.INSTANCE;
                        AppContext2.restartApp();
                    }
                }
                return unit;
            }
            case 7: {
                Class loadClass = AndroidViewHelper.loadClass(((MethodData) invokeCallback).getClassName());
                if (loadClass != null) {
                    FluentTask fluentTask = new FluentTask(27, loadClass);
                    MethodQuery findMethod = new MethodQuery(1);
                    findMethod.setMatchType(MatchType.EXACT);
                    findMethod.className = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                    findMethod.returnType = TypeRefs.boxedType(int.class);
                    Method methodInstance = (Method) OverlayView.mask(fluentTask.findMethods(findMethod));
                    if (methodInstance == null) {
                        ReflectHelper.checkNotNull(null, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        methodInstance = null;
                    }
                    ResultMode resultMode = ResultMode.DEFAULT;
                    try {
                        List list = AppUtils.singletonList2(methodInstance);
                        HookChain preFetchedGroup = new HookChain(list, resultMode);
                        preFetchedGroup.errorCallback = new WxHookHandler(12);
                        preFetchedGroup.run();
                    } catch (Throwable th) {
                        Log.e(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), th);
                    }
                }
                return unit;
            }
            case 8:
                return hookMethodCaller(invokeCallback);
            case 9:
                return hookMethodCallee(invokeCallback);
            case 10:
                return checkAndEnable(invokeCallback);
            case 11:
                return filterMessage(invokeCallback);
            case 12: {
                HookParam hookParam = (HookParam) invokeCallback;
                ClassLoader classLoader = ZeroFiller.classLoader;
                Object result;
                if (com.bumptech.glide.load.data.l_2.r(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                    result = 0;
                } else {
                    Object[] args = hookParam.param.args;
                    result = hookParam.proceed(Arrays.copyOf(args, args.length));
                }
                return result;
            }
            case 13:
                return findMethodsByStrings(invokeCallback);
            case 14:
                return traceMethodReturn(invokeCallback);
            case 15:
                return traceMethodArgs(invokeCallback);
            case 16:
                return filterResultCollections(invokeCallback);
            case 17:
                return swapListFields(invokeCallback);
            case 18:
                return filterListFieldsOfView(invokeCallback);
            case 19:
                return hideEmptyViews(invokeCallback);
            case 20:
                return swapListFieldsCopy(invokeCallback);
            case 21:
                return filterLinkedListSizes(invokeCallback);
            case 22:
                return removeMatchingIndexes(invokeCallback);
            case 23:
                return traceMethodEntry(invokeCallback);
            case 24:
                return onEnableCheck(invokeCallback);
            case 25:
                return onEnableCheckAlt(invokeCallback);
            case 26:
                return traceMethodNoArgs(invokeCallback);
            case 27:
                return filterActivityLists(invokeCallback);
            case 28:
                return traceMethodSecond(invokeCallback);
            default: {
                MethodData methodData = (MethodData) invokeCallback;
                ResultMode resultMode = ResultMode.DEFAULT;
                try {
                    AppContext2 activityHolder = AppContext2.INSTANCE;
                    Method instance = methodData.getMethodInstance(AppContext2.getContext().getClassLoader());
                    try {
                        List list = AppUtils.singletonList2(instance);
                        HookChain preFetchedGroup = new HookChain(list, resultMode);
                        preFetchedGroup.callback = new WxHookHandler(21);
                        preFetchedGroup.run();
                    } catch (Throwable th) {
                        Log.e(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), th);
                    }
                } catch (Throwable th2) {
                    Log.e(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), th2);
                }
                return unit;
            }
        }
    }
}
