/*
 * Static facade that lets the Cocos2d-x JavaScript layer drive AdControler. init sets logging and
 * banner width on a shared SDKConfig builder, builds it and passes the config to AdControler.init.
 * start then turns on adaptive banners, starts AdControler and registers a config listener and a
 * reward-video listener on the same builder. Those listeners push events back to the script
 * SDKManager through runOnGLThread and evalString. The show, hide and ready methods forward
 * directly to AdControler with the ad scene string, so init has to run before any of them.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.adControler.AdControler;
import com.adListener.ConfigConstantListener;
import com.adListener.RewardedVideoListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.plugin.SDKConfig;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AdsBridge {
    
    /**
     * Shared by init, start, useCNServer and the listener setters. Settings applied before init
     * calls build() are included in the config handed to AdControler.init.
     */
    private static SDKConfig.SDKConfigBuilder builder = new SDKConfig.SDKConfigBuilder();
    /**
     * Only start sets this, and nothing here resets it, so once it is true it stays true.
     */
    public static boolean s_isStart = false;

    /**
     * The five codes 1 to 5 are matched by onLifeCycleEvent. The fields are public and not final,
     * so reassigning one changes which AdControler hook that code reaches.
     */
    public static int EVENT_TYPE_START = 1;
    public static int EVENT_TYPE_STOP = 2;
    public static int EVENT_TYPE_RESUME = 3;
    public static int EVENT_TYPE_PAUSE = 4;
    public static int EVENT_TYPE_DESTROY = 5;
    /**
     * Verbose logging and fixed banner width are put on the builder before build(), so they are
     * part of the config AdControler.init receives.
     */
    public static void init(Activity activity, RelativeLayout bannerContainer, boolean isTablet){
        builder.setLogLevel(SDKConfig.LOGLEVEL.VERBOSE);
        builder.fixBannerWidth();
        AdControler.init(activity,builder.build());
    }

    /**
     * Sets the adaptive-banner option, starts AdControler and then registers both listeners on the
     * builder.
     */
    public static void start(){
        builder.useAdaptiveBanner();
        AdControler.start();
        s_isStart = true;

        setConfigConstantListener();
        setRewardVideoListener();
    }

    /**
     * The test-server flag is set on the shared builder, so it only lands in a built config if
     * this runs before init. The AppLovin calls use AppActivity.app as context, turn on verbose
     * logging and open the mediation debugger.
     */
    public static void useCNServer(){
        builder.useTestServer();
        AppLovinSdkSettings settings = new AppLovinSdkSettings(AppActivity.app);
        AppLovinSdk.getInstance(AppActivity.app).getSettings().setVerboseLogging(true);
        AppLovinSdk.getInstance("YOUR_APPLOVIN_SDK_KEY",settings,AppActivity.app).showMediationDebugger();
    }

    public static void showBottomADBannar(String adScene){
        AdControler.showBanner(adScene);
    }
          
    public static void hiddenBottomADBannar(){
        AdControler.hideBanner();
    }

    /**
     * Uses the same showBanner call as the bottom banner, so both show paths behave the same for a
     * given scene.
     */
    public static void showNativeADBannar(String adScene){
        AdControler.showBanner(adScene);
    }

    public static void showInGameAD(String adScene, String jsonAttr) {
        AdControler.showInGameAds(adScene, jsonAttr);
    }

    public static boolean isInGameADready(){
        return AdControler.isInGameAdsReady();
    }

    public static void hiddenInGameAD(){
        AdControler.hideInGameAds();
    }

    public static void showInterstitialAD(){
    }

    public static void hiddenNativeADBannar(){
        AdControler.hideBanner();

    }

    public static boolean isInterstitialReady(){
        return AdControler.isInterstitialReady();
       
    }

    public static boolean isBannerReady(){
        return AdControler.isBannerReady();
    }

    /**
     * Reports the same banner readiness as isBannerReady.
     */
    public static boolean isNativeBannerReady(){
        return AdControler.isBannerReady();
    }

    /**
     * Nothing here reassigns this. The reward callback is therefore formatted as
     * onRewardVideoCallback() with no argument.
     */
    private static String rewardVideoValue = "";
    public static void setConfigConstantListener() {
        builder.setConfigConstantListener(new ConfigConstantListener() {
            @Override
            public void onConfigConstantReceived() {
                // Hops onto the Cocos GL thread before evalString, because the JavaScript engine
                // is driven from that thread.
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // The config text is inserted raw through %s, so it must already be a
                        // valid script expression. A null result is formatted as
                        // setConfigConstant(null).
                        Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.talefun.SDKManager.setConfigConstant(%s)", getConfigConstant()));
                    }
                });
            }
        });
    }
    public static String getConfigConstant() {
        // AdControler.getConfigConstant is called twice, once for the log line and once for the
        // returned value.
        System.out.println("logOrgPlatform getServerConfigConstant " + AdControler.getConfigConstant());
        return AdControler.getConfigConstant();
    }

    public static void setRewardVideoListener() {
        builder.setRewardedAdListener(new RewardedVideoListener() {
            @Override
            public void rewaredVideoCompleted() {
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.talefun.SDKManager.onRewardVideoCallback(%s)", rewardVideoValue));
                    }
                });
            }

            @Override
            public void rewardedVideoReady() {

            }

            @Override
            public void rewardVideoFailed() {
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.talefun.SDKManager.onRewardVideoFailedCallback()");
                    }
                });
            }
        });
    }
 /**
  * Compares eventType against the five codes in order and calls the matching AdControler hook. For
  * example, 3 calls onResume. Any unmatched value does nothing.
  */
 public static void onLifeCycleEvent(int eventType) {
     if (EVENT_TYPE_START == eventType) {
         AdControler.onStart();
     }else if (EVENT_TYPE_STOP ==eventType) {
         AdControler.onStop();
     }else if(EVENT_TYPE_RESUME ==eventType ) {
         AdControler.onResume();
     }else if(EVENT_TYPE_PAUSE ==eventType) {
         AdControler.onPause();
     }else if(EVENT_TYPE_DESTROY ==eventType ){
         AdControler.onDestroy();
     }
 }

    public static boolean isOpenAdReady() {
        return   AdControler.isOpenAdsReady();
    }


    public static void showOpenAd(String adScene) {
        AdControler.showOpenAds(adScene);
    }


    public static void showRewardVideo(String adScene){
    }


    public static void showRewardVideoWithAdScene(String adScene) {
        AdControler.showRewardVideo(adScene);

    }


    public static void showInterstitialADWithAdScene(String adScene) {
        AdControler.showInterstitial(adScene);
    }
    public static void showOpenAdWithAdScene(String adScene) {
        AdControler.showOpenAds(adScene);
    }

    /**
     * Always passes true; there is no way to turn personalized ads off through this method.
     */
    public static void setPersonalizedAds() {
        AdControler.setPersonalizedAds(true);
    }

    public static int getBannerHeight() {
        return AdControler.getBannerHeight();
    }

    public static void hiddenAllAds(){
    }

}
