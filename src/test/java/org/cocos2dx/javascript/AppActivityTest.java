/*
 * Checks that setting up AppActivity wires up the bridges and that pausing reaches the ad layer.
 * It also holds two helpers the other tests share for reading Robolectric's captured log: logs
 * joins every message of one tag, a newline after each, and lastArgument cuts the text between the
 * last "function(" and the next ")\n" in the evalString log.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /** What the stand-in logged under a tag, one message each. */
    static String logs(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    /** The argument of the game's last call of a function, as evalString got it. */
    static String lastArgument(String function) {
        String game = logs("evalString");
        // For function f and the log "f(1)\nf(2)\n", start falls just after the last "f(", so the
        // result is "2".
        int start = game.lastIndexOf(function + "(") + function.length() + 1;
        return game.substring(start, game.indexOf(")\n", start));
    }

    @Test
    public void startJoinsTheBridgesAndHandsOnThePause() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();

        assertSame(controller.get(), AppActivity.app);
        assertSame(AppActivity.app, Notice.ctxt);
        assertSame(AppActivity.app, AnalyticsBridge.activity);
        // The key and URL are the values in this build's string resources, which onCreate passes
        // on.
        assertTrue(logs("AnalyticsControl").contains("activeThinkingData YOUR_THINKING_DATA_KEY http://localhost/"));
        assertTrue(logs("GooglePay").contains("initPaySDK"));
        assertEquals(3, GooglePayBridge.localProductList.size());
        assertEquals("gem_100", GooglePayBridge.localProductList.get(0).shopItemId);

        controller.pause();
        // Pausing runs onPause, which must hand EVENT_TYPE_PAUSE on so that onPause is the last
        // thing AdControler logged.
        assertTrue(logs("AdControler").endsWith("onPause\n"));
    }
}
