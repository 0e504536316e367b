// Stand-in for the analytics plug-in that sends to ThinkingData, Firebase, Facebook and AppsFlyer.
// Their servers can't be had: every event is logged under the tag "AnalyticsControl", and the ids
// and user properties are kept in SharedPreferences.
package com.plugin.analytics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

import org.json.JSONObject;

public class AnalyticsControl {

    private static final String TAG = "AnalyticsControl";

    private static String thinkingKey;
    private static String thinkingServerUrl;

    public static void initAnalytics(Application application) {
        Log.i(TAG, "initAnalytics");
    }

    public static void activeThinkingData(Context context, String key, String serverUrl, boolean debug) {
        thinkingKey = key;
        thinkingServerUrl = serverUrl;
        Log.i(TAG, "activeThinkingData " + thinkingKey + " " + thinkingServerUrl + " " + debug);
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }

    public static void onDestroy() {
        Log.i(TAG, "onDestroy");
    }

    public static String getUserDistinctId(Context context) {
        SharedPreferences ids = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String id = ids.getString("distinctId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            ids.edit().putString("distinctId", id).apply();
        }
        return id;
    }

    public static String getUserId(Context context) {
        return context.getSharedPreferences(TAG, Context.MODE_PRIVATE).getString("userId", "");
    }

    public static void setUserId(Context context, String userId, boolean debug) {
        Log.i(TAG, "setUserId " + userId);
        context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit().putString("userId", userId).apply();
    }

    public static void sendEvent(String eventId, String json) {
        Log.i(TAG, "sendEvent " + eventId + " " + json);
    }

    public static void sendPurchaseEvent(Context context, float value, String currency, String json) {
        Log.i(TAG, "sendPurchaseEvent " + value + " " + currency + " " + json);
    }

    public static void sendFirebaseEvent(String eventId, Bundle parameters) {
        Log.i(TAG, "sendFirebaseEvent " + eventId + " " + describe(parameters));
    }

    public static void sendFacebookEvent(String eventId, Bundle parameters) {
        Log.i(TAG, "sendFacebookEvent " + eventId + " " + describe(parameters));
    }

    public static void sendAppsFlyerEvent(Context context, String eventId, Map<String, Object> parameters) {
        Log.i(TAG, "sendAppsFlyerEvent " + eventId + " " + parameters);
    }

    public static void setUserProperty(Context context, String key, String value) {
        setProperty(context, key, value, false);
    }

    public static void setOnceProperty(Context context, String key, String value) {
        setProperty(context, key, value, true);
    }

    public static void setUserProperties(Context context, JSONObject properties) {
        setProperties(context, properties, false);
    }

    public static void setOnceProperties(Context context, JSONObject properties) {
        setProperties(context, properties, true);
    }

    private static void setProperties(Context context, JSONObject properties, boolean once) {
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            setProperty(context, key, String.valueOf(properties.opt(key)), once);
        }
    }

    private static void setProperty(Context context, String key, String value, boolean once) {
        SharedPreferences properties = context.getSharedPreferences(TAG + ".userProperties", Context.MODE_PRIVATE);
        if (once && properties.contains(key)) {
            return;
        }
        Log.i(TAG, (once ? "setOnceProperty " : "setUserProperty ") + key + "=" + value);
        properties.edit().putString(key, value).apply();
    }

    /** The Bundle's keys in order, each with its value and the value's type. */
    private static String describe(Bundle parameters) {
        StringBuilder text = new StringBuilder("{");
        for (String key : new TreeSet<>(parameters.keySet())) {
            Object value = parameters.get(key);
            text.append(text.length() > 1 ? ", " : "").append(key).append('=').append(value)
                    .append(':').append(value.getClass().getSimpleName());
        }
        return text.append('}').toString();
    }
}
