/*
 * Checks the crash handler the app installs on top of whatever default handler was set before it.
 * A recording handler is made the default first, then ForceCloseHandler.init() runs, and two
 * exceptions are fed straight to the default handler that results. After the first exception, only
 * the clipboard is emptied: a stored value and a cache file survive. After the second exception of
 * the same day, the cache file and the stored value are gone. Both exceptions must still reach the
 * recording handler.
 */
package com.renrevex.base_module.utils;

import static com.renrevex.income_module.IncomeTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.renrevex.base_library.global.AppGlobal;
import com.renrevex.base_library.utils.DateUtil;
import com.renrevex.base_library.utils.storage.StorageManagerUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Crash cleanup as the app's start installs it: each crash empties the clipboard, the second of a day wipes the caches. */
@RunWith(RobolectricTestRunner.class)
public class ForceCloseHandlerTest {
    /**
     * Captured when the test instance is built, before any test replaces it. This lets restore put
     * back the JVM-wide default, so the recording handler and ForceCloseHandler don't leak into
     * later tests in the same JVM.
     */
    private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    @Test
    public void theSecondCrashOfTheDayWipesTheCaches() throws Exception {
        Context app = AppGlobal.appContext;
        List<Throwable> passedOn = new ArrayList<>();
        // The recording handler must be the default before init, so the handler that init installs
        // has it to pass exceptions on to; the test ends by counting what arrived.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        ForceCloseHandler.getInstance().init();
        // The day's counter is seeded at 0, so the first crash here is the day's first whatever
        // earlier runs stored.
        StorageManagerUtil.putToDiskDefault(DateUtil.getCurrentNaturalDayId() + "crashCount", 0);
        StorageManagerUtil.putToDiskDefault("kept", "value");
        File cached = new File(app.getCacheDir(), "page.json");
        // createNewFile returns false if the file is already there, so a file left by an earlier
        // run fails the test here.
        assertTrue(cached.createNewFile());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText("copied");

        // The default handler now is the one init installed, not the recording one.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("first"));
        assertEquals("", clipboard.getText().toString());
        assertEquals("value", StorageManagerUtil.getDefault("kept", ""));
        assertTrue(cached.exists());

        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("second"));
        // The wipe may finish after uncaughtException returns, so the test polls until the file is
        // gone before asserting.
        waitFor(() -> !cached.exists());
        assertFalse(cached.exists());
        assertEquals("", StorageManagerUtil.getDefault("kept", ""));
        assertEquals(2, passedOn.size());
        // The wipe takes the day's count with it: the next crash counts as the first again
        assertEquals(0, StorageManagerUtil.getDefault(DateUtil.getCurrentNaturalDayId() + "crashCount", 0));
    }
}
