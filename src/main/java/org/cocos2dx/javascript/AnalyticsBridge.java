/*
 * Static bridge from the script layer to AnalyticsControl and UAEventTools. init stores the
 * Activity in a static field, and most later calls pass it along. The lifecycle forwards run only
 * after that field is set. Event methods take a JSON string, convert it into a typed Bundle or a
 * map, and hand it to a per-destination send method. onEvent and onStandardEvent each fan one
 * event out to two of these. JSON errors are caught silently. Bundle-based sends still go out with
 * whatever keys were parsed before the error.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.plugin.analytics.AnalyticsControl;
import com.plugin.analytics.UAEventTools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调用统计和THINKING NATIVE SDK的JAVA代码
 */

public class AnalyticsBridge {
    /**
     * Null until init. getUserId, setAccount and the property setters pass it on without checking.
     */
    public static Activity activity;

    /**
     * The analytics SDK is initialised with the Application before ThinkingData is activated with
     * the given key and server URL.
     */
    public static void init(Activity mActivity,String flurry_key,String thinking_key,String thinking_server_url) {
        activity = mActivity;
        //初始化统计SDK
        AnalyticsControl.initAnalytics(activity.getApplication());
     
        //激活THINKINGDATA
        AnalyticsControl.activeThinkingData(activity,thinking_key,thinking_server_url, false);

    }

    /**
     * Each lifecycle forward is skipped until init has stored an activity.
     */
    public static void onResume() {
        if (activity!=null) {
            AnalyticsControl.onResume();
        }
    }

    public static void onPause() {
        if (activity!=null) {
            AnalyticsControl.onPause();
        }
    }

    public static void onDestroy() {
        if (activity!=null) {
            AnalyticsControl.onDestroy();
        }
    }

    public static String getUserDistinctId() {
        return AnalyticsControl.getUserDistinctId(activity);
    }

    public static String getUserId() {
        return AnalyticsControl.getUserId(activity);
    }

    public static void setAccount(String account_id) {
        AnalyticsControl.setUserId(activity,account_id,false);
    }

    /**
     * The raw JSON string goes to sendEvent unchanged, then the same pair is parsed again by
     * onFlurryEvent.
     */
    public static void onEvent(final String eventID, final String jsonStr) {
        AnalyticsControl.sendEvent(eventID, jsonStr);

        onFlurryEvent(eventID, jsonStr);
    }

    /**
     * Parses jsonStr and reads each key's value with getString into a local map. A malformed
     * string ends parsing at the first JSONException.
     */
    public static void onFlurryEvent(final String pEventID, final String jsonStr) {
        Map<String,String> jsonMap = new HashMap<String,String>();

        try {
            //解析json字符串，key-vlaue放入map对象
            JSONObject jsonObj = new JSONObject(jsonStr);
            Iterator<String> it = jsonObj.keys();
            while(it.hasNext()){
                String key = it.next();
                String value = jsonObj.getString(key);
                // Leaves out only a timed entry whose value is true. For example,
                // {"timed":"true","level":"3"} yields a map holding just level.
                if (key.equals("timed")&&value.equals("true")) {
                    //timed=true 不放入map
                }else {
                    jsonMap.put(key,value);
                }
            }

        } catch (JSONException e) {
        }
    }

    public static void logPurchaseEvent(final float value, final String curType, final String jsonstr) {
        AnalyticsControl.sendPurchaseEvent(activity,value,curType,jsonstr);
    }
            
    public static void setUserProperty(String firstKey,String secondKey) {
        AnalyticsControl.setUserProperty(activity,firstKey,secondKey);
    }

