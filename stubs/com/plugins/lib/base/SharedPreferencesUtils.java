// Stand-in for the plug-in library's SharedPreferences helper.
package com.plugins.lib.base;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {

    private final SharedPreferences preferences;

    public SharedPreferencesUtils(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String get(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
