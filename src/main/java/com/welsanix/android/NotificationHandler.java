/*
 * Schedules local notifications from Unity and posts them when the alarm fires. setNotification
 * packs the title, message, icon and image names, sound, vibration and color into extras of a
 * broadcast aimed at this receiver, then sets an RTC_WAKEUP alarm sec seconds ahead. onReceive
 * reads those extras back, turns the resource names into drawable IDs, and posts a notification
 * whose tap opens the named activity with a "notificationID" extra. getNotificationID later reads
 * that extra from the current activity, and cancelPendingNotification drops an alarm by its ID.
 * The extra keys must match exactly between setNotification and onReceive.
 */
package com.welsanix.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

public class NotificationHandler extends BroadcastReceiver {

	public static void cancelAllNotification(){
		Activity activity=UnityPlayer.currentActivity;
		NotificationManager nManager=(NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);
		nManager.cancelAll();
	}

	/**
	 * The PendingIntent is rebuilt with the same target class and request code that
	 * setNotification used. Extras play no part in matching, so AlarmManager.cancel finds and
	 * removes the scheduled alarm for that ID.
	 */
	public static void cancelPendingNotification(int _notificationID){
		Activity activity=UnityPlayer.currentActivity;
		Intent notifyIntent = new Intent(activity,NotificationHandler.class);
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(activity, _notificationID,notifyIntent, 0);
        alarmManager.cancel(alarmIntent);
	}

	/**
	 * The method returns the ID carried by the tapped notification, or -1 when the intent has no
	 * such extra. It then writes "-1" back, so a second call returns -1 until another tap arrives.
	 */
	public static int getNotificationID(){
		Activity activity=UnityPlayer.currentActivity;
        int pendingNotificationID=-1;
		Intent intent=activity.getIntent();
		Bundle bundle=intent.getExtras();
		if(bundle!=null){
			String nid=bundle.getString("notificationID");
			if(nid!=null)
				pendingNotificationID=Integer.parseInt(nid);
		}	
		activity.getIntent().putExtra("notificationID", "-1");
		return pendingNotificationID;
	}

