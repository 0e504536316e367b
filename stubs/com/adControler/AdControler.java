// Stand-in for the ad mediation SDK: no ad server, no network and no ad shown. Ads are there once
// start() has been called, and every call is logged under the tag "AdControler".
package com.adControler;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.adListener.RewardedVideoListener;
import com.plugin.SDKConfig;

import java.util.Map;

import org.json.JSONObject;

public class AdControler {

    private static final String TAG = "AdControler";
    private static final int BANNER_HEIGHT_DP = 50;

    private static Activity activity;
    private static SDKConfig config;
    private static boolean started = false;
    private static boolean bannerShown = false;
    private static boolean inGameAdsShown = false;
    private static boolean personalizedAds = false;

    public static void init(Activity activity, SDKConfig config) {
        Log.i(TAG, "init");
        AdControler.activity = activity;
        AdControler.config = config;
        started = false;
        bannerShown = false;
        inGameAdsShown = false;
    }

    public static void start() {
        Log.i(TAG, "start");
        started = true;
        // The constants arrive a moment later, as a server's answer would.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (config.builder.configConstantListener != null) {
                    config.builder.configConstantListener.onConfigConstantReceived();
                }
            }
        });
    }

    /** No ad server here: the constants are what this SDK was configured with. */
    public static String getConfigConstant() {
        return new JSONObject(Map.of(
                "logLevel", String.valueOf(config.builder.logLevel),
                "adaptiveBanner", config.builder.adaptiveBanner,
                "testServer", config.builder.testServer,
                "personalizedAds", personalizedAds)).toString();
    }

    public static boolean isBannerReady() {
        return started;
    }

    public static boolean isInterstitialReady() {
        return started;
    }

    public static boolean isOpenAdsReady() {
        return started;
    }

    public static boolean isInGameAdsReady() {
        return started;
    }

    public static void showBanner(String adScene) {
        Log.i(TAG, "showBanner " + adScene);
        bannerShown = started;
    }

    public static void hideBanner() {
        Log.i(TAG, "hideBanner");
        bannerShown = false;
    }

    public static int getBannerHeight() {
        return bannerShown ? Math.round(BANNER_HEIGHT_DP * activity.getResources().getDisplayMetrics().density) : 0;
    }

    public static void showInGameAds(String adScene, String jsonAttr) {
        Log.i(TAG, "showInGameAds " + adScene + " " + jsonAttr);
        inGameAdsShown = started;
    }

    public static void hideInGameAds() {
        Log.i(TAG, "hideInGameAds");
        inGameAdsShown = false;
    }

    public static void showRewardVideo(String adScene) {
        Log.i(TAG, "showRewardVideo " + adScene);
        RewardedVideoListener listener = config.builder.rewardedVideoListener;
        if (listener == null) {
            return;
        }
        if (started) {
            listener.rewaredVideoCompleted();
        } else {
            listener.rewardVideoFailed();
        }
    }

    public static void showInterstitial(String adScene) {
        Log.i(TAG, "showInterstitial " + adScene);
    }

    public static void showOpenAds(String adScene) {
        Log.i(TAG, "showOpenAds " + adScene);
    }

    public static void setPersonalizedAds(boolean personalized) {
        Log.i(TAG, "setPersonalizedAds " + personalized);
        personalizedAds = personalized;
    }

    public static void onStart() {
        Log.i(TAG, "onStart");
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }

    public static void onStop() {
        Log.i(TAG, "onStop");
    }

    public static void onDestroy() {
        Log.i(TAG, "onDestroy");
    }
}
