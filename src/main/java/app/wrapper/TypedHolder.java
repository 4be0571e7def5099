/*
 * Wraps one object of changing type in target and forwards the calls of many interfaces to it:
 * nested scroll views, ContentInfo and its builder, profile-installer results, popup-menu delays,
 * swipe dismissal, SQLite databases and statements, OkHttp callbacks, and reflective lookups of
 * constructors and methods. After construction only toString reads kind, so each method simply
 * casts target to the type it needs and throws ClassCastException if the holder was built around
 * something else. Some methods return new holders around derived objects, such as a compiled
 * statement or a built ContentInfo. findMethods turns a query's parameter and return types into
 * classes, filters the class hierarchy, and logs a report when nothing matches.
 */
package app.wrapper;

import F0.u_2;

import M.P_2;

import N.q_2;

import app.http.MessageListener;
import app.ui.theme.AppUtils;
import app.ui.theme.Logger;

import android.content.ClipData;
import android.content.ClipDescription;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.x_2;
import androidx.profileinstaller.ProfileInstallReceiver;

import cn.valsaria.tools.app.code.soul.AndroidViewHelper;
import cn.valsaria.tools.dialog.type.ActionItemMapper;
import cn.valsaria.tools.dialog.type.AgentSettingsDialog;
import cn.valsaria.tools.dialog.type.Marker;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import popup.m_2;

import l.H0_2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import query.ClassMatcher2;
import hook.MethodQuery;

import unnamed.FragmentEffects;

/**
 * One instance serves only the interfaces whose casts match its target; calling any other method
 * of this list on it fails at the cast.
 */
public class TypedHolder implements Callback, G1.d_2, G3.a_2, G3.d_2, M.d_2, M.f_2, L3.a_2, M.j_2, q_2, S1.a_2, c0.d_2, u_2, Marker, H0_2 {

    /**
     * Type tag chosen by the constructor; toString prints the ContentInfoCompat form only when it
     * is 7.
     */
    public final int kind;
    /**
     * Left non-final because l() fills it lazily; the constructor taking a kind and a boolean
     * leaves it null.
     */
    public Object target;

    public TypedHolder(int kind, Object target) {this.kind = kind;this.target = target;}

    /**
     * Stores a new A1.c built from the edit text and tags the holder with kind 15.
     */
    public TypedHolder(EditText editText){this.target = new A1.c(editText);this.kind=15;}
    public TypedHolder(ContentInfo contentInfo) {this.target = contentInfo;this.kind=7;}
    /**
     * Stores whatever M.c.e returns for the clip and source under kind 6; that value's type
     * decides which builder-casting methods below can be used.
     */
    public TypedHolder(ClipData clip, int source){this.target = M.c.e(clip, source);this.kind=6;}