    public static void setNotification(String path,String title,String msg,int sec,int notificationID,String activityName,String largeIcon,
    		String smallIcon,String soundResourceName,String imagePath,boolean vibration,int color){
    	
    	Activity activity=UnityPlayer.currentActivity;
		Calendar calendar=Calendar.getInstance();
		// For example, sec = 30 gives a wall-clock time 30 000 ms after now, in milliseconds.
		calendar.add(Calendar.SECOND, sec);
		long after= calendar.getTimeInMillis();
		
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		Intent notifyIntent = new Intent(activity,NotificationHandler.class);

		notifyIntent.putExtra("title", title);
		notifyIntent.putExtra("message", msg);
		notifyIntent.putExtra("seconds", sec);
		notifyIntent.putExtra("notificationId", notificationID);
		notifyIntent.putExtra("activityy", activityName);
		notifyIntent.putExtra("l_icon", largeIcon);
		notifyIntent.putExtra("s_icon", smallIcon);
		notifyIntent.putExtra("soundResource", soundResourceName);
		notifyIntent.putExtra("imagePath",imagePath);
		notifyIntent.putExtra("vibrate",vibration);
		notifyIntent.putExtra("color",color);

		// The request code is the notification ID, so a new alarm with the same ID replaces the
		// earlier one, and FLAG_UPDATE_CURRENT gives it the new extras.
		PendingIntent alarmIntent = PendingIntent.getBroadcast(activity, notificationID,notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.set(AlarmManager.RTC_WAKEUP, after, alarmIntent);
		
		// The alarm is set either way. This only tells Unity whether a small icon name was given;
		// onReceive uses the app's icon when it is empty.
		if(smallIcon.equals(""))
			UnityPlayer.UnitySendMessage("AndroidNativeListner", "NotificationSetCallback", "Please Provide Small Icon Resource");
		else
			UnityPlayer.UnitySendMessage("AndroidNativeListner", "NotificationSetCallback", "Notification Set Successfuly");
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		int resourceID=0;
		
		// When an extra is missing, the ID and the color default to 0 and vibration defaults to
		// false.
		int id = intent.getIntExtra("notificationId",0);
		int color=intent.getIntExtra("color", 0);
		 String title = intent.getStringExtra("title");
		 String message = intent.getStringExtra("message");
		 String smallIconres=intent.getStringExtra("s_icon");
		 String largeIconres=intent.getStringExtra("l_icon");
		 String activityName=intent.getStringExtra("activityy");
		 String soundResourceName=intent.getStringExtra("soundResource");
		 String imagePath=intent.getStringExtra("imagePath");
		 boolean vibration=intent.getBooleanExtra("vibrate", false);

		 Resources res=context.getResources();

		 Notification.Builder builder;
		Notification notification;

		Class activityClass=null;

			try {
			// activityName must be a fully qualified class name. A lookup failure prints the stack
			// trace and leaves activityClass null.
			activityClass = Class.forName(activityName);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
			// An activity name that names no class leaves the tap with nothing to open.
			Intent tapIntent = activityClass != null ? new Intent(context, activityClass) : new Intent();
			tapIntent.putExtra("notificationID",""+id);
			// With these flags, an instance of the activity that is already on top is reused
			// rather than a new one being started.
			tapIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Using the ID as the request code gives each notification its own tap intent, and
		// FLAG_UPDATE_CURRENT refreshes its "notificationID" extra.
		PendingIntent tapPendingIntent = PendingIntent.getActivity(context, id,tapIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			builder = new Notification.Builder(context);
		Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle();
		// Any exception while loading the big picture is swallowed, and the notification is still
		// posted.
		try {
			if (imagePath != null && imagePath.length() > 0) {
				// getIdentifier returns 0 when no drawable has that name.
				resourceID =res.getIdentifier(imagePath, "drawable", context.getPackageName());
				bigPictureStyle.bigPicture(getBitMap(context,resourceID));
				bigPictureStyle.setSummaryText(message);
			}
		}catch(Exception e) {}

			builder.setContentIntent(tapPendingIntent).setWhen(System.currentTimeMillis()).setAutoCancel(true).setContentTitle(title).setContentText(message);
		builder.setColor(color);
		if(smallIconres != null && smallIconres.length() > 0){
			resourceID=res.getIdentifier(smallIconres, "drawable", context.getPackageName());
			builder.setSmallIcon(resourceID);
		} else {
			// When no small icon name is given, the app's own launcher icon is used.
			builder.setSmallIcon(context.getApplicationInfo().icon);
		}
		if(largeIconres != null && largeIconres.length() > 0){
			resourceID=res.getIdentifier(largeIconres, "drawable", context.getPackageName());
			Bitmap largeIcon=BitmapFactory.decodeResource(res, resourceID);
			builder.setLargeIcon(largeIcon);
		}
		// The LED shows green, 3000 ms on and 3000 ms off.
		builder.setLights(Color.GREEN, 3000, 3000);

			if (imagePath != null && imagePath.length() > 0) {
					builder.setStyle(bigPictureStyle);
			}
		if(soundResourceName!=null && soundResourceName.length()>0){
			Uri sound=Uri.parse("android.resource://"+context.getPackageName()+"/raw/"+soundResourceName);
			builder.setSound(sound);
		}

			notification=builder.build();
			notification.contentIntent =tapPendingIntent;
			// Posting under the same ID replaces any notification already shown with that ID.
			notificationManager.notify(id, notification);
	}
	
	/**
	 * Decodes the drawable with the given resource ID into a Bitmap.
	 */
	private Bitmap getBitMap(Context context,int drawableId){
		Resources res = context.getResources();
		return BitmapFactory.decodeResource(res, drawableId);
	}

}
