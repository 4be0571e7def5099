package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import de.robv.android.xposed.XposedBridge;

import hook.HookParam;
import hook.ResultMode;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class HookChainTest {
    public static class Greeter {
        public String greet(String name) {
            return "hi " + name;
        }
    }

    private final Greeter greeter = new Greeter();
    private Method greet;

    @Before
    public void setUp() throws Exception {
        XposedBridge.hooks.clear();
        greet = Greeter.class.getMethod("greet", String.class);
    }

    @Test
    public void beforeSlotsChangeArgumentsAndCallbackSeesTheResult() throws Throwable {
        HookChain chain = new HookChain(List.of(greet), ResultMode.DEFAULT);
        chain.afterCallback = p -> {
            ((HookParam) p).arg(0).setString("bob");
            return null;
        };
        chain.callback = p -> {
            HookParam param = (HookParam) p;
            param.setResult(param.param.getResult() + "!");
            return null;
        };
        chain.run();
        assertEquals("hi bob!", XposedBridge.callHooked(greet, greeter, "ann"));
    }

    @Test
    public void replaceModeCallbackReplacesTheCallAndCanProceed() throws Throwable {
        HookChain chain = new HookChain(List.of(greet), ResultMode.REPLACE);
        chain.callback = p -> ((HookParam) p).proceed(new Object[]{"zed"}) + "?";
        chain.install();
        assertEquals("hi zed?", XposedBridge.callHooked(greet, greeter, "ann"));
    }

    @Test
    public void aThrowingReplacementIsWhatTheCallThrows() {
        HookChain chain = new HookChain(List.of(greet), ResultMode.DEFAULT);
        chain.errorCallback = p -> {
            throw new IllegalStateException("refused");
        };
        chain.hook();
        assertThrows(IllegalStateException.class, () -> XposedBridge.callHooked(greet, greeter, "ann"));
    }
}
