// Stand-in for the ad mediation SDK's config. The config reads through its builder, so what the
// builder is told after build() is what AdControler sees.
package com.plugin;

import com.adListener.ConfigConstantListener;
import com.adListener.RewardedVideoListener;

public class SDKConfig {

    public enum LOGLEVEL { VERBOSE }

    public final SDKConfigBuilder builder;

    private SDKConfig(SDKConfigBuilder builder) {
        this.builder = builder;
    }

    public static class SDKConfigBuilder {

        public LOGLEVEL logLevel;
        public boolean adaptiveBanner = false;
        public boolean testServer = false;
        public ConfigConstantListener configConstantListener;
        public RewardedVideoListener rewardedVideoListener;

        public void setLogLevel(LOGLEVEL logLevel) {
            this.logLevel = logLevel;
        }

        public void fixBannerWidth() {
            adaptiveBanner = false;
        }

        public void useAdaptiveBanner() {
            adaptiveBanner = true;
        }

        public void useTestServer() {
            testServer = true;
        }

        public void setConfigConstantListener(ConfigConstantListener listener) {
            configConstantListener = listener;
        }

        public void setRewardedAdListener(RewardedVideoListener listener) {
            rewardedVideoListener = listener;
        }

        public SDKConfig build() {
            return new SDKConfig(this);
        }
    }
}
