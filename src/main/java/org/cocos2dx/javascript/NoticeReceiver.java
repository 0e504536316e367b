package org.cocos2dx.javascript;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by the alarm that Notice sets below API 26, with the notice's tag as the extra "tag".
 */
public class NoticeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        showNotice(context, intent.getIntExtra("tag", 0));
    }

    /**
     * Shows the notice for a tag, as both the alarm and AlarmService's job do. Tapping it opens
     * AppActivity.
     */
    public static void showNotice(Context context, int tag) {
        new NotificationBuilder(context, tag)
                .setIcon(R.mipmap.ic_launcher)
                .setLargeIcon(context, R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.notice_title))
                .setContentText(context.getString(R.string.notice_text))
                .showNotification(new Intent(context, AppActivity.class), tag);
    }
}
