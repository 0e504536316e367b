/*
 * Checks that a change of music volume reaches the game as a percentage through evalString, and
 * that other streams, or a receiver created outside AppActivity, send nothing. Setup fixes music
 * at 7 and system at 3.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VolumeReceiverTest {

    @Before
    public void start() {
        Robolectric.buildActivity(AppActivity.class).setup();
        AudioManager audio = (AudioManager) AppActivity.app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        audio.setStreamVolume(AudioManager.STREAM_SYSTEM, 3, 0);
        // The percentage worked out below depends on this maximum of 15.
        assertEquals(15, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    private static Intent volumeChanged(int stream) {
        return new Intent(VolumeReceiver.ACTION_VOLUME_CHANGED).putExtra(VolumeReceiver.EXTRA_VOLUME_STREAM_TYPE, stream);
    }

    @Test
    public void musicVolumeReachesTheGame() {
        AppActivity.app.sendBroadcast(volumeChanged(AudioManager.STREAM_MUSIC));
        shadowOf(Looper.getMainLooper()).idle();

        // 7 of 15 is 46.67 percent and is sent as 46, so the value is truncated rather than
        // rounded.
        assertEquals("cc.talefun.SDKManager.nativeManager.changeSoundVolume(46)\n", logs("evalString"));
    }

    @Test
    public void systemVolumeAndAReceiverOutsideTheGameSendNothing() {
        // This goes through the registered receiver, but only STREAM_MUSIC is handed on.
        AppActivity.app.sendBroadcast(volumeChanged(AudioManager.STREAM_SYSTEM));
        // A receiver created here never got ACTION_IN_COCOS, so it ignores even a music change.
        new VolumeReceiver().onReceive(AppActivity.app, volumeChanged(AudioManager.STREAM_MUSIC));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", logs("evalString"));
    }
}
