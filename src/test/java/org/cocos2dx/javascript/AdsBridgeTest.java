/*
 * Checks the ad bridge against com.adControler.AdControler, where ads count as ready only after
 * start(); what reaches the game is read from the evalString log after a fresh AppActivity is set
 * up for each test.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppActivityTest.lastArgument;
import static org.cocos2dx.javascript.AppActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsBridgeTest {

    @Before
    public void start() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void rewardVideoFailsBeforeStartAndPaysAfterIt() throws Exception {
        AdsBridge.setRewardVideoListener();
        AdsBridge.showRewardVideoWithAdScene("home");
        // Before start the rewarded video cannot complete, so the game is expected to get the
        // failed callback.
        assertTrue(logs("evalString").endsWith("cc.talefun.SDKManager.onRewardVideoFailedCallback()\n"));

        AdsBridge.start();
        // AdControler.start posts the config-constant callback to the main looper, and idling it
        // runs that callback so setConfigConstant reaches the game.
        shadowOf(Looper.getMainLooper()).idle();
        String config = lastArgument("setConfigConstant");
        assertEquals(true, new JSONObject(config).get("adaptiveBanner"));
        assertEquals("VERBOSE", new JSONObject(config).get("logLevel"));

        AdsBridge.showRewardVideoWithAdScene("home");
        assertTrue(logs("evalString").endsWith("cc.talefun.SDKManager.onRewardVideoCallback()\n"));
    }

    @Test
    public void bannerHasAHeightOnlyWhileShown() {
        AdsBridge.start();
        AdsBridge.showBottomADBannar("home");
        // While shown, AdControler gives 50 dp times the display density, for example 50 at
        // density 1.0; once hidden it gives 0.
        assertTrue(AdsBridge.getBannerHeight() > 0);

        AdsBridge.hiddenBottomADBannar();
        assertEquals(0, AdsBridge.getBannerHeight());
    }

    @Test
    public void useCNServerOpensTheMediationDebugger() {
        AdsBridge.useCNServer();

        // The intent of the next started activity shows that useCNServer opens the mediation SDK's
        // debugger.
        assertEquals("com.applovin.mediation.MaxDebuggerActivity",
                shadowOf(AppActivity.app).getNextStartedActivity().getComponent().getClassName());
    }
}
