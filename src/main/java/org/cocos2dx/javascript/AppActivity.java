/*
 * Sets up the game's native bridges when the activity is created and hands each later lifecycle
 * step on to the ad and analytics bridges. onCreate first sets up notices. It then lays a
 * full-screen RelativeLayout over the game view to hold banners and works out a tablet flag from
 * the screen size class before starting the ad bridge. The pay bridge is set up in a fixed order:
 * SDK first, then its listener, then the local product list. A VolumeReceiver hears volume changes
 * and the broadcast that marks the game view as running, and it is unregistered again in
 * onDestroy.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: it starts the bridges that the game's scripts call, and hands the lifecycle
 * on to the ad and analytics SDKs.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Holds the most recently created instance; tests reach the live activity through it, and
     * onDestroy leaves it set.
     */
    public static AppActivity app;

    private VolumeReceiver volumeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;

        Notice.init(this);

        RelativeLayout bannerContainer = new RelativeLayout(this);
        addContentView(bannerContainer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The masked size class is compared with >=, so both large and extra-large screens count
        // as tablets, while small and normal screens give false.
        boolean isTablet = (getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        AdsBridge.init(this, bannerContainer, isTablet);

        AnalyticsBridge.init(this, getString(R.string.flurry_key), getString(R.string.thinking_key),
                getString(R.string.thinking_server_url));

        GooglePayBridge.initPaySdk(this, false);
        GooglePayBridge.setPayLisenter();
        // Fills GooglePayBridge.localProductList; AppActivityTest expects three entries, the first
        // with shopItemId gem_100.
        GooglePayBridge.readLoaclProduct(this);

        volumeReceiver = new VolumeReceiver();
        IntentFilter filter = new IntentFilter(VolumeReceiver.ACTION_VOLUME_CHANGED);
        filter.addAction(VolumeReceiver.ACTION_IN_COCOS);
        // The receiver must be registered before the ACTION_IN_COCOS broadcast below, since a
        // broadcast only reaches receivers registered when it is sent.
        ContextCompat.registerReceiver(this, volumeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // The game view is up: music volume changes may now reach the game.
        sendBroadcast(new Intent(VolumeReceiver.ACTION_IN_COCOS).setPackage(getPackageName()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdsBridge.onLifeCycleEvent(AdsBridge.EVENT_TYPE_START);
        AnalyticsBridge.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsBridge.onLifeCycleEvent(AdsBridge.EVENT_TYPE_RESUME);
        AnalyticsBridge.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdsBridge.onLifeCycleEvent(AdsBridge.EVENT_TYPE_PAUSE);
        AnalyticsBridge.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdsBridge.onLifeCycleEvent(AdsBridge.EVENT_TYPE_STOP);
        AnalyticsBridge.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdsBridge.onLifeCycleEvent(AdsBridge.EVENT_TYPE_DESTROY);
        AnalyticsBridge.onDestroy();
        GooglePayBridge.onDestroy();
        // Undoes the registration made in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(volumeReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed on to the pay bridge, whatever its request code.
        GooglePayBridge.onActivityResult(requestCode, resultCode, data);
    }
}
