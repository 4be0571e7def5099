package app.ui.theme;

import android.content.Context;

import com.bumptech.glide.module.AppGlideModule;
import com.google.android.material.resources.MaterialAttributes;

import java.io.File;
import java.util.Collections;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

/** The app's Glide module base, holding small shared helpers. */
public class AppUtils extends AppGlideModule {

    public static <T extends Comparable<?>> int compareNullable(T a, T b) {
        return ComparisonsKt.compareValues(a, b);
    }

    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    public static <T> Lazy<T> lazyValue(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    public static <T> List<T> listOf(T element) {
        return Collections.singletonList(element);
    }

    /** A hook over the members (HookChain), built with addCallback and committed. */
    public static app.text.HookChain wrapList(List<? extends java.lang.reflect.Member> members, hook.ResultMode mode) {
        return new app.text.HookChain(members, mode);
    }

    public static <T> List<T> singletonList2(T element) {
        return Collections.singletonList(element);
    }

    /** Finishes a list being built; the list itself is the result. */
    public static <L extends List<?>> L build(L list) {
        return list;
    }

    public static <T> Class<T> javaClass(KClass<T> type) {
        return JvmClassMappingKt.getJavaClass(type);
    }

    public static boolean getThemeBoolean(Context context, int attr, boolean defaultValue) {
        return MaterialAttributes.resolveBoolean(context, attr, defaultValue);
    }

    /** True when an {@code su} binary is on the PATH. */
    public static boolean isRootAvailable() {
        String path = System.getenv("PATH");
        if (path == null) return false;
        for (String dir : path.split(":")) {
            if (new File(dir, "su").exists()) return true;
        }
        return false;
    }

    /** The device row's icon; the first commit keeps no per-name styles, so every device gets the devices icon. */
    public static int getStyleId(String deviceName) {
        return 2064122074;
    }

    /** The object's members (a Class's static ones), found by the resolver's finders. */
    public static resolver.ObjectResolver asResolver(Object target) {
        return new resolver.ObjectResolver(target);
    }

    public static resolver.ObjectResolver resolve(Object target) {
        return asResolver(target);
    }

    public static resolver.ObjectResolver reflect(Object target) {
        return asResolver(target);
    }

    /** The member as the list a hook takes. */
    public static java.util.List<java.lang.reflect.Member> memberOf(java.lang.reflect.Member member) {
        return java.util.Collections.singletonList(member);
    }

    /** A hook over the members; its before/after callbacks are set next, then install() hooks. */
    public static app.text.HookChain createHook(java.util.List<? extends java.lang.reflect.Member> members, hook.ResultMode mode) {
        return new app.text.HookChain(members, mode);
    }

    /** True inside a host: the module's start has set the host's class loader. */
    public static boolean checkClassLoaded() {
        return hook.HookModule.classLoader != null;
    }

    /**
     * Whether persona replies can run for a chat: turned on in its resolved auto-reply config, auto-reply on, an
     * AI model configured, and no persona skill demanded (the skill is built later, by the engine).
     */
    public static cn.valsaria.tools.app.code.wx.autoreply.RuntimeState buildPersonaState(String userName) {
        cn.valsaria.tools.app.code.wx.autoreply.WxAutoReplyConfig config =
                cn.valsaria.tools.app.code.wx.autoreply.AutoReplyStore2.resolveConfig(userName);
        boolean persona = Boolean.TRUE.equals(config.getEnablePersonaReply());
        boolean enabled = config.getEnabled();
        boolean cloud = cn.valsaria.tools.ai.data.settings.AiSettingsManager.INSTANCE.getActiveModel() != null;
        boolean skill = !Boolean.TRUE.equals(config.getPersonaSkillRequired());
        String reason = !persona ? "persona replies are off" : !enabled ? "auto-reply is off"
                : !cloud ? "no AI model is set up" : !skill ? "a persona skill is required" : null;
        return new cn.valsaria.tools.app.code.wx.autoreply.RuntimeState(persona, enabled, cloud, skill, reason == null, reason);
    }

    /** Runs a command as root (su -c); without su, or when it fails, the code is not 0. */
    public static CommandResult runShellCommand(String command) {
        try {
            Process process = new ProcessBuilder("su", "-c", command).start();
            String out = new String(process.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            return new CommandResult(process.waitFor(), out.trim());
        } catch (java.io.IOException | InterruptedException e) {
            return new CommandResult(-1, "");
        }
    }
}
