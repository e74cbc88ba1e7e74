/*
 * Robolectric tests for the plug-in's native helpers: picking an image, scheduling and posting
 * notifications, and reading or requesting permissions. Each test checks what the game's scripts
 * would receive, using the UnityMessages rule, which captures the printed UnitySendMessage lines;
 * its take() first runs the main looper, then drains the lines. Most tests start a
 * UnityPlayerActivity first, whose stub sets itself as UnityPlayer.currentActivity.
 */
package com.welsanix.android;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import testing.Gallery;
import testing.UnityMessages;

@RunWith(RobolectricTestRunner.class)
public class NativeHelpersTest {
    /**
     * Class name given as the activity to open when a notification is tapped; the tap test checks
     * that the launched intent targets it.
     */
    private static final String UNITY = UnityPlayerActivity.class.getName();
    /**
     * Swaps System.out for a buffer before each test and restores it afterwards, so each test sees
     * only its own messages.
     */
    @Rule
    public final UnityMessages unity = new UnityMessages();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void imagePickerSendsThePickedPathTheErrorOrEmptyOnBack() {
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        // The asserts below expect the picker to have launched its pick intent by the end of
        // setup(), before any result is delivered.
        ActivityController<ImagePicker> picker = Robolectric.buildActivity(ImagePicker.class).setup();
        Intent pick = shadowOf(picker.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Three outcomes are delivered in order: a result carrying a URI, a cancel with no data,
        // then a press of back. Each is expected to send one message.
        shadowOf(picker.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/cat.jpg")));
        shadowOf(picker.get()).receiveResult(pick, Activity.RESULT_CANCELED, null);
        picker.get().onBackPressed();
        // The messages come in delivery order. The back press sends an empty message, so its line
        // ends in the separating space.
        assertEquals(asList("AndroidNativeListner ImagePickerCallback /sdcard/DCIM/cat.jpg",
                "AndroidNativeListner ImagePickerCallback Error: In Finding Image Path",
                "AndroidNativeListner ImagePickerCallback "), unity.take());
        assertTrue(picker.get().isFinishing());
    }

    @Test
    public void notificationIsScheduledPostedAndTapOpensTheActivity() throws Exception {
        // Gives the notification code a live Unity activity, as the other notification test also
        // does.
        UnityMessages.startUnity();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Application.ALARM_SERVICE);
        ShadowAlarmManager alarms = shadowOf(alarmManager);
        ShadowNotificationManager posted = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE));
        // Taken before scheduling, so that the trigger time minus now gives the requested delay.
        long now = System.currentTimeMillis();
        // The asserts below tie these arguments to the result: 60 becomes a trigger about 60 s
        // away, 7 the notification id, "chime" the raw sound, and Color.BLUE the accent colour.
        NotificationHandler.setNotification("", "Title", "Text", 60, 7, UNITY, "app_icon", "app_icon", "chime", "app_icon", true, Color.BLUE);
        NotificationHandler.setNotification("", "Other", "More", 120, 8, UNITY, "app_icon", "app_icon", "", "", false, Color.RED);
        assertEquals(asList("AndroidNativeListner NotificationSetCallback Notification Set Successfuly",
                "AndroidNativeListner NotificationSetCallback Notification Set Successfuly"), unity.take());
        // The asserts expect this alarm to be the 60-second one, not the 120-second one.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // Seconds with a tolerance of 1. For example, a trigger 60 004 ms after now gives 60.004,
        // which passes.
        assertEquals(60, (alarm.triggerAtTime - now) / 1000.0, 1);
        // The loop ends only because each fired alarm leaves the scheduled list. Firing both
        // alarms posts notifications 7 and 8.
        while (alarms.peekNextScheduledAlarm() != null) {
            alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        }
        // Drops any messages sent while the alarms fired, so later checks start from empty.
        unity.take();
        assertEquals(2, posted.size());
        Notification notification = posted.getNotification(7);
        assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Text", notification.extras.getString(Notification.EXTRA_TEXT));
        // Resolves the drawable id by name, the same way a name such as "app_icon" must be
        // resolved into a resource.
        int icon = app.getResources().getIdentifier("app_icon", "drawable", app.getPackageName());
        assertEquals(icon, notification.getSmallIcon().getResId());
        assertTrue(notification.getLargeIcon() != null && notification.extras.get(Notification.EXTRA_PICTURE) != null);
        assertEquals(Uri.parse("android.resource://" + app.getPackageName() + "/raw/chime"), notification.sound);
        assertEquals(Color.BLUE, notification.color);

