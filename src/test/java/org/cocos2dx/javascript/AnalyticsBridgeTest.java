/*
 * Checks that each AnalyticsBridge call reaches the analytics layer with its parameters, reading
 * what that layer logged under the tag AnalyticsControl and the level event under UAEventTools. A
 * fresh AppActivity is set up before each test so the bridge holds an activity.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsBridgeTest {

    @Before
    public void start() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void idsComeBackFromTheSdk() {
        // The distinct id comes from the analytics layer, so it is not empty even before
        // setAccount.
        assertFalse(AnalyticsBridge.getUserDistinctId().isEmpty());

        AnalyticsBridge.setAccount("u42");
        // getUserId gives back the account passed to setAccount.
        assertEquals("u42", AnalyticsBridge.getUserId());
    }

    @Test
    public void firebaseEventsKeepTheTypesOfTheirParameters() {
        // Numbers keep their JSON type: 1.5 stays a Double and 3 an Integer, while 12345678901 is
        // above Integer.MAX_VALUE and so becomes a Long.
        AnalyticsBridge.onFirebaseEvent("buy", "{\"price\":1.5,\"count\":3,\"big\":12345678901,\"item\":\"gem\"}");
        // Text that is not JSON still sends the event, with an empty parameter map.
        AnalyticsBridge.onFirebaseEvent("bad", "{not json");

        // The expected text lists the keys alphabetically, each value followed by its type name.
        assertTrue(logs("AnalyticsControl").contains(
                "sendFirebaseEvent buy {big=12345678901:Long, count=3:Integer, item=gem:String, price=1.5:Double}\n"));
        assertTrue(logs("AnalyticsControl").contains("sendFirebaseEvent bad {}\n"));
    }

    @Test
    public void userPropertiesReachTheSdk() {
        AnalyticsBridge.setUserProperties("{\"vip\":true,\"level\":7}");

        assertTrue(logs("AnalyticsControl").contains("setUserProperty vip=true\n"));
        assertTrue(logs("AnalyticsControl").contains("setUserProperty level=7\n"));
    }

    @Test
    public void eventsReachTheSdkWithTheirParameters() {
        AnalyticsBridge.onEvent("open", "{\"from\":\"push\"}");
        AnalyticsBridge.logPurchaseEvent(0.99f, "USD", "{\"item\":\"gem_100\"}");
        AnalyticsBridge.levelCompleted("12");
        AnalyticsBridge.onAppsFlyerEvent("af_level", "{\"level\":12}");
        AnalyticsBridge.onStandardEvent("share", "{\"count\":2}");

        String sent = logs("AnalyticsControl");
        assertTrue(sent.contains("sendEvent open {\"from\":\"push\"}\n"));
        // The purchase's 0.99f is logged as 0.99, and the parameters for sendEvent and the
        // purchase pass on as raw JSON text, not as a map.
        assertTrue(sent.contains("sendPurchaseEvent 0.99 USD {\"item\":\"gem_100\"}\n"));
        assertTrue(sent.contains("sendAppsFlyerEvent af_level {level=12}\n"));
        // onStandardEvent sends the same typed map twice, once as sendFirebaseEvent and once as
        // sendFacebookEvent, whereas onAppsFlyerEvent's map carries no type names.
        assertTrue(sent.contains("sendFirebaseEvent share {count=2:Integer}\n"));
        assertTrue(sent.contains("sendFacebookEvent share {count=2:Integer}\n"));
        assertEquals("levelCompleted 12\n", logs("UAEventTools"));
    }
}
