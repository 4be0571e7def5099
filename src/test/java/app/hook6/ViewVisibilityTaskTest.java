package app.hook6;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import app.cache.CacheConstants;
import app.cache.CacheStore;

import com.bumptech.glide.c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewVisibilityTaskTest {
    private final View view = new View(RuntimeEnvironment.getApplication());

    private void switchTo(boolean on) {
        CacheConstants.configMap.clear();
        // The clean-screen switch's key is a hidden string
        CacheStore.putConfig(on, c.t(new byte[]{}, new byte[]{}));
    }

    @Test
    public void aComponentTakesItsAlphaOrIsHiddenOrRemovedWhileTheSwitchIsOn() {
        switchTo(true);
        new ViewVisibilityTask(view, 51).run();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(0.2f, view.getAlpha(), 0.001f);
        new ViewVisibilityTask(view, -1).run();
        assertEquals(View.INVISIBLE, view.getVisibility());
        assertEquals(1f, view.getAlpha(), 0f);
        new ViewVisibilityTask(view, -2).run();
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void theSwitchOffShowsTheComponentUnlessTheTaskIsUngated() {
        switchTo(false);
        new ViewVisibilityTask(view, -2).run();
        assertEquals(View.VISIBLE, view.getVisibility());
        new ViewVisibilityTask(-2, view).run();
        assertEquals(View.GONE, view.getVisibility());
    }
}