    public TypedHolder(TextView textView) {this.target = new U.g(textView);this.kind=16;}
    /**
     * On API 25 and above the three arguments go to O.f_2, below that to B1.c with an extra
     * argument of 3; either way kind is 10.
     */
    public TypedHolder(Uri uri, ClipDescription description, Uri uri2) {this.kind=10;if (Build.VERSION.SDK_INT >= 25) {this.target = new O.f_2(uri, description, uri2);} else {this.target = new B1.c(uri, description, uri2, 3);}}
    public TypedHolder(int counterList,boolean delivering){this.kind=counterList;}
    /**
     * Does not use target; the buffer is direct, little-endian, and starts with position 0 and
     * limit equal to capacity.
     */
    public ByteBuffer allocateLittleEndian(int capacity) { ByteBuffer order = ByteBuffer.allocateDirect(capacity).order(ByteOrder.LITTLE_ENDIAN); return order; }
    /**
     * Value 9 stores an N.i_2 on API 26 and above or an N.h below, each given this holder; every
     * other value stores an empty LinkedBlockingQueue.
     */
    public TypedHolder(int counterList){
        this.kind=counterList;
        switch (counterList){
            case 9:
                if (Build.VERSION.SDK_INT >= 26) {
                    this.target = new N.i_2(this);
                }else {
                    this.target = new N.h(this);
                }
                break;
            default:
                this.target = new LinkedBlockingQueue<>();break;
        }
    }
    /**
     * The position argument is passed as the row index and the heading flag is fixed to false; the
     * result is wrapped under kind 8.
     */
    public static TypedHolder obtainCollectionItemInfo(int position, int rowSpan, int columnIndex, int columnSpan, boolean selected) {return new TypedHolder(8, AccessibilityNodeInfo.CollectionItemInfo.obtain(position, rowSpan, columnIndex, columnSpan, false, selected));}
    @Override
    public boolean a(float velocityY) { if (velocityY == 0.0f) {return false;}n();((NestedScrollView) target).j((int) velocityY);return true;}
    @Override
    public G1.c l(int id) { G1.c transition; if (id == 5) {transition = G1.b_2.a;} else {if (((G1.a_2) this.target) == null) {this.target = new G1.a_2();}transition = (G1.a_2) this.target;} return transition;}
    @Override
    public float m() { return -((NestedScrollView) target).getVerticalScrollFactorCompat();}
    @Override
    public void n() {((NestedScrollView) target).d.abortAnimation();}
    /**
     * Requires target to be an x_2 and calls N on its f.
     */
    public void dispatch() { ((x_2) target).f.N();}
    @Override
    public ContentInfo i() { return (ContentInfo) target;}
    /**
     * Target must be a ContentInfo.Builder here; the built ContentInfo goes into a new kind-7
     * holder, which M.g then wraps.
     */
    @Override
    public M.g e() { return new M.g(new TypedHolder(((ContentInfo.Builder) target).build()));}
    /**
     * These three return fixed answers (null, null, false) and never touch target.
     */
    public N.g getFallback(int initialOffset) { return null;}
    public N.g lookupOrNull(int virtualViewId) { return null;}
    public boolean performAction(int virtualViewId, int action, Bundle arguments) { return false;}
    /**
     * Requires target to be an AgentSettingsDialog and replaces its map reference with the given
     * one.
     */
    public void setManualSelectionState(Map state) {((AgentSettingsDialog) target).manualSelectionState = state;}
    @Override
    public int g() { return ((ContentInfo) target).getFlags();}
    @Override
    public void q(int flags) {M.c.i((ContentInfo.Builder) target, flags);}
    @Override
    public int k() { return ((ContentInfo) target).getSource();}
    @Override
    public ClipData b() { return ((ContentInfo) target).getClip();}
    @Override
    public void j(Uri linkUri) {M.c.j((ContentInfo.Builder) target, linkUri);}
    @Override
    public void setExtras(Bundle extras) {M.c.k((ContentInfo.Builder) target, extras);}
    @Override
    public void f(int resultCode, Serializable e) {
        String str;
        switch (resultCode) {
            case 1: str = "RESULT_INSTALL_SUCCESS"; break;
            case 2: str = "RESULT_ALREADY_INSTALLED"; break;
            case 3: str = "RESULT_UNSUPPORTED_ART_VERSION"; break;
            case 4: str = "RESULT_NOT_WRITABLE"; break;
            case 5: str = "RESULT_DESIRED_FORMAT_UNSUPPORTED"; break;
            case 6: str = "RESULT_BASELINE_PROFILE_NOT_FOUND"; break;
            case 7: str = "RESULT_IO_EXCEPTION"; break;
            case 8: str = "RESULT_PARSE_EXCEPTION"; break;
            case 10: str = "RESULT_INSTALL_SKIP_FILE_SUCCESS"; break;
            case 11: str = "RESULT_DELETE_SKIP_FILE_SUCCESS"; break;
            default: str = ""; break;
        }
        // Only codes 6, 7 and 8 are logged as errors with e attached; e must then be a Throwable
        // or null, or the cast throws.
        if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
            Log.d("ProfileInstaller", str);
        } else {
            // The receiver's result code is set afterwards whichever branch logged.
            Log.e("ProfileInstaller", str, (Throwable) e);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(resultCode);
    }
    @Override
    public void h() {Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");}
    @Override
    public void c(m_2 menu, k.o_2 item) {
        k.g popup = (k.g) target;
        Handler handler = popup.f;
        handler.removeCallbacksAndMessages(null);
        ArrayList infos = popup.h;
        int size = infos.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            }
            if (menu == ((k.f_2) infos.get(index)).b) {
                break;
            }
            index++;
        }
        // A menu that is not in the list leaves nothing scheduled, since all callbacks were
        // already cleared above.
        if (index == -1) {
            return;
        }
        index++;
        k.f_2 next = index < infos.size() ? (k.f_2) infos.get(index) : null;
        k.e_2 action = new k.e_2(this, next, item, menu);
        // The menu doubles as the message token, which lets o() cancel exactly this posting.
        long uptime = SystemClock.uptimeMillis() + 200L;
        popup.f.postAtTime(action, menu, uptime);
    }
    @Override
    public void o(m_2 menu, k.o_2 item) {((k.g) target).f.removeCallbacksAndMessages(menu);}
    @Override
    public boolean d(View view) {
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) target;
        boolean canDismiss = behavior.r(view);
        int rtl = 0;
        if (canDismiss) {
            WeakHashMap animators = P_2.a;
            if (view.getLayoutDirection() == 1) {
                rtl = 1;
            }
            int direction = behavior.d;
            // Direction 0 with right-to-left layout, or direction 1 with left-to-right, moves
            // left; for a 300-pixel view with direction 0 and left-to-right it moves 300 to the
            // right.
            view.offsetLeftAndRight(direction == 0 && rtl != 0 || direction == 1 && rtl == 0 ? -view.getWidth() : view.getWidth());
            view.setAlpha(0.0F);
            return true;
        }
        return false;
    }
    @Override
    public String toString() {
        switch (kind) {
            case 7:
                return "ContentInfoCompat{" + (ContentInfo) target + "}";
            default:
                return super.toString();
        }
    }
    /**
     * The compiled statement is wrapped under kind 5, so the bind and clear methods below work on
     * the returned holder, not on this one.
     */
    public TypedHolder compileStatement2(String strp) {return new TypedHolder(5, ((SQLiteDatabase) target).compileStatement(strp));}
    public void beginTransaction2() {((SQLiteDatabase) target).beginTransaction();}
    public void setTransactionSuccessful() {((SQLiteDatabase) target).setTransactionSuccessful();}
    public void endTransaction2() {((SQLiteDatabase) target).endTransaction();}
    public void executeSql(String sqls) {((SQLiteDatabase) target).execSQL(sqls);}
    /**
     * These three require target to be a SQLiteStatement; bind indices start at 1, as SQLite
     * requires.
     */
    public void bindLongValue(int index, long value) {((SQLiteStatement) target).bindLong(index, value);}
    public void bindStringValue(int index, String value) {((SQLiteStatement) target).bindString(index, value);}
    public void clearBindings2() {((SQLiteStatement) target).clearBindings();}

    @Override
    public void onFailure(Call call, IOException e) {
            String tag = Logger.tag;
            Logger.error(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), e);
            String message = e.getMessage();
            String s = message == null ?
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : message;
            ((MessageListener) target).onStatus(-1, s);
        }
    @Override
    public void onResponse(Call call, Response response) {
        try {
            Throwable failure = null;
            try {
                String str;
                // string() reads and consumes the body, so it is read exactly once and kept in
                // str.
                ResponseBody body = response.body();
                if (body != null) {
                    str = body.string();
                } else {
                    str = null;
                }
                boolean isSuccessful = response.isSuccessful();
                MessageListener messageListener = (MessageListener) this.target;
                // A 2xx reply with a body goes to onText; a failing status or a missing body is
                // logged and reported through onStatus with the HTTP code and message.
                if (isSuccessful && str != null) {
                    messageListener.onText(str);
                } else {
                    String tag = Logger.tag;
                    Logger.error("SoulHttp Async Error: " + response.code() + " " + response.message());
                    messageListener.onStatus(response.code(), response.message());
                }
            } catch (Throwable e) {
                failure = e;
            }
            // On success the response is closed with no pending error and the method returns.
            if (failure == null) {
                AndroidViewHelper.closeWithSuppressed(response, null);
                return;
            }
            // On failure the response is still closed in finally, with the failure passed along
            // for suppression, before the failure propagates.
            try {
                throw failure;
            } finally {
                AndroidViewHelper.closeWithSuppressed(response, failure);
            }
        } catch (Throwable thrown) {
            // The outer catch lets checked exceptions from the body leave a method that declares
            // none.
            throw sneakyThrow(thrown);
        }
    }
    @Override
    public L3.b_2 p() { ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) target; return (L3.b_2) concurrentHashMap.computeIfAbsent("KavaRef", new O3.d_2( this));}
    /**
     * Searches only the constructors declared by the target class itself, never those of
     * superclasses.
     */
    public ArrayList findConstructors(ClassMatcher2 params) {
        ArrayList arrayList = new ArrayList<>();
        for (Constructor constructor : ((Class) this.target).getDeclaredConstructors()) {
            // The modifier filter keeps a constructor that shares any bit with the mask, so a mask
            // of 3 (public or private) accepts both.
            if ((Integer) params.modifiers != null) {
                int modifiers = constructor.getModifiers();
                Integer required = (Integer) params.modifiers;
                if ((modifiers & required.intValue()) == 0) {
                    continue;
                }
            }
            // Parameter types must match exactly in count, order and class; a null list accepts
            // every constructor.
            if (params.parameterTypes == null || Arrays.equals(constructor.getParameterTypes(), params.parameterTypes)) {
                // Every match is made accessible before it is returned.
                constructor.setAccessible(true);
                arrayList.add(constructor);
            }
        }
        return arrayList;
    }
    /**
     * Each set field of the query narrows the result; unset fields accept everything.
     */
    public ArrayList findMethods(MethodQuery query) {
        ArrayList methods = new ArrayList<>();
        Class declaringClass = (Class) target;
        // Walks from the target class up through every superclass until getSuperclass returns
        // null, so subclass methods come first and an overridden method can appear once per class
        // that declares it.
        for (Class cls = declaringClass; cls != null; cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                if ((String) query.name == null || runtime.Checks.areEqual(method.getName(), (String) query.name)) {
                    // As with constructors, sharing any single bit with the mask is enough.
                    if ((Integer) query.modifiers != null) {
                        int modifiers = method.getModifiers();
                        Integer required = (Integer) query.modifiers;
                        if ((modifiers & required.intValue()) == 0) {
                            continue;
                        }
                    }
                    // Each requested parameter is turned into a class before comparing: Class as
                    // is, String and KClass through lookup, anything else through its toString
                    // text.
                    Object[] parameters = (Object[]) query.parameters;
                    if (parameters != null) {
                        ArrayList parameterTypes = new ArrayList<>(parameters.length);
                        for (Object parameter : parameters) {
                            Class type;
                            if (parameter instanceof Class) {
                                type = (Class) parameter;
                            } else if (parameter instanceof String) {
                                type = AndroidViewHelper.classForName((String) parameter);
                            } else if (parameter instanceof kotlin.reflect.KClass) {
                                type = AppUtils.javaClass((kotlin.reflect.KClass) parameter);
                            } else {
                                try {
                                    if (app.common.text.StringUtils.contains(parameter.toString(),
                                            com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                                            false)) {
                                        String text = parameter.toString();
                                        type = AndroidViewHelper.classForName(runtime.TextOps.substringBefore(runtime.TextOps.substringAfter(text,
                                                com.bumptech.glide.c.t(new byte[]{},
                                                new byte[]{}), text),
                                                com.bumptech.glide.c.t(new byte[]{},
                                                new byte[]{})));
                                    } else {
                                        type = AndroidViewHelper.classForName(parameter.toString());
                                    }
                                } catch (Exception e) {
                                    // A parameter whose class cannot be found ends the whole
                                    // search with IllegalArgumentException naming its class and
                                    // value.
                                    throw new IllegalArgumentException("\u4e0d\u652f\u6301\u7684\u53c2\u6570\u7c7b\u578b: "
                                            + parameter.getClass().getName() + " (" + parameter + ")", e);
                                }
                            }
                            parameterTypes.add(type);
                        }
                        // The resolved list must equal the method's parameter types exactly,
                        // element by element.
                        if (!Arrays.equals(method.getParameterTypes(), parameterTypes.toArray(new Class[0]))) {
                            continue;
                        }
                    }
                    Boolean emptyParameters = (Boolean) query.emptyParameters;
                    Boolean yes = Boolean.TRUE;
                    // When emptyParameters is TRUE, only methods without parameters pass this
                    // check.
                    if ((!runtime.Checks.areEqual(emptyParameters, yes) || method.getParameterTypes().length == 0)
                            && (!runtime.Checks.areEqual(null, yes) || method.getParameterTypes().length != 0)) {
                        // A set parameterCount demands that exact number; for example 2 rejects a
                        // method taking three arguments.
                        if ((Integer) query.parameterCount != null) {
                            int length = method.getParameterTypes().length;
                            Integer count = (Integer) query.parameterCount;
                            if (count == null || length != count.intValue()) {
                                continue;
                            }
                        }
                        // The return type is resolved the same way as the parameters and must
                        // equal the method's declared return type exactly.
                        Object returnType = query.returnType;
                        if (returnType != null) {
                            if (returnType instanceof Class) {
                                returnType = (Class) returnType;
                            } else if (returnType instanceof String) {
                                returnType = AndroidViewHelper.classForName((String) returnType);
                            } else if (returnType instanceof kotlin.reflect.KClass) {
                                returnType = AppUtils.javaClass((kotlin.reflect.KClass) returnType);
                            } else {
                                try {
                                    if (app.common.text.StringUtils.contains(String.valueOf(returnType),
                                            com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
                                        String text = String.valueOf(returnType);
                                        returnType = AndroidViewHelper.classForName(runtime.TextOps.substringBefore(runtime.TextOps.substringAfter(text,
                                                com.bumptech.glide.c.t(new byte[]{},
                                                new byte[]{}), text),
                                                com.bumptech.glide.c.t(new byte[]{},
                                                new byte[]{})));
                                    } else {
                                        returnType = AndroidViewHelper.classForName(String.valueOf(returnType));
                                    }
                                } catch (Exception e) {
                                    throw new IllegalArgumentException("\u4e0d\u652f\u6301\u7684\u8fd4\u56de\u7c7b\u578b: "
                                            + returnType.getClass().getName() + " (" + returnType + ")", e);
                                }
                            }
                            if (!runtime.Checks.areEqual(method.getReturnType(), returnType)) {
                                continue;
                            }
                        }
                        // Matches are made accessible and kept in discovery order.
                        method.setAccessible(true);
                        methods.add(method);
                    }
                }
            }
        }
        int index = 0;
        // When nothing matches, the query fields and a sample of the class's methods are logged,
        // and an empty list is still returned.
        if (methods.isEmpty()) {
            String str = Logger.tag;
            Logger.error(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            Logger.error(com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{}));
            Logger.error("".concat(declaringClass.getName()));
            Logger.error(com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{}));
            String name = (String) query.name;
            Logger.error("  - name: "
                    .concat(name == null
                    ? com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{}) : name));
            Object[] objArr = (Object[]) query.parameters;
            String parameterText;
            if (objArr != null) {
                parameterText = Arrays.toString(objArr);
            } else {
                parameterText = com.bumptech.glide.c.t(new byte[]{},
                        new byte[]{});
            }
            Logger.error("  - parameters: ".concat(parameterText));
            Object modifiers = (Integer) query.modifiers;
            Logger.error("  - modifiers: " + String.valueOf(modifiers == null
                    ? com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{}) : modifiers));
            Logger.error("  - includeSuper: true");
            // The count and sample use only methods declared by the starting class, not those
            // found in superclasses.
            Logger.error(FragmentEffects.withNumber(declaringClass.getDeclaredMethods().length,
                    "\u8be5\u7c7b\u53ef\u7528\u7684\u6240\u6709\u65b9\u6cd5\uff08\u5171 ", ""));
            Method[] declaredMethods = declaringClass.getDeclaredMethods();
            // Only the first ten methods are listed
            Iterable firstMethods;
            // Both branches yield at most ten methods; the copy loop stops once it has ten.
            if (10 < declaredMethods.length) {
                ArrayList taken = new ArrayList<>(10);
                int count = 0;
                for (Method method : declaredMethods) {
                    taken.add(method);
                    if (++count == 10) {
                        break;
                    }
                }
                firstMethods = taken;
            } else {
                firstMethods = kotlin.collections.ArraysKt.toList(declaredMethods);
            }
            for (Object item : firstMethods) {
                Method method2 = (Method) item;
                String methodName = method2.getName();
                // Lists each method's parameter types through ActionItemMapper(26).
                String parameterList = runtime.TextOps.joinToString(method2.getParameterTypes(), null, new ActionItemMapper(26), 31);
                Logger.error(FragmentEffects.finish(new StringBuilder("  [").append(index).append("] ").append(methodName).append("("), parameterList, ")"));
                index++;
            }
            // With 25 declared methods, entries [0] to [9] are printed and then the remaining 15
            // are reported.
            if (declaringClass.getDeclaredMethods().length > 10) {
                Logger.error(FragmentEffects.withNumber(declaringClass.getDeclaredMethods().length - 10, "", ""));
            }
            Logger.error(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        return methods;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing checks it at runtime and the original throwable
        // leaves unchanged; callers write throw before the call so the compiler sees control end.
        throw (T) thrown;
    }
}
