// Stand-in for the ad mediation SDK's rewarded video listener.
package com.adListener;

public interface RewardedVideoListener {

    void rewaredVideoCompleted();

    void rewardedVideoReady();

    void rewardVideoFailed();
}
