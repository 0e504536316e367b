// Stand-in for the analytics plug-in's user-acquisition events: each event is logged under the tag
// "UAEventTools".
package com.plugin.analytics;

import android.util.Log;

public class UAEventTools {

    private static final UAEventTools INSTANCE = new UAEventTools();

    public static UAEventTools getInstance() {
        return INSTANCE;
    }

    public void levelCompleted(String levelId) {
        Log.i("UAEventTools", "levelCompleted " + levelId);
    }
}
