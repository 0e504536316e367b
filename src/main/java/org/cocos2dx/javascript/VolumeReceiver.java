/*
 * Watches volume broadcasts and forwards music volume changes to the game's JavaScript as a
 * percentage. onReceive, synchronized on the receiver, passes music stream events to
 * handleChangeListener and other volume events as the system stream. The last level seen for each
 * stream is kept in fields, so repeated levels are ignored. Only music changes reach
 * volumeChangeCallBack, and its script runs only after an ACTION_IN_COCOS broadcast has set
 * isGame.
 */
package org.cocos2dx.javascript;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class VolumeReceiver extends BroadcastReceiver {

    public static final String ACTION_VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION";
    public static final String ACTION_IN_COCOS = "ACTION_IN_COCOS";
    public static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    /**
     * Last levels seen; starting at 0 means a first event at level 0 is ignored.
     */
    int musicVoice = 0;
    int systemVoice = 0;
    /**
     * Maximum of the music stream, read again on each event.
     */
    int maxVoice = 0;

    private boolean isGame = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        synchronized (this) {
            if(ACTION_VOLUME_CHANGED.equals(intent.getAction())) {
                if(intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC){
                    handleChangeListener(context, AudioManager.STREAM_MUSIC);
                } else if(ACTION_VOLUME_CHANGED.equals(intent.getAction())) {
                    handleChangeListener(context, AudioManager.STREAM_SYSTEM);
                }
            } else if(ACTION_IN_COCOS.equals(intent.getAction())) {
                handleChangeIsGameListener();
            }
        }
    }

    public void handleChangeListener(Context ctxt, int type){

        AudioManager am = (AudioManager)ctxt.getSystemService(Context.AUDIO_SERVICE);
        maxVoice = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        if(am != null){

            int current = am.getStreamVolume(type);

            // System changes are only recorded; nothing is sent for them.
            if(type == AudioManager.STREAM_SYSTEM){

                if(systemVoice == current)
                    return;

                systemVoice = current;

            } else if(type == AudioManager.STREAM_MUSIC){

                if(musicVoice == current)
                    return;

                musicVoice = current;

                volumeChangeCallBack(ctxt);
            }

        }
    }

    public void volumeChangeCallBack(Context ctxt){
        // Integer division: level 7 of a maximum of 15 gives 700 / 15 = 46.
        final int progress = musicVoice * 100 / maxVoice;
        // isGame is read when the task runs on the GL thread, not when it is posted.
        AppActivity.app.runOnGLThread(new Runnable() {
            @Override
            public void run() {

                if(isGame)
                    Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.talefun.SDKManager.nativeManager.changeSoundVolume(%s)", progress));
            }
        });
    }

    private void handleChangeIsGameListener(){
        // Once set, isGame is never reset in this class.
        isGame = true;
    }
}
