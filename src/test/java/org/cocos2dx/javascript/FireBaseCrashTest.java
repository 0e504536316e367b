/*
 * Checks that postException records a throwable under FirebaseCrashlytics whose message is the
 * second argument followed by the third, and whose first stack frame names the second argument as
 * class and the first as file.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FireBaseCrashTest {

    @Test
    public void postExceptionRecordsTheScriptError() {
        FireBaseCrash.postException("Main.js", "home", "TypeError x");

        Throwable recorded = ShadowLog.getLogsForTag("FirebaseCrashlytics").get(0).throwable;
        assertEquals("homeTypeError x", recorded.getMessage());
        assertEquals("home", recorded.getStackTrace()[0].getClassName());
        assertEquals("Main.js", recorded.getStackTrace()[0].getFileName());
    }
}
