package cn.valsaria.tools.app.code.wechat;

import android.content.Context;
import android.widget.TextView;

import cn.valsaria.tools.app.code.wx.dialog.UserSelectDialog;
import cn.valsaria.tools.db.data.Config;
import cn.valsaria.tools.dialog.type.InputDialog;
import cn.valsaria.tools.json.wx.JsonWeiChatInfo;
import collections.CollectionUtils;
import collections.ListUtils;
import app.contact.ContactRepository;
import core.LazyValue;
import core.UnitValue;
import functions.ResultCallback;
import app.hook6.UiHelpers;
import internal.ReflectHelper;
import internal.TypeRef;
import internal.TypeUtil;
import internal.ViewFactory;
import app.dialog.action.UserSelectHelper;
import store.ConfigStore;
import store.Settings2;
import text.NumberParser;
import text.StringUtils;
import text.ValueParser;
import ui.AppLogger;
import app.ui.theme.HookAction;
import ui.ToastHelper;
import unnamed.XiguaMethodHooker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public final class SwitchAction implements ResultCallback {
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
                LazyValue settings = Settings2.gsonLazy;
                String jsonStr = com.bumptech.glide.c.L(list);
                String configKey = (String) arg;
                ConfigStore.putConfig(jsonStr, configKey);
                HookAction hookAction = (HookAction) extra;
                String nameKey = ViewFactory.concat(hookAction.item.getKey(), "_<100>");
                UserSelectHelper companion = UserSelectDialog.Companion;
                String key = StringUtils.trim(configKey).toString();
                ConcurrentHashMap map = Settings2.configMap;
                Object cached = map.get(key);
                Object converted = null;
                String joinedNames = "";
                if (cached != null) {
                    if (!(cached instanceof String)) {
                        // Cached value of another type: convert it to the requested String type
                        String strObj = cached.toString();
                        try {
                            TypeRef clsType = TypeUtil.typeOf(String.class);
                            if (clsType.equals(TypeUtil.typeOf(Integer.TYPE))) {
                                if (cached instanceof Number) {
                                    converted = Integer.valueOf(((Number) cached).intValue());
                                } else if (cached instanceof Boolean) {
                                    converted = Integer.valueOf(((Boolean) cached).booleanValue() ? 1 : 0);
                                } else {
                                    Double parsed = NumberParser.toDoubleOrNull(strObj);
                                    if (parsed != null) {
                                        converted = Integer.valueOf((int) parsed.doubleValue());
                                    } else {
                                        converted = ValueParser.toIntOrNull(strObj);
                                    }
                                }
                            } else if (clsType.equals(TypeUtil.typeOf(Long.TYPE))) {
                                if (cached instanceof Number) {
                                    converted = Long.valueOf(((Number) cached).longValue());
                                } else if (cached instanceof Boolean) {
                                    converted = Long.valueOf(((Boolean) cached).booleanValue() ? 1L : 0L);
                                } else {
                                    Double parsed = NumberParser.toDoubleOrNull(strObj);
                                    if (parsed != null) {
                                        converted = Long.valueOf((long) parsed.doubleValue());
                                    } else {
                                        converted = ValueParser.toLongOrNull(strObj);
                                    }
                                }
                            } else if (clsType.equals(TypeUtil.typeOf(Double.TYPE))) {
                                if (cached instanceof Number) {
                                    converted = Double.valueOf(((Number) cached).doubleValue());
                                } else if (cached instanceof Boolean) {
                                    converted = Double.valueOf(((Boolean) cached).booleanValue() ? 1.0 : 0.0);
                                } else {
                                    converted = NumberParser.toDoubleOrNull(strObj);
                                }
                            } else if (clsType.equals(TypeUtil.typeOf(Float.TYPE))) {
                                if (cached instanceof Number) {
                                    converted = Float.valueOf(((Number) cached).floatValue());
                                } else if (cached instanceof Boolean) {
                                    converted = Float.valueOf(((Boolean) cached).booleanValue() ? 1.0F : 0.0F);
                                } else {
                                    converted = NumberParser.toFloatOrNull(strObj);
                                }
                            } else if (clsType.equals(TypeUtil.typeOf(Boolean.TYPE))) {
                                if (cached instanceof Boolean) {
                                    converted = (Boolean) cached;
                                } else if (cached instanceof Number) {
                                    converted = Boolean.valueOf(((Number) cached).intValue() != 0);
                                } else if (cached instanceof String) {
                                    boolean boolValue;
                                    if (ReflectHelper.areEqual(strObj, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                        boolValue = true;
                                    } else {
                                        Boolean strict = StringUtils.toBooleanOrNull(strObj);
                                        boolValue = strict != null ? strict.booleanValue() : Boolean.parseBoolean(strObj);
                                    }
                                    converted = boolValue;
                                }
                            } else if (clsType.equals(TypeUtil.typeOf(String.class))) {
                                converted = strObj;
                            }
                            cached = (String) (converted == null ? "" : converted);
                        } catch (Exception e) {
                            e.printStackTrace();
                            cached = "";
                        }
                    }
                } else {
                    Config config = ConfigStore.queryConfig(key);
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
                    ArrayList names = new ArrayList(ListUtils.sizeOrDefault(infos));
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
                ConfigStore.putConfig(joinedNames, nameKey);
                hookAction.invoke();
                return UnitValue.INSTANCE;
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
                        LazyValue lazySettings = Settings2.gsonLazy;
                        ConfigStore.saveRecordWithDefaults(String.valueOf(bindData.msgId), 8, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), String.valueOf(timeInMillis));
                        XiguaMethodHooker.instance.getClass();
                        XiguaMethodHooker.registerDefaultHook();
                    }
                } catch (Exception e) {
                    Object[] logArgs = new Object[2];
                    String tag = AppLogger.tag;
                    logArgs[0] = UiHelpers.concatStrings("parse time failed: ", timeText);
                    logArgs[1] = e;
                    AppLogger.error(logArgs);
                }
                return UnitValue.INSTANCE;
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
                    ToastHelper.holder.showSuccess(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                    ((NullSafeCallable) extra).invoke();
                    return UnitValue.INSTANCE;
                }
                ToastHelper.holder.showError(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                return UnitValue.INSTANCE;
            case 3:
                InputDialog inputDialog = (InputDialog) value;
                return LuckyMoneySetting.setTimeFromDialog((ResultCallback) arg, (TextView) extra, inputDialog);
            default:
                List selectedUsers = (List) value;
                return LuckyMoneySetting.onUserSelected((LuckyMoneySetting) arg, (Context) extra, selectedUsers);
        }
    }
}
