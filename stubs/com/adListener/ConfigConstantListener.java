// Stand-in for the ad mediation SDK's listener of its config constants.
package com.adListener;

public interface ConfigConstantListener {

    void onConfigConstantReceived();
}
