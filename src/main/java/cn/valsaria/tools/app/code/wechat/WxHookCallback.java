/*
 * Bundles many small callbacks for an Xposed hook module into one Kotlin Function1, where the kind
 * value fixed at construction selects the branch that invoke runs. Some kinds take a DexKit
 * MethodData, resolve it through the load parameter's class loader and install a HookChain whose
 * callback is another WxHookCallback. In that way one kind wires up a hook, and a second kind runs
 * each time the hooked method fires. Hook-time kinds read and rewrite the hooked call through
 * HookParam, and they use reflection finders to locate fields and methods on host objects. State
 * passes between kinds through static fields on ChattingTracker, WxCloseFriendMenu,
 * SqlSearchEventHook, ChatBackground, ForwardMenu and MessageSender, so a kind that stores a value
 * there has to run before a kind that reads it. Every branch returns Unit.INSTANCE except kinds 17
 * and 19, which return a value built from their argument.
 */
package cn.valsaria.tools.app.code.wechat;
import app.ui.theme.TipView;
import app.ui.theme.TipView;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;

import cn.valsaria.tools.ai.AiModule;
import cn.valsaria.tools.app.code.soul.AndroidViewHelper;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.app.code.wx.dialog.UserSelectDialog;
import cn.valsaria.tools.db.data.CloseFriend;
import cn.valsaria.tools.json.SimpleActionItem;

import collections.ArrayUtils2;
import collections.CollectionUtils;
import collections.CollectionUtils;
import kotlin.Unit;
import app.contact.CloseFriendCache;
import app.contact.ContactRepository;
import app.dialog.action.UserSelectHelper;
import app.io2.FileUtils;
import finder.FieldFinder;
import finder.MethodFinder;
import kotlin.jvm.functions.Function1;
import hook.HookParam;
import hook.ResultMode;
import app.text.HookChain;
import app.home.AppContext2;
import host.MediaType;
import util.ViewFactory;
import reflect.FieldAccessor;
import reflect.MethodAccessor;
import app.hook6.UiHelpers;
import app.common.text.IntParser;
import app.common.text.StringUtils;
import app.common.text.StringUtils;
import unnamed.SessionState;
import unnamed.FragmentEffects;
import app.ui.theme.Logger;
import app.ui.theme.AppUtils;
import app.ui.theme.TipView;
import app.ui.theme.TipView;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.luckypray.dexkit.result.ClassData;
import org.luckypray.dexkit.result.ClassDataList;
import org.luckypray.dexkit.result.MethodData;

/**
 * Apart from kind, an instance holds no state, so a new one is created each time a chain needs a
 * follow-up callback.
 */
public final class WxHookCallback implements Function1 {
    /**
     * Selects the branch in invoke. Values 0 to 28 have their own cases, and any other value runs
     * the message-forwarding default branch.
     */
    public final int kind;

    public WxHookCallback(int kind) {
        this.kind = kind;
    }

