package com.renrevex.bbw.merchants.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrevex.base_library.global.AppGlobal;
import com.renrevex.base_library.utils.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's own start, as Robolectric creates the manifest's application before each test: the
 * dispatcher's log (tag "task") tells which start-up tasks finished, and in which order.
 */
@RunWith(RobolectricTestRunner.class)
public class MMHApplicationTest {

    @Test
    public void theSixStartUpTasksRanInTheMainProcessBeforeTheStartReturned() {
        assertTrue(AppGlobal.application instanceof MMHApplication);
        assertTrue(AppUtil.isMainProcess(AppGlobal.application));
        List<String> finished = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("task")) {
            finished.add(item.msg.substring(0, item.msg.indexOf(' ')));
        }
        assertEquals(6, finished.size());
        // Main-thread tasks run one after another in their order; the others run beside them.
        List<String> others = Arrays.asList("JpushInitTask", "EmChatInitTask", "FlutterBoostTask");
        assertTrue(finished.containsAll(others));
        finished.removeAll(others);
        assertEquals(Arrays.asList("BasicNormalTask", "MainNormalTask", "SophixInitTask"), finished);
    }
}
