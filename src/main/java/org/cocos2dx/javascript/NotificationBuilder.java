/*
 * Builds and posts a notification with a builder chosen by SDK level. Below O it uses a
 * NotificationCompat.Builder; from O it uses a Notification.Builder plus a channel whose id is the
 * tag. The setters return this for chaining and apply to whichever builder exists.
 * showNotification, called last, attaches a pending intent that opens the given intent with the
 * tag. It adds custom small and big layouts when the stored push type is "2" and the tag is 1,
 * creates the channel on O and later, and posts the notification.
 */
package org.cocos2dx.javascript;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.plugins.lib.base.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationBuilder {

	/**
	 * The constructor sets either mCompatBuilder or mBuilder and mChannel, never both, so every
	 * setter checks for null before using one.
	 */
	private Notification.Builder mBuilder = null;
	private NotificationCompat.Builder mCompatBuilder = null;
	private Context mContext = null;
	private NotificationChannel mChannel = null;

	public NotificationBuilder(Context context, int tag){

		mContext = context;

		// Tag 0 means a quiet notice. Below O it gets no default sound; from O its channel has low
		// importance and no sound.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

			mCompatBuilder = new NotificationCompat.Builder(context);
			if(tag != 0){
				mCompatBuilder.setDefaults(Notification.DEFAULT_SOUND);
			}
			mCompatBuilder.setAutoCancel(true);
		} else {

			// The channel id is the tag as text, for example tag 3 gives "3", which matches the
			// channel created below.
			mBuilder = new Notification.Builder(context, "" + tag);
			mBuilder.setAutoCancel(true);
			mBuilder.setDefaults(Notification.DEFAULT_SOUND);

			if(tag != 0){
				// Any tag other than 0 gets a channel with default importance and the default
				// notification sound.
				mChannel = new NotificationChannel("" + tag, "notice", NotificationManager.IMPORTANCE_DEFAULT);
				mChannel.enableLights(true);
				mChannel.setShowBadge(true);
				mChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
			} else {
				mChannel = new NotificationChannel("" + tag, "notice", NotificationManager.IMPORTANCE_LOW);
				mChannel.enableLights(true);
				mChannel.setShowBadge(true);
				mChannel.setSound(null, null);
			}

		}

	}

	public NotificationBuilder setIcon(int res){

		if(mCompatBuilder != null){
			mCompatBuilder.setSmallIcon(res);
		}
		if(mBuilder != null){
			mBuilder.setSmallIcon(res);
		}

		return this;
	}

	/**
	 * The resource is decoded into a bitmap using the resources of the context passed in, not
	 * mContext.
	 */
	public NotificationBuilder setLargeIcon(Context context, int res){


		if(mCompatBuilder != null){
			mCompatBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), res));
		}
		if(mBuilder != null){
			mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), res));
		}

		return this;
	}

	/**
	 * str must be a colour Color.parseColor accepts, such as "#FF8800"; any other text throws
	 * IllegalArgumentException.
	 */
	public NotificationBuilder setColor(String str){

		if(mCompatBuilder != null){
			mCompatBuilder.setColor(Color.parseColor(str));
		}

		if(mBuilder != null){
			// Always true here, since mBuilder is only created on O and later.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				mBuilder.setColor(Color.parseColor(str));
			}
		}

		return this;
	}

	public NotificationBuilder setContentTitle(String str){

		if(mCompatBuilder != null){
			mCompatBuilder.setContentTitle(str);
		}

		if(mBuilder != null){
			mBuilder.setContentTitle(str);
		}

		return this;
	}

	public NotificationBuilder setContentText(String str){

		if(mCompatBuilder != null){
			mCompatBuilder.setContentText(str);
		}

		if(mBuilder != null){
			mBuilder.setContentText(str);
		}

		return this;
	}

	/**
	 * A null intent shows nothing. The builders are built here, so every setter must be called
	 * before this.
	 */
	public void showNotification(Intent intent, int tag){

		if(intent == null)
			return;

		intent.putExtra("tag", tag);

		// The request code is always 0, so the update flag makes the pending intent carry this tag
		// and not the one of the notice shown before.
		int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;

		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, flags);

		NotificationManager manager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);

		// Index 0 is the small layout and index 1 the big one.
		List<Integer> views = this.getLayoutByTag();
		int smallResourceId = views.get(0);
		int bigResourceId = views.get(1);

		if(manager != null){

			// With nothing stored the push type is "2", so tag 1 gets the custom layouts unless
			// another value was saved.
			String value = new SharedPreferencesUtils(mContext, "NoticePushType").get("pushType", "2");

			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

				mBuilder.setContentIntent(pendingIntent);

				if(value.equals("2") && tag == 1){
					RemoteViews smallView = new RemoteViews(mContext.getPackageName(), smallResourceId);
					mBuilder.setCustomContentView(smallView);
					RemoteViews bigView = new RemoteViews(mContext.getPackageName(), bigResourceId);
					mBuilder.setCustomBigContentView(bigView);
				}

				// On O and later the channel must exist before a notification is posted on it.
				manager.createNotificationChannel(mChannel);
				// Every notice uses notification id 0, so a new one replaces the one shown before.
				manager.notify(0, mBuilder.build());

			} else {
				mCompatBuilder.setContentIntent(pendingIntent);

				if(value.equals("2") && tag == 1){
					RemoteViews smallView = new RemoteViews(mContext.getPackageName(), smallResourceId);
					mCompatBuilder.setCustomContentView(smallView);
					RemoteViews bigView = new RemoteViews(mContext.getPackageName(), bigResourceId);
					mCompatBuilder.setCustomBigContentView(bigView);
				}

				manager.notify(0, mCompatBuilder.build());
			}

		}

	}

	/**
	 * Gives the same two layouts whatever the tag.
	 */
	private List<Integer> getLayoutByTag(){

		List<Integer> list = new ArrayList<Integer>();

		list.add(R.layout.notification_small);
		list.add(R.layout.notification_big);

		return list;
	}

}