    /**
     * Resolves the method found by a DexKit search and hooks it with kind 10, so
     * onCreateContextMenu runs on each call. The outer catch covers a failed lookup in the class
     * loader and the inner one covers a failed hook install. Both are only logged, so a missing
     * method never keeps the search callback from returning Unit.
     */
    private final Object hookCreateContextMenu(Object o) {
        MethodData data = (MethodData) o;
        ResultMode mode = ResultMode.DEFAULT;
        try {
            Method method = data.getMethodInstance(AppContext2.loadParam().classLoader);
            try {
                List methods = AppUtils.listOf(method);
                HookChain chain = new HookChain(methods, mode);
                chain.callback = new WxHookCallback(10);
                chain.run();
            } catch (Throwable e) {
                Log.e(com.bumptech.glide.c.t(new byte[]{},
                        new byte[]{}),
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), e);
            }
        } catch (Throwable e) {
            Log.e(com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{}),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), e);
        }
        return Unit.INSTANCE;
    }

    /**
     * Uses the same install pattern as hookCreateContextMenu, but the hooked method gets kind 12,
     * which passes the selected MenuItem's id to WxCloseFriendMenu.
     */
    private final Object hookMenuItemSelectedAlt(Object o) {
        MethodData data = (MethodData) o;
        ResultMode mode = ResultMode.DEFAULT;
        try {
            Method method = data.getMethodInstance(AppContext2.loadParam().classLoader);
            try {
                List methods = AppUtils.listOf(method);
                HookChain chain = new HookChain(methods, mode);
                chain.callback = new WxHookCallback(12);
                chain.run();
            } catch (Throwable e) {
                Log.e(com.bumptech.glide.c.t(new byte[]{},
                        new byte[]{}),
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), e);
            }
        } catch (Throwable e) {
            Log.e(com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{}),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), e);
        }
        return Unit.INSTANCE;
    }

    /**
     * Uses the same install pattern and wires kind 9. Kinds 9 and 12 share one body, so either
     * hooked method reaches handleMenuItem.
     */
    private final Object hookMenuItemSelected(Object o) {
        MethodData data = (MethodData) o;
        ResultMode mode = ResultMode.DEFAULT;
        try {
            Method method = data.getMethodInstance(AppContext2.loadParam().classLoader);
            try {
                List methods = AppUtils.listOf(method);
                HookChain chain = new HookChain(methods, mode);
                chain.callback = new WxHookCallback(9);
                chain.run();
            } catch (Throwable e) {
                Log.e(com.bumptech.glide.c.t(new byte[]{},
                        new byte[]{}),
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), e);
            }
        } catch (Throwable e) {
            Log.e(com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{}),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), e);
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs as the kind 10 hook. It takes the first field of the hooked object as a holder and
     * calls the holder's first zero-argument method whose return type matches the c.t string. The
     * c.v result becomes the menu target, and then items are added to argument 0.
     */
    private final Object onCreateContextMenu(Object o) {
        HookParam hookParam = (HookParam) o;
        Object holder = ((FieldAccessor) CollectionUtils.firstOrNull(AppUtils.reflect(hookParam.param.thisObject).field().results(null))).get();
        if (holder != null) {
            MethodFinder query = AppUtils.reflect(holder).method();
            query.returnType = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            query.paramCount = 0;
            // superClass widens the search to inherited methods, so a getter declared on a parent
            // class is still found.
            query.superClass();
            String raw = (String) ((MethodAccessor) CollectionUtils.first(query.results(null))).invoke();
            // A null return becomes an empty string before c.v, so targetUserId is always
            // overwritten and never keeps the previous menu's target.
            WxCloseFriendMenu.targetUserId = com.bumptech.glide.c.v(raw == null ? "" : raw);
            ContextMenu menu = (ContextMenu) hookParam.arg(0).get();
            if (menu != null) {
                WxCloseFriendMenu.addMenuItems(menu);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs as the kind 15 hook. It keeps the hooked instance only when its exact runtime class
     * name matches; getName returns the concrete class name, so a subclass instance is not stored.
     */
    private final Object captureSqlSearchTarget(Object o) {
        HookParam hookParam = (HookParam) o;
        Object thisObject = hookParam.param.thisObject;
        if (thisObject.getClass().getName()
                .equals(com.bumptech.glide.c.t(new byte[]{},
                new byte[]{}))) {
            SqlSearchEventHook.hookTarget = hookParam.param.thisObject;
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs as the kind 16 hook and rebuilds argument 0 when CloseFriendCache.canUseCloseFriends is
     * true; a null list is left untouched. Each conversation's username comes from its first
     * zero-argument method with the matching return type, passed through c.v.
     */
    private final Object filterCloseFriends(Object o) {
        HookParam hookParam = (HookParam) o;
        if (CloseFriendCache.canUseCloseFriends()) {
            ArrayList conversations = (ArrayList) hookParam.arg(0).get();
            if (conversations != null) {
                ArrayList visible = new ArrayList<>();
                for (Object conversation : conversations) {
                    MethodFinder query = AppUtils.reflect(conversation).method();
                    query.returnType = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                    query.paramCount = 0;
                    query.superClass();
                    String username = null;
                    String raw = (String) ((MethodAccessor) CollectionUtils.first(query.results(null))).invoke();
                    if (raw != null) {
                        username = com.bumptech.glide.c.v(raw);
                    }
                    boolean keep = true;
                    // A conversation is dropped only when its username is non-blank,
                    // readFriendSwitch is on, the cache holds a CloseFriend for it and readSwitch
                    // is on. For example, with both switches on a cached user is removed, while
                    // with readSwitch off the same user stays.
                    if (username != null && !StringUtils.isBlank(username) && CloseFriendCache.readFriendSwitch() && CloseFriendCache.getCloseFriend(username) != null) {
                        keep = !CloseFriendCache.readSwitch();
                    }
                    if (keep) {
                        visible.add(conversation);
                    }
                }
                // The original list is not edited. Argument 0 of the hooked call now refers to the
                // new list.
                hookParam.arg(0).set(visible);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs as kind 18 and opens the AI settings dialog on the current activity; the argument is
     * ignored.
     */
    private final Object openAiSettings(Object o) {
        AiModule module = AiModule.INSTANCE;
        module.showSettingsDialog(AppContext2.activity());
        return Unit.INSTANCE;
    }

    /**
     * Runs as kind 20. It copies a bundled raw resource into a subdirectory of the app's files
     * directory and applies the copy as the chat background.
     */
    private final Object applyDefaultBackground(Object o) {
        Context context = AppContext2.activity();
        // Naming the file by the current millisecond time means each call writes a new file
        // instead of overwriting an earlier one.
        String fileName = System.currentTimeMillis() + ".png";
        File dir = new File(context.getFilesDir(),
                com.bumptech.glide.c.t(new byte[]{},
                new byte[]{}));
        boolean exists = dir.exists();
        File saved = null;
        // The directory is created only when it is absent. If mkdirs fails, the copy is skipped
        // and the failure tip is shown.
        if (exists || dir.mkdirs()) {
            File file = new File(dir, fileName);
            try {
                InputStream input = context.getResources().openRawResource(2064122222);
                FileOutputStream output = new FileOutputStream(file);
                // both streams are closed whether or not the copy succeeds
                try {
                    try {
                        ErrorLogger.copy(input, output);
                    } catch (Throwable error) {
                        // If the copy fails, input is closed with the error attached and the error
                        // is rethrown, so the enclosing block still closes output.
                        AndroidViewHelper.closeFinally(input, error);
                        throw error;
                    }
                    AndroidViewHelper.closeFinally(input, null);
                } catch (Throwable error) {
                    AndroidViewHelper.closeFinally(output, error);
                    throw error;
                }
                AndroidViewHelper.closeFinally(output, null);
                // saved is set only after both streams close without error, so a partial copy
                // never reaches ChatBackground.apply.
                saved = file;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (saved != null) {
            Logger.log(com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{}), saved);
            ChatBackground.apply(saved.getAbsolutePath());
            TipView toast = TipView.helper;
            ViewFactory.showInfo(new byte[]{},
                    new byte[]{}, toast);
        } else {
            TipView toast = TipView.helper;
            UiHelpers.showFailure(new byte[]{}, new byte[]{}, toast);
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs as kind 21 and opens the image picker; whatever is picked is delivered to a new kind 23
     * callback.
     */
    private final Object pickBackground(Object o) {
        AppContext2.pickMedia(MediaType.IMAGE, false, new WxHookCallback(23));
        return Unit.INSTANCE;
    }

    /**
     * Runs as kind 22 with a DexKit ClassData and records the class name in
     * ChatBackground.targetClassName.
     */
    private final Object saveTargetClass(Object o) {
        ChatBackground.targetClassName = ((ClassData) o).getName();
        return Unit.INSTANCE;
    }

    /**
     * Runs as kind 23 with the picked paths, and only the first path is applied. For an empty
     * list, firstOrNull yields null, which is passed to ChatBackground.apply as is, and the info
     * tip is shown either way.
     */
    private final Object onBackgroundPicked(Object o) {
        List paths = (List) o;
        ChatBackground.apply((String) CollectionUtils.firstOrNull(paths));
        TipView toast = TipView.helper;
        ViewFactory.showInfo(new byte[]{},
                new byte[]{}, toast);
        return Unit.INSTANCE;
    }

    /**
     * Installs the contact list hook with kind 25, using the same two-level catch-and-log pattern
     * as the menu hooks.
     */
    private final Object hookContactList(Object o) {
        MethodData data = (MethodData) o;
        ResultMode mode = ResultMode.DEFAULT;
        try {
            Method method = data.getMethodInstance(AppContext2.loadParam().classLoader);
            try {
                List methods = AppUtils.listOf(method);
                HookChain chain = new HookChain(methods, mode);
                chain.callback = new WxHookCallback(25);
                chain.run();
            } catch (Throwable e) {
                Log.e(com.bumptech.glide.c.t(new byte[]{},
                        new byte[]{}),
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), e);
            }
        } catch (Throwable e) {
            Log.e(com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{}),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), e);
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs as kind 25, and only when l_2.D returns true for the c.t key. It reads the list held in
     * argument 0's first field matching the queried type and keeps every contact whose username is
     * not an enabled close friend.
     */
    private final Object filterContactList(Object o) {
        HookParam hookParam = (HookParam) o;
        if (com.bumptech.glide.load.data.l_2.D(com.bumptech.glide.c.t(new byte[]{},
                new byte[]{}), false)) {
            Object adapter = hookParam.arg(0).get();
            List contacts;
            if (adapter != null) {
                FieldFinder query = AppUtils.reflect(adapter).field();
                query.type = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                FieldAccessor result = (FieldAccessor) CollectionUtils.firstOrNull(query.results(null));
                if (result != null) {
                    contacts = (List) result.get();
                } else {
                    contacts = null;
                }
            } else {
                contacts = null;
            }
            if (contacts != null) {
                ArrayList kept = new ArrayList<>();
                for (Object contact : contacts) {
                    FieldFinder nameQuery = AppUtils.reflect(contact).field();
                    nameQuery.type = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                    // Each contact's username is read from the first field matching nameQuery's
                    // type.
                    String username = (String) ((FieldAccessor) UiHelpers.firstField(nameQuery, null)).get();
                    // Close-friend contacts are never kept. One username, compared with the c.t
                    // string, is kept only when the second l_2.D check returns false, and continue
                    // skips the normal add so that contact is never added twice.
                    if (!CloseFriendCache.isCloseFriendEnabled(username)) {
                        if (Objects.equals(username,
                                com.bumptech.glide.c.t(new byte[]{},
                                new byte[]{}))) {
                            if (!com.bumptech.glide.load.data.l_2.D(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
                                kept.add(contact);
                            }
                            continue;
                        }
                        kept.add(contact);
                    }
                }
                // Argument 0 is read again instead of reusing adapter. If it is now null or has no
                // matching field, the filtered list is discarded and the original list stays in
                // place.
                Object target = hookParam.arg(0).get();
                if (target != null) {
                    FieldFinder listQuery = AppUtils.reflect(target).field();
                    listQuery.type = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                    FieldAccessor listField = (FieldAccessor) CollectionUtils.firstOrNull(listQuery.results(null));
                    if (listField != null) {
                        listField.set(kept);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs as kind 26 from the action sheet. It reads a field of ForwardMenu.currentMessage and
     * passes it with the activity to c.r. It then shows a success tip with a field read again by
     * its own c.t name appended, and dismisses the sheet. ForwardMenu.currentMessage has to be set
     * before this runs.
     */
    private final Object copyMessageContent(Object o) {
        SimpleActionItem item = (SimpleActionItem) o;
        Activity activity = AppContext2.activity();
        Object content = XposedHelpers.getObjectField(ForwardMenu.currentMessage,
                com.bumptech.glide.c.t(new byte[]{},
                new byte[]{}));
        com.bumptech.glide.c.r(activity, (String) content);
        TipView toast = TipView.helper;
        Object copied = XposedHelpers.getObjectField(ForwardMenu.currentMessage,
                com.bumptech.glide.c.t(new byte[]{},
                new byte[]{}));
        toast.success("".concat((String) copied));
        item.dismiss();
        return Unit.INSTANCE;
    }

    /**
     * Runs as kind 27. It takes the message's voice id, asks MessageSender for the file path and
     * copies that file into a subdirectory of the public Downloads directory, with a target name
     * derived from the voice id.
     */
    private final Object saveVoiceFile(Object o) {
        Object field = XposedHelpers.getObjectField(ForwardMenu.currentMessage,
                com.bumptech.glide.c.t(new byte[]{},
                new byte[]{}));
        String voiceId = (String) field;
        String path = MessageSender.getVoicePath(voiceId);
        if (path != null) {
            File source = new File(path);
            if (source.exists()) {
                File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                File dir = new File(downloads,
                        com.bumptech.glide.c.t(new byte[]{},
                        new byte[]{}));
                // The directory is created on first use, and later saves reuse it.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File target = new File(dir, voiceId.concat(""));
                try {
                    FileUtils.copyTo(source, target);
                    TipView.helper.success("" + target.getAbsolutePath());
                } catch (Exception e) {
                    Object[] logArgs = new Object[2];
                    logArgs[0] = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                    logArgs[1] = e;
                    Logger.log(logArgs);
                    TipView toast = TipView.helper;
                    ViewFactory.showError("", e.getMessage(), toast);
                }
            } else {
                // A path whose file is missing and a null path each show their own error tip.
                TipView.helper.error(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            }
        } else {
            TipView.helper.error(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs as kind 28. It reads the voice id and content fields of the current message and looks
     * up the voice duration, then opens the user picker. The chosen targets are handled by a
     * ForwardVoiceCallback that carries the content and duration.
     */
    private final Object forwardVoice(Object o) {
        Object field = XposedHelpers.getObjectField(ForwardMenu.currentMessage,
                com.bumptech.glide.c.t(new byte[]{},
                new byte[]{}));
        String voiceId = (String) field;
        int duration = MessageSender.getVoiceDuration(voiceId);
        Object contentField = XposedHelpers.getObjectField(ForwardMenu.currentMessage,
                com.bumptech.glide.c.t(new byte[]{},
                new byte[]{}));
        String content = (String) contentField;
        UserSelectHelper launcher = UserSelectDialog.Companion;
        UserSelectHelper.show(launcher, AppContext2.activity(), true, CloseFriendCache.readFriendSwitch(), new ForwardVoiceCallback(content, duration, 0), 8);
        return Unit.INSTANCE;
    }

    /**
     * Dispatches on kind. Hook kinds cast the argument to HookParam, DexKit kinds cast it to
     * MethodData or ClassData, and action kinds cast it to their own type or ignore it. A caller
     * therefore has to pair each kind with the argument type its branch expects, or the cast
     * throws ClassCastException.
     */
    @Override
    public final Object invoke(Object o) {
        switch (this.kind) {
            case 0:
                {
                    HookParam hookParam = (HookParam) o;
                    Object thisObject = hookParam.param.thisObject;
                    String user = ChattingTracker.currentUser;
                    // The user stored for this instance in ChattingTracker.users takes precedence
                    // over currentUser, so an instance opened for another chat still resolves to
                    // its own user.
                    String stored = (String) ChattingTracker.users.get(thisObject);
                    if (stored != null) {
                        user = stored;
                    }
                    // Only when the resolved user is non-blank and equals d_2.f are g cleared and
                    // i stamped with the current time. Unlike kinds 1 and 2, this branch keeps f
                    // itself.
                    if (user != null && !StringUtils.isBlank(user) && com.bumptech.glide.d_2.f.equals(user)) {
                        com.bumptech.glide.d_2.g = false;
                        com.bumptech.glide.d_2.i = System.currentTimeMillis();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    HookParam hookParam = (HookParam) o;
                    Object thisObject = hookParam.param.thisObject;
                    String user = ChattingTracker.currentUser;
                    String stored = (String) ChattingTracker.users.get(thisObject);
                    if (stored != null) {
                        user = stored;
                    }
                    if (user != null && !StringUtils.isBlank(user) && com.bumptech.glide.d_2.f.equals(user)) {
                        com.bumptech.glide.d_2.f = "";
                        com.bumptech.glide.d_2.g = false;
                        com.bumptech.glide.d_2.i = System.currentTimeMillis();
                    }
                    // After the d_2 reset, kind 1 forgets this instance and resets SessionState
                    // when l_2.D returns true. It clears currentUser last, so later lookups with
                    // no stored entry fall back to an empty user.
                    ChattingTracker.remove(hookParam.param.thisObject);
                    if (com.bumptech.glide.load.data.l_2.D(com.bumptech.glide.c.t(new byte[]{},
                            new byte[]{}), false)) {
                        SessionState.reset(true);
                    }
                    ChattingTracker.currentUser = "";
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    HookParam hookParam = (HookParam) o;
                    Object thisObject = hookParam.param.thisObject;
                    String user = ChattingTracker.currentUser;
                    String stored = (String) ChattingTracker.users.get(thisObject);
                    if (stored != null) {
                        user = stored;
                    }
                    if (user != null && !StringUtils.isBlank(user) && com.bumptech.glide.d_2.f.equals(user)) {
                        com.bumptech.glide.d_2.f = "";
                        com.bumptech.glide.d_2.g = false;
                        com.bumptech.glide.d_2.i = System.currentTimeMillis();
                    }
                    // Kind 2 matches kind 1, except that it neither resets SessionState nor clears
                    // currentUser.
                    ChattingTracker.remove(hookParam.param.thisObject);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    // Kind 3 only drops the instance from ChattingTracker.
                    Object thisObject = ((HookParam) o).param.thisObject;
                    ChattingTracker.remove(thisObject);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    HookParam hookParam = (HookParam) o;
                    // Kind 4 finds a method named by the c.t string on the hooked object and calls
                    // it once per key. A non-String result becomes null.
                    MethodFinder query = AppUtils.reflect(hookParam.param.thisObject).method();
                    query.name = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                    MethodAccessor getter = (MethodAccessor) UiHelpers.firstMethod(query, null);
                    Iterable keys = ArrayUtils2.asList(new String[]{});
                    ArrayList values = new ArrayList<>(CollectionUtils.sizeOrDefault(keys));
                    Iterator keyIterator = keys.iterator();
                    while (keyIterator.hasNext()) {
                        Object value = getter.call((String) keyIterator.next());
                        values.add(value instanceof String ? (String) value : null);
                    }
                    // first non-empty value wins
                    Iterator valueIterator = values.iterator();
                    Object found;
                    String candidate;
                    do {
                        if (!valueIterator.hasNext()) {
                            found = null;
                            break;
                        }
                        found = valueIterator.next();
                        candidate = (String) found;
                    } while (candidate == null || candidate.length() == 0);
                    // found is null when every value is null or empty. In that case currentUser
                    // keeps its old value, but null is still stored for this instance, and kinds 0
                    // to 2 then fall back to currentUser because get returns null.
                    String username = (String) found;
                    if (username != null) {
                        ChattingTracker.currentUser = username;
                    }
                    XC_MethodHook.MethodHookParam methodParam = hookParam.param;
                    Object thisObject = methodParam.thisObject;
                    ChattingTracker.put(thisObject, username);
                    // For a close friend, when l_2.D is true, a method named by c.t on the same
                    // instance is called with no arguments right after the user is recorded.
                    if (com.bumptech.glide.load.data.l_2.D(com.bumptech.glide.c.t(new byte[]{},
                            new byte[]{}), false) && CloseFriendCache.isCloseFriendEnabled(username)) {
                        MethodFinder closeQuery = AppUtils.reflect(methodParam.thisObject).method();
                        closeQuery.name = com.bumptech.glide.c.t(new byte[]{},
                                new byte[]{});
                        ((MethodAccessor) UiHelpers.firstMethod(closeQuery, null)).call();
                    }
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    // Kind 5 installs the kind 11 hook with the same two-level catch-and-log
                    // pattern as the other install branches.
                    MethodData data = (MethodData) o;
                    ResultMode mode = ResultMode.DEFAULT;
                    try {
                        Method method = data.getMethodInstance(AppContext2.loadParam().classLoader);
                        try {
                            List methods = AppUtils.listOf(method);
                            HookChain chain = new HookChain(methods, mode);
                            chain.callback = new WxHookCallback(11);
                            chain.run();
                        } catch (Throwable e) {
                            Log.e(com.bumptech.glide.c.t(new byte[]{},
                                    new byte[]{}),
                                    com.bumptech.glide.c.t(new byte[]{},
                                    new byte[]{}), e);
                        }
                    } catch (Throwable e) {
                        Log.e(com.bumptech.glide.c.t(new byte[]{},
                                new byte[]{}),
                                com.bumptech.glide.c.t(new byte[]{},
                                new byte[]{}), e);
                    }
                    return Unit.INSTANCE;
                }
            // Kinds 6, 7 and 8 install hooks that later run as kinds 10, 12 and 9 respectively.
            case 6:
                return hookCreateContextMenu(o);
            case 7:
                return hookMenuItemSelectedAlt(o);
            case 8:
                return hookMenuItemSelected(o);
            case 9:
                {
                    // Kinds 9 and 12 forward the selected item's id, and a null MenuItem argument
                    // is ignored.
                    MenuItem item = (MenuItem) ((HookParam) o).arg(0).get();
                    if (item != null) {
                        int itemId = item.getItemId();
                        WxCloseFriendMenu.handleMenuItem(itemId);
                    }
                    return Unit.INSTANCE;
                }
            case 10:
                return onCreateContextMenu(o);
            case 11:
                {
                    HookParam hookParam = (HookParam) o;
                    // Kind 11 differs from kind 10 in taking the target id directly from the first
                    // String-typed field of the hooked object, without going through c.v.
                    FieldFinder query = AppUtils.reflect(hookParam.param.thisObject).field();
                    query.type = String.class;
                    String userId = (String) ((FieldAccessor) CollectionUtils.firstOrNull(query.results(null))).get();
                    WxCloseFriendMenu.targetUserId = userId == null ? "" : userId;
                    ContextMenu menu = (ContextMenu) hookParam.arg(0).get();
                    if (menu != null) {
                        WxCloseFriendMenu.addMenuItems(menu);
                    }
                    return Unit.INSTANCE;
                }
            case 12:
                {
                    MenuItem item = (MenuItem) ((HookParam) o).arg(0).get();
                    if (item != null) {
                        int itemId = item.getItemId();
                        WxCloseFriendMenu.handleMenuItem(itemId);
                    }
                    return Unit.INSTANCE;
                }
            case 13:
                // Kinds 13 and 14 store DexKit search results in SqlSearchEventHook's static
                // fields for its later use.
                SqlSearchEventHook.sqlSearchClass = (ClassData) o;
                return Unit.INSTANCE;
            case 14:
                SqlSearchEventHook.sqlSearchMethod = (MethodData) o;
                return Unit.INSTANCE;
            case 15:
                return captureSqlSearchTarget(o);
            case 16:
                return filterCloseFriends(o);
            case 17:
                {
                    // Kind 17 builds an exclusion clause on rcontact.username. A null username is
                    // passed on as null, and a name such as O'Neil is written as O''Neil.
                    String username = ((CloseFriend) o).getUsername();
                    // quotes are doubled so the username stays inside the SQL literal
                    return FragmentEffects.concat(" and rcontact.username != '",
                            username == null ? null : username.replace("'", "''"), "'");
                }
            case 18:
                return openAiSettings(o);
            case 19:
                // Kind 19 returns its argument unchanged after a String cast, so a non-String
                // argument throws.
                return (String) o;
            case 20:
                return applyDefaultBackground(o);
            case 21:
                return pickBackground(o);
            case 22:
                return saveTargetClass(o);
            case 23:
                return onBackgroundPicked(o);
            case 24:
                return hookContactList(o);
            case 25:
                return filterContactList(o);
            case 26:
                return copyMessageContent(o);
            case 27:
                return saveVoiceFile(o);
            case 28:
                return forwardVoice(o);
            default:
                {
                    // Any other kind forwards ForwardMenu.currentMessage to the talker read from
                    // it and picks the send path by the integer type field. Type 1 sends text, 3
                    // an image, 34 goes through synthesize, 43 a video and 47 an emoji; every
                    // other type goes through the reflective send method.
                    int msgType = XposedHelpers.getIntField(ForwardMenu.currentMessage,
                            com.bumptech.glide.c.t(new byte[]{},
                            new byte[]{}));
                    String talker = com.bumptech.glide.load.data.l_2.H(ForwardMenu.currentMessage,
                            com.bumptech.glide.c.t(new byte[]{},
                            new byte[]{}));
                    if (msgType != 1) {
                        String imageName = "";
                        if (msgType != 3) {
                            if (msgType != 34) {
                                if (msgType != 43) {
                                    if (msgType != 47) {
                                        String content = com.bumptech.glide.load.data.l_2.H(ForwardMenu.currentMessage,
                                                com.bumptech.glide.c.t(new byte[]{},
                                                new byte[]{}));
                                        try {
                                            // The generic send runs only when
                                            // MessageSender.sendMethod and the sender are both
                                            // present. Any exception is caught here and does not
                                            // propagate.
                                            MethodData sendMethod = MessageSender.sendMethod;
                                            if (sendMethod != null) {
                                                ClassDataList paramClasses = MessageSender.sendParamClasses;
                                                Objects.requireNonNull(paramClasses);
                                                Object[] args = MessageSender.newArgs(paramClasses);
                                                Object sender = MessageSender.getSender();
                                                if (sender != null) {
                                                    // The first five arguments are fixed: talker, null,
                                                    // the content string and two empty strings. The
                                                    // remaining slots keep whatever newArgs put there.
                                                    args[0] = talker;
                                                    args[1] = null;
                                                    args[2] = content;
                                                    args[3] = "";
                                                    args[4] = "";
                                                    AbstractList classes = MessageSender.sendParamClasses;
                                                    Objects.requireNonNull(classes);
                                                    // Unless the sixth parameter class has the name
                                                    // given by c.t, an instance of that class is built
                                                    // with constructor arguments 0L and null and placed
                                                    // in slot 5.
                                                    if (!Objects.equals(((ClassData) classes.get(5)).getName(),
                                                            com.bumptech.glide.c.t(new byte[]{},
                                                            new byte[]{}))) {
                                                        AbstractList extraClasses = MessageSender.sendParamClasses;
                                                        Objects.requireNonNull(extraClasses);
                                                        args[5] = XposedHelpers.newInstance(XposedHelpers.findClass(((ClassData) extraClasses.get(5))
                                                                .getName(), AppContext2.classLoader()), new Object[]{0L, null});
                                                    }
                                                    // The send method is called by name on the sender,
                                                    // with a fresh copy of the argument array.
                                                    XposedHelpers.callMethod(sender, sendMethod.getMethodName(),
                                                            Arrays.copyOf(args, args.length));
                                                }
                                            }
                                        } catch (Exception e) {
                                            com.bumptech.glide.c.t(new byte[]{},
                                                    new byte[]{});
                                        }
                                    } else {
                                        // Type 47 passes the talker and another string field of
                                        // the message to sendEmoji.
                                        MessageSender.sendEmoji(talker,
                                                com.bumptech.glide.load.data.l_2.H(ForwardMenu.currentMessage,
                                                com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
                                    }
                                } else {
                                    // The video and thumbnail paths both sit under dataPath
                                    // followed by video/ and are built from string fields of the
                                    // message; the thumbnail path ends in .jpg.
                                    String videoPath = ContactRepository.dataPath + "video/" + com.bumptech.glide.load.data.l_2.H(ForwardMenu.currentMessage,
                                            com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))
                                            + "";
                                    String thumbPath = ContactRepository.dataPath + "video/" + com.bumptech.glide.load.data.l_2.H(ForwardMenu.currentMessage,
                                            com.bumptech.glide.c.t(new byte[]{}, new byte[]{})) + ".jpg";
                                    // The duration is the second piece of a split string field, so
                                    // a second piece reading 15 gives 15. A missing second piece,
                                    // or one that does not parse as an int, falls back to 10.
                                    String lengthPart = (String) CollectionUtils.getOrNull(1,
                                            StringUtils.split(com.bumptech.glide.load.data.l_2.H(ForwardMenu.currentMessage,
                                            com.bumptech.glide.c.t(new byte[]{}, new byte[]{})),
                                            new String[]{}, 0, 6));
                                    Integer parsed;
                                    int duration;
                                    if (lengthPart != null && (parsed = IntParser.toIntOrNull(lengthPart)) != null) {
                                        duration = parsed;
                                    } else {
                                        duration = 10;
                                    }
                                    MessageSender.sendVideo(talker, videoPath, thumbPath,
                                            com.bumptech.glide.load.data.l_2.H(ForwardMenu.currentMessage,
                                            com.bumptech.glide.c.t(new byte[]{}, new byte[]{})),
                                            duration);
                                }
                            } else {
                                // Type 34 passes the stored voice's duration, the talker and the
                                // content field to MessageSender.synthesize.
                                Object voiceField = XposedHelpers.getObjectField(ForwardMenu.currentMessage,
                                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                                String voiceId = (String) voiceField;
                                int duration = MessageSender.getVoiceDuration(voiceId);
                                Object contentField = XposedHelpers.getObjectField(ForwardMenu.currentMessage,
                                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                                String content = (String) contentField;
                                MessageSender.synthesize(duration, talker, content);
                            }
                        } else {
                            // Type 3 looks up an image name with a raw query and reads only the
                            // first row. The cursor is closed on both the normal path and the
                            // exception path, and a null cursor sends nothing.
                            String query = com.bumptech.glide.c.t(new byte[]{},
                                    new byte[]{});
                            Object[] queryArgs = {};
                            Cursor cursor = ContactRepository.rawQuery(query, queryArgs);
                            if (cursor != null) {
                                try {
                                    if (cursor.getCount() > 0) {
                                        cursor.moveToFirst();
                                        imageName = cursor.getString(cursor.getColumnIndex(com.bumptech.glide.c.t(new byte[]{},
                                                new byte[]{})));
                                    }
                                } catch (Throwable error) {
                                    AndroidViewHelper.closeFinally(cursor, error);
                                    throw error;
                                }
                                AndroidViewHelper.closeFinally(cursor, null);
                                // The name needs at least four characters because the next lines
                                // cut characters 0 to 1 and 2 to 3 into two directory levels. A
                                // shorter name, including the empty default when no row came back,
                                // ends the forward with no image sent.
                                if (imageName.length() < 4) {
                                    return Unit.INSTANCE;
                                }
                                String dataPath = ContactRepository.dataPath;
                                String firstDir = StringUtils.take(2, imageName);
                                String secondDir = imageName.substring(2, 4);
                                StringBuilder builder = new StringBuilder();
                                builder.append(dataPath);
                                builder.append("image2/");
                                FragmentEffects.append(builder, firstDir, "/", secondDir, "/");
                                // For a name abcdef1234, the path becomes dataPath plus
                                // image2/ab/cd/abcdef1234.
                                String imagePath = builder.append((Object) imageName).toString();
                                MessageSender.sendImage(talker, imagePath);
                            }
                        }
                    } else {
                        String text;
                        // In group chats, when the text has more than one line and its trimmed
                        // first line starts with the c.t prefix, that first line is dropped and
                        // the rest are rejoined with newlines. For a two-line message, only the
                        // second line is sent; private chats send the field as is.
                        if (ContactRepository.isGroupChat(talker)) {
                            text = com.bumptech.glide.load.data.l_2.H(ForwardMenu.currentMessage,
                                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                            List lines = StringUtils.lines(text);
                            if (lines.size() > 1 && StringUtils.startsWith(StringUtils.trim((String) lines.get(0)).toString(),
                                    com.bumptech.glide.c.t(new byte[]{},
                                    new byte[]{}), false)) {
                                text = CollectionUtils.joinToString(CollectionUtils.dropFirst(lines), "\n", null, null, null, 62);
                            }
                        } else {
                            text = com.bumptech.glide.load.data.l_2.H(ForwardMenu.currentMessage,
                                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        }
                        MessageSender.sendText(talker, text);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
