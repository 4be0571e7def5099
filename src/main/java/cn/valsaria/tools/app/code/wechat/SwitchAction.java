package cn.valsaria.tools.app.code.wechat;
import app.ui.theme.TipView;
import app.ui.theme.TipView;

import android.content.Context;
import android.widget.TextView;

import cn.valsaria.tools.app.code.wx.dialog.UserSelectDialog;
import cn.valsaria.tools.db.data.Config;
import cn.valsaria.tools.dialog.type.InputDialog;
import cn.valsaria.tools.json.wx.JsonWeiChatInfo;
import collections.CollectionUtils;
import collections.CollectionUtils;
import app.contact.ContactRepository;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.hook6.UiHelpers;
import kotlin.jvm.internal.Intrinsics;
import runtime.TypeRefs;
import runtime.TypeRefs;
import util.ViewFactory;
import app.dialog.action.UserSelectHelper;
import app.cache.CacheStore;
import app.cache.CacheConstants;
import app.common.text.NumberParser;
import app.common.text.StringUtils;
import app.common.text.IntParser;
import app.ui.theme.Logger;
import app.ui.theme.HookAction;
import app.ui.theme.TipView;
import unnamed.XiguaMethodHooker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public final class SwitchAction implements Function1 {
    public final int kind;
    public final Object arg;
    public final Object extra;

    public SwitchAction(Object arg, int kind, Object extra) {
        this.kind = kind;
        this.arg = arg;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object value) {
        Object extra = this.extra;
        Object arg = this.arg;
        switch (this.kind) {
            case 0:
                List list = (List) value;
                Lazy settings = CacheConstants.gsonLazy;
                String jsonStr = com.bumptech.glide.c.L(list);
                String configKey = (String) arg;
                CacheStore.putConfig(jsonStr, configKey);
                HookAction hookAction = (HookAction) extra;
                String nameKey = ViewFactory.concat(hookAction.item.getKey(), "_<100>");
                UserSelectHelper companion = UserSelectDialog.Companion;
                String key = StringUtils.trim(configKey).toString();
                ConcurrentHashMap map = CacheConstants.configMap;
                Object cached = map.get(key);
                Object converted = null;
                String joinedNames = "";
                if (cached != null) {
                    if (!(cached instanceof String)) {
                        // Cached value of another type: convert it to the requested String type
                        String strObj = cached.toString();
                        try {
                            kotlin.reflect.KClass clsType = TypeRefs.typeOf(String.class);
                            if (clsType.equals(TypeRefs.typeOf(Integer.TYPE))) {
                                if (cached instanceof Number) {
                                    converted = Integer.valueOf(((Number) cached).intValue());
                                } else if (cached instanceof Boolean) {
                                    converted = Integer.valueOf(((Boolean) cached).booleanValue() ? 1 : 0);
                                } else {
                                    Double parsed = NumberParser.toDoubleOrNull(strObj);
                                    if (parsed != null) {
                                        converted = Integer.valueOf((int) parsed.doubleValue());
                                    } else {
                                        converted = IntParser.toIntOrNull(strObj);
                                    }
                                }
                            } else if (clsType.equals(TypeRefs.typeOf(Long.TYPE))) {
                                if (cached instanceof Number) {
                                    converted = Long.valueOf(((Number) cached).longValue());
                                } else if (cached instanceof Boolean) {
                                    converted = Long.valueOf(((Boolean) cached).booleanValue() ? 1L : 0L);
                                } else {
                                    Double parsed = NumberParser.toDoubleOrNull(strObj);
                                    if (parsed != null) {
                                        converted = Long.valueOf((long) parsed.doubleValue());
                                    } else {
                                        converted = IntParser.toLongOrNull(strObj);
                                    }
                                }
                            } else if (clsType.equals(TypeRefs.typeOf(Double.TYPE))) {
                                if (cached instanceof Number) {
                                    converted = Double.valueOf(((Number) cached).doubleValue());
                                } else if (cached instanceof Boolean) {
                                    converted = Double.valueOf(((Boolean) cached).booleanValue() ? 1.0 : 0.0);
                                } else {
                                    converted = NumberParser.toDoubleOrNull(strObj);
                                }
                            } else if (clsType.equals(TypeRefs.typeOf(Float.TYPE))) {
                                if (cached instanceof Number) {
                                    converted = Float.valueOf(((Number) cached).floatValue());
                                } else if (cached instanceof Boolean) {
                                    converted = Float.valueOf(((Boolean) cached).booleanValue() ? 1.0F : 0.0F);
                                } else {
                                    converted = NumberParser.toFloatOrNull(strObj);
                                }
                            } else if (clsType.equals(TypeRefs.typeOf(Boolean.TYPE))) {
                                if (cached instanceof Boolean) {
                                    converted = (Boolean) cached;
                                } else if (cached instanceof Number) {
                                    converted = Boolean.valueOf(((Number) cached).intValue() != 0);
                                } else if (cached instanceof String) {
                                    boolean boolValue;
                                    if (Intrinsics.areEqual(strObj, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                        boolValue = true;
                                    } else {
                                        Boolean strict = StringUtils.toBooleanOrNull(strObj);
                                        boolValue = strict != null ? strict.booleanValue() : Boolean.parseBoolean(strObj);
                                    }
                                    converted = boolValue;
                                }
                            } else if (clsType.equals(TypeRefs.typeOf(String.class))) {
                                converted = strObj;
                            }
                            cached = (String) (converted == null ? "" : converted);
                        } catch (Exception e) {
                            e.printStackTrace();
                            cached = "";
                        }
                    }
                } else {
                    Config config = CacheStore.queryConfig(key);
                    if (config != null) {
                        converted = config.getValue();
                    }
                    if (converted != null) {
                        cached = converted;
                    } else {
                        cached = "";
                    }
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                    map.put(key, cached);
                }
                String infoJson = (String) cached;
                companion.getClass();
                Iterable infos = UserSelectHelper.parseWeChatInfos(infoJson);
                if (infos != null) {
                    // Prefer the remark name, fall back to the nickname
                    ArrayList names = new ArrayList(CollectionUtils.sizeOrDefault(infos));
                    for (JsonWeiChatInfo info : (Iterable<JsonWeiChatInfo>) infos) {
                        String conRemark = info.getConRemark();
                        if (conRemark.length() == 0) {
                            conRemark = info.getNickname();
                        }
                        names.add(conRemark);
                    }
                    ArrayList nonEmptyNames = new ArrayList();
                    for (Object element : names) {
                        String name = (String) element;
                        if (name.length() > 0) {
                            nonEmptyNames.add(element);
                        }
                    }
                    joinedNames = CollectionUtils.joinToString(nonEmptyNames,
                            com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                            com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                            com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                            new WxHookCallback(19), 24);
                }
                CacheStore.putConfig(joinedNames, nameKey);
                hookAction.invoke();
                return Unit.INSTANCE;
            case 1:
                SimpleDateFormat simpleDateFormat = (SimpleDateFormat) arg;
                BindData bindData = (BindData) extra;
                String timeText = (String) value;
                try {
                    Date date = simpleDateFormat.parse(timeText);
                    if (date != null) {
                        Calendar calendar = Calendar.getInstance(simpleDateFormat.getTimeZone(), Locale.getDefault());
                        calendar.setTime(date);
                        // clear the milliseconds
                        calendar.set(14, 0);
                        long timeInMillis = calendar.getTimeInMillis();
                        Lazy lazySettings = CacheConstants.gsonLazy;
                        CacheStore.saveRecordWithDefaults(String.valueOf(bindData.msgId), 8, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), String.valueOf(timeInMillis));
                        XiguaMethodHooker.instance.getClass();
                        XiguaMethodHooker.registerDefaultHook();
                    }
                } catch (Exception e) {
                    Object[] logArgs = new Object[2];
                    String tag = Logger.tag;
                    logArgs[0] = UiHelpers.concatStrings("parse time failed: ", timeText);
                    logArgs[1] = e;
                    Logger.error(logArgs);
                }
                return Unit.INSTANCE;
            case 2:
                boolean executed = false;
                String inputText = ((InputDialog) value).getInputText();
                WxViewHelper.INSTANCE.getClass();
                String trimmedText = StringUtils.trim(inputText).toString();
                ContactRepository.INSTANCE.getClass();
                String userName = (String) arg;
                if (ContactRepository.isExcluded(userName) && !StringUtils.isBlank(trimmedText)) {
                    if (!WxViewHelper.isValidGroup(userName)) {
                        WxViewHelper.showTip();
                    } else {
                        Object normalizedKey = WxViewHelper.normalizeKey(trimmedText);
                        executed = ContactRepository.execSql(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), new Object[]{trimmedText, normalizedKey, normalizedKey, userName});
                        ContactRepository.evictContact(userName);
                        WxViewHelper.setupRuntime();
                    }
                }
                if (executed) {
                    TipView.holder.showSuccess(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                    ((NullSafeCallable) extra).invoke();
                    return Unit.INSTANCE;
                }
                TipView.holder.showError(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                return Unit.INSTANCE;
            case 3:
                InputDialog inputDialog = (InputDialog) value;
                return LuckyMoneySetting.setTimeFromDialog((Function1) arg, (TextView) extra, inputDialog);
            default:
                List selectedUsers = (List) value;
                return LuckyMoneySetting.onUserSelected((LuckyMoneySetting) arg, (Context) extra, selectedUsers);
        }
    }
}