        // Plays the user's tap. Robolectric records the started activity on the application
        // shadow.
        notification.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(UNITY, tap.getComponent().getClassName());
        // Launches the activity with the tap intent. After that, the id is reported once (7), and
        // a second read gives -1.
        Robolectric.buildActivity(UnityPlayerActivity.class, tap).setup();
        assertEquals(7, NotificationHandler.getNotificationID());
        assertEquals(-1, NotificationHandler.getNotificationID());

        // A 300-second alarm is scheduled and then cancelled by id. The earlier alarms were
        // already fired, so none remain.
        NotificationHandler.setNotification("", "Later", "Text", 300, 9, UNITY, "app_icon", "", "", "", false, 0);
        NotificationHandler.cancelPendingNotification(9);
        assertEquals(0, alarms.getScheduledAlarms().size());
        NotificationHandler.cancelAllNotification();
        assertEquals(0, posted.size());
    }

    @Test
    public void notificationWithoutSmallIconIsStillSet() {
        UnityMessages.startUnity();
        // No small icon name is given. The callback reports the missing icon, yet one alarm is
        // still scheduled, and with no tap the id reads -1.
        NotificationHandler.setNotification("", "Title", "Text", 5, 3, UNITY, "", "", "", "", false, 0);
        assertEquals(asList("AndroidNativeListner NotificationSetCallback Please Provide Small Icon Resource"), unity.take());
        assertEquals(1, shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE)).getScheduledAlarms().size());
        assertEquals(-1, NotificationHandler.getNotificationID());
    }

    /**
     * Builds the expected status-callback line, such as "...Internal
     * READ_PHONE_STATE:PERMISSION_GRANTED".
     */
    private static String status(String permission, String status) {
        return "NukePermissionGranter permissionRequestStatusCallbackInternal " + permission + ":" + status;
    }

    @Test
    public void permissionStatusIsGrantedDeniedOrBlocked() throws Exception {
        Activity activity = UnityMessages.startUnity();
        // Sets up the three cases: storage is not granted and shows no rationale, phone state is
        // granted, and location is not granted but shows a rationale.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        // Indices 0, 1 and 2 map to WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE and
        // ACCESS_FINE_LOCATION, as the expected list shows. Not granted with no rationale reads as
        // BLOCKED.
        for (int permission = 0; permission < 3; permission++) {
            PermissionManager.getPermissionStatus(activity, permission);
        }
        assertEquals(asList(status("WRITE_EXTERNAL_STORAGE", "PERMISSION_BLOCKED"), status("READ_PHONE_STATE", "PERMISSION_GRANTED"),
                status("ACCESS_FINE_LOCATION", "PERMISSION_DENIED")), unity.take());
    }

    /**
     * Requests a permission and discards what was sent before the reply. It then plays the system
     * dialog's answer through the request-permissions extras, using 0 for granted and -1 for
     * denied as PackageManager defines them, and returns only the messages caused by that answer.
     */
    private List<String> answer(Activity activity, int permission, boolean granted) throws Exception {
        PermissionManager.grantPermission(activity, permission);
        unity.take();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
                        new String[]{PermissionManager.getPermissionStringFromEnumInt(permission)})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{granted ? 0 : -1}));
        return unity.take();
    }

    @Test
    public void grantPermissionAsksAndReportsTheAnswer() throws Exception {
        Activity activity = UnityMessages.startUnity();
        String callback = "NukePermissionGranter permissionRequestCallbackInternal ";
        assertEquals(asList(callback + "READ_PHONE_STATE:PERMISSION_GRANTED"), answer(activity, 1, true));
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        // A denial while the rationale flag is true reads as DENIED. With the flag false, the same
        // denial reads as DONT_ASK_DENIED.
        assertEquals(asList(callback + "ACCESS_FINE_LOCATION:PERMISSION_DENIED"), answer(activity, 2, false));
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false);
        assertEquals(asList(callback + "ACCESS_FINE_LOCATION:PERMISSION_DONT_ASK_DENIED"), answer(activity, 2, false));
        // A cancelled request brings empty arrays: still answered, and the fragment goes.
        PermissionManager.grantPermission(activity, 2);
        unity.take();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(asList(callback + "ACCESS_FINE_LOCATION:PERMISSION_DONT_ASK_DENIED"), unity.take());
        assertEquals(0, activity.getFragmentManager().getFragments().size());
        // With storage already granted, index 0 gets the longer ALREADY_GRANTED form. Index 5,
        // which no other call uses, gets ERROR:PERMISSION_DENIED.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionManager.grantPermission(activity, 0);
        PermissionManager.grantPermission(activity, 5);
        assertEquals(asList(callback + "ALREADY_GRANTED:PERMISSION_GRANTED:WRITE_EXTERNAL_STORAGE", callback + "ERROR:PERMISSION_DENIED"),
                unity.take());
    }
}