    /**
     * If jsonStr is not a JSON object, the exception is swallowed and no properties are sent.
     */
    public static void setUserProperties(String jsonStr) {
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            AnalyticsControl.setUserProperties(activity,jsonObj);
        }catch (JSONException e) {
        }
    }
    
    public static void setOnceProperty(String firstKey,String secondKey) {
        AnalyticsControl.setOnceProperty(activity,firstKey,secondKey);
    }

    public static void setOnceProperties(String jsonStr) {
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            AnalyticsControl.setOnceProperties(activity,jsonObj);
        }catch (JSONException e) {
        }
    }


    /**
     * Logs the level id, then forwards it to the UAEventTools singleton.
     */
    public static void levelCompleted(String levelID) {
        Log.d("levelCompleted", "levelCompleted: "+levelID);
        UAEventTools.getInstance().levelCompleted(levelID);
    }

    public static void onStart() {
    }

    public static void onStop() {
    }

    public static void setAccountName(String accountName) {

    }

    public static void setLevel(int level) {

    }

    public static void setGender(int gender) {

    }

    public static void setAge(int age) {

    }

    public static void setGameServer(String server) {

    }

    public static void onPurchase(String item, int number, int priceInVirtualCurrency) {

    }

    public static void onReward(int virtualCurrencyAmount, String reason) {

    }

    public static void onUse(String item, int number) {

    }

    public static void setAccountType(int type) {

    }

    public static void onBegin(String missionId) {

    }

    public static void onCompleted(String missionId) {

    }

    public static void onFailed(String missionId, String cause) {

    }


    /**
     * Each destination parses jsonString on its own: first Firebase, then Facebook.
     */
    public static void onStandardEvent(final String eventID, final String jsonString) {
        onFirebaseEvent(eventID, jsonString);
        onFaceBookEvent(eventID, jsonString);
    }

    public static void onFaceBookEvent(final String eventID, final String jsonString) {
        Bundle infoBundle = new Bundle();
        try {
            //解析json字符串，key-value放入Bundle
            JSONObject jsonObj = new JSONObject(jsonString);
            Iterator<String> it = jsonObj.keys();
            while(it.hasNext()){
                String key = it.next();
                // opt returns the value as parsed. Whole numbers that fit in an int come back as
                // Integer, larger ones as Long, and decimals as Double. Booleans, nested objects
                // and JSON null fall to the String.valueOf branch. For example,
                // {"score":5,"ratio":0.5,"win":true} puts int 5, double 0.5 and string "true".
                Object value = jsonObj.opt(key);
                if (value instanceof Double){
                    infoBundle.putDouble(key, Double.parseDouble(value.toString()));
                }else if(value instanceof Long){
                    infoBundle.putLong(key, Long.parseLong(value.toString()));
                }
                else if(value instanceof Integer){
                    infoBundle.putInt(key, Integer.parseInt(value.toString()));
                }
                else {
                    infoBundle.putString(key, String.valueOf(value));
                }
            }
        } catch (JSONException e) {
        }
        // Runs even when parsing failed, so the Bundle may be empty or partly filled.
        AnalyticsControl.sendFacebookEvent(eventID,infoBundle);
    }

    public static void onFirebaseEvent(final String eventID, final String jsonString) {
        Bundle infoBundle = new Bundle();
        try {
            //解析json字符串，key-value放入Bundle
            JSONObject jsonObj = new JSONObject(jsonString);
            Iterator<String> it = jsonObj.keys();
            while(it.hasNext()){
                String key = it.next();
                // Same type mapping as the Facebook path, so both destinations receive identical
                // Bundle contents for one event.
                Object value = jsonObj.opt(key);
                if (value instanceof Double){
                   infoBundle.putDouble(key, Double.parseDouble(value.toString()));
                }else if(value instanceof Long){
                   infoBundle.putLong(key, Long.parseLong(value.toString()));
                }
                else if(value instanceof Integer){
                    infoBundle.putInt(key, Integer.parseInt(value.toString()));
                }
                else {
                    infoBundle.putString(key, String.valueOf(value));
                }
            }
        } catch (JSONException e) {
        }
        // Sent whether or not parsing succeeded, as with the Facebook path.
        AnalyticsControl.sendFirebaseEvent(eventID,infoBundle);
    }

    public static void onAppsFlyerEvent(final String eventID, final String jsonString) {
        Bundle infoBundle = new Bundle();
        // A TreeMap keeps entries ordered by key. It is this map, not the Bundle, that is passed
        // to sendAppsFlyerEvent.
        Map<String,Object> jsonMap = new TreeMap<String,Object>();
        try {
            //解析json字符串，key-vlaue放入map对象
            JSONObject jsonObj = new JSONObject(jsonString);
            Iterator<String> it = jsonObj.keys();
            while(it.hasNext()){
                String key = it.next();
                Object value = jsonObj.opt(key);
                if (value instanceof Double){
                    infoBundle.putDouble(key, Double.parseDouble(value.toString()));
                }else if(value instanceof Long){
                    infoBundle.putLong(key, Long.parseLong(value.toString()));
                }
                else if(value instanceof Integer){
                    infoBundle.putInt(key, Integer.parseInt(value.toString()));
                }
                else {
                    infoBundle.putString(key, String.valueOf(value));
                }
                // Stores the raw parsed object, so numbers keep their Integer, Long or Double type
                // in the map.
                jsonMap.put(key,value);
            }
        } catch (JSONException e) {
        }
        // Invalid JSON leaves the map empty or partial, but the send still happens with the stored
        // activity.
        AnalyticsControl.sendAppsFlyerEvent(activity,eventID,jsonMap);
    }

    public static void onChargeRequest(String orderId, String product, int price, String currency, int coin, String payment) {

    }

    public static void onChargeSuccess(String orderId) {

    }

    public static void endTimedEvent(final String eventID) {
    }

}
