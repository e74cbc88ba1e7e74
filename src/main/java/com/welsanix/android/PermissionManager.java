/*
 * Lets Unity check and request one of three runtime permissions, picked by integer code, and
 * reports the results as strings to the Unity object "NukePermissionGranter". getPermissionStatus
 * only checks the permission, reporting GRANTED, DENIED or BLOCKED through the status callback.
 * grantPermission either reports an existing grant at once or adds a viewless fragment. That
 * fragment's onStart asks for the permission, and its result handler reports the outcome through
 * the request callback and then removes the fragment. Both paths map the code through
 * getPermissionStringFromEnumInt, and the last messages sent are kept in the static PERMISSION and
 * PERMISSION_STATUS fields.
 */
package com.welsanix.android;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

public class PermissionManager {

    // Unity game object and methods that receive the permission callbacks
    private static final String UNITY_CALLBACK_GAMEOBJECT_NAME = "NukePermissionGranter";
    private static final String UNITY_CALLBACK_METHOD_NAME = "permissionRequestCallbackInternal";
    private static final String UNITY_CALLBACK_PERMISSION_STATUS_METHOD_NAME = "permissionRequestStatusCallbackInternal";

    /**
     * These suffixes follow a colon in every message sent to Unity, for example
     * "READ_PHONE_STATE:PERMISSION_GRANTED".
     */
    private static final String PERMISSION_GRANTED = "PERMISSION_GRANTED";
    private static final String PERMISSION_DENIED = "PERMISSION_DENIED";
    private static final String PERMISSION_DONT_ASK_DENIED = "PERMISSION_DONT_ASK_DENIED";
    private static final String PERMISSION_BLOCKED = "PERMISSION_BLOCKED";

    /**
     * PERMISSION holds the last string sent to the request callback, and PERMISSION_STATUS holds
     * the last one sent to the status callback.
     */
    private static String PERMISSION = "";
    private static String PERMISSION_STATUS = PERMISSION_DONT_ASK_DENIED;
    private static Toast   toast;

    /**
     * This cancels only the toast that this class's showToast made, since ImagePicker keeps its
     * own toast field.
     */
    public static void cancelToast(){
        if(toast!=null){
            toast.cancel();
        }
    }

    /**
     * An unknown code makes getPermissionStringFromEnumInt throw, and the exception reaches the
     * caller before anything is sent to Unity.
     */
    public static void getPermissionStatus(Activity activity, int permissionEnum) throws Exception {

        String permission = getPermissionStringFromEnumInt(permissionEnum);
        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            // The rationale check returns false both before the first request and after "don't ask
            // again", so both cases are reported as BLOCKED.
            if (!activity.shouldShowRequestPermissionRationale(permission)) {
                // replaceAll takes a regex, so the dots match any character. For code 2, when the
                // permission is not held and no rationale applies, Unity receives
                // "ACCESS_FINE_LOCATION:PERMISSION_BLOCKED".
                PERMISSION_STATUS = permission.replaceAll("android.permission.", "") + ":" + PERMISSION_BLOCKED;
                UnityPlayer.UnitySendMessage(UNITY_CALLBACK_GAMEOBJECT_NAME,
                        UNITY_CALLBACK_PERMISSION_STATUS_METHOD_NAME, PERMISSION_STATUS);
            }
            else {
                PERMISSION_STATUS = permission.replaceAll("android.permission.", "") + ":" + PERMISSION_DENIED;
                UnityPlayer.UnitySendMessage(UNITY_CALLBACK_GAMEOBJECT_NAME,
                        UNITY_CALLBACK_PERMISSION_STATUS_METHOD_NAME, PERMISSION_STATUS);

            }
        }
        else {
            PERMISSION_STATUS =permission.replaceAll("android.permission.", "") + ":" + PERMISSION_GRANTED;
            UnityPlayer.UnitySendMessage(UNITY_CALLBACK_GAMEOBJECT_NAME,
                    UNITY_CALLBACK_PERMISSION_STATUS_METHOD_NAME, PERMISSION_STATUS);
        }
    }


    public static void grantPermission(final Activity activity, final int PERMISSIONS_REQUEST_CODE) {
        Log.i(UNITY_CALLBACK_GAMEOBJECT_NAME, "grantPermission " + PERMISSIONS_REQUEST_CODE);

        try {
            final String permissionFromEnumInt = getPermissionStringFromEnumInt(PERMISSIONS_REQUEST_CODE);
            if (activity.checkCallingOrSelfPermission(permissionFromEnumInt) == PackageManager.PERMISSION_GRANTED) {
                Log.i(UNITY_CALLBACK_GAMEOBJECT_NAME, "already granted");
                // This message uses a different order, prefix then status then name. For code 0 it
                // reads "ALREADY_GRANTED:PERMISSION_GRANTED:WRITE_EXTERNAL_STORAGE".
                PERMISSION = "ALREADY_GRANTED:" + PERMISSION_GRANTED + ":" + permissionFromEnumInt.replaceAll("android.permission.", "");
                UnityPlayer.UnitySendMessage(UNITY_CALLBACK_GAMEOBJECT_NAME, UNITY_CALLBACK_METHOD_NAME,
                        PERMISSION);
                return;
            }

            final FragmentManager fragmentManager = activity.getFragmentManager();

            // The fragment has no view. It exists only to receive onRequestPermissionsResult for
            // the request it makes in onStart.
            android.app.Fragment nukeFrag = new android.app.Fragment() {
                @Override
                @TargetApi(Build.VERSION_CODES.M)
                public void onStart() {
                    super.onStart();
                    Log.i(UNITY_CALLBACK_GAMEOBJECT_NAME, "fragment start");
                    String permissions[] = new String[]{permissionFromEnumInt};
                    Log.i(UNITY_CALLBACK_GAMEOBJECT_NAME, "fragment start " + permissions[0]);
                    // The permission code doubles as the request code, so results with any other
                    // code are ignored in onRequestPermissionsResult.
                    requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
                }


                @Override
                public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
                    Log.i(UNITY_CALLBACK_GAMEOBJECT_NAME, "onRequestPermissionsResult");
                    if (requestCode != PERMISSIONS_REQUEST_CODE) {
                        return;
                    }
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        PERMISSION = permissions[0].replaceAll("android.permission.", "");
                        PERMISSION+=":" + PERMISSION_GRANTED;
                        Log.i(UNITY_CALLBACK_GAMEOBJECT_NAME, PERMISSION_GRANTED);
                        UnityPlayer.UnitySendMessage(UNITY_CALLBACK_GAMEOBJECT_NAME, UNITY_CALLBACK_METHOD_NAME,
                                PERMISSION);
                    }
                    else {
                        // The asked permission is named from the request itself, as a cancelled
                        // request brings empty arrays.
                        PERMISSION = permissionFromEnumInt.replaceAll("android.permission.", "");
                        // After a denial, a true rationale means the permission can be asked for
                        // again, so the result is DENIED. A false rationale means the user asked
                        // not to be asked again, so the result is DONT_ASK_DENIED.
                        if (shouldShowRequestPermissionRationale(permissionFromEnumInt)) {
                            PERMISSION+=":" + PERMISSION_DENIED;
                            UnityPlayer.UnitySendMessage(UNITY_CALLBACK_GAMEOBJECT_NAME, UNITY_CALLBACK_METHOD_NAME,
                                    PERMISSION);
                        }
                        else {
                            PERMISSION+=":" + PERMISSION_DONT_ASK_DENIED;
                            UnityPlayer.UnitySendMessage(UNITY_CALLBACK_GAMEOBJECT_NAME, UNITY_CALLBACK_METHOD_NAME,
                                    PERMISSION);

                        }
                    }
                    // Remove the fragment
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Removal runs on every matching result, so each grantPermission call adds and
                    // removes its own fragment.
                    transaction.remove(this);
                    transaction.commit();
                }

            };
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Container ID 0 adds the fragment without putting it in any view.
            transaction.add(0, nukeFrag);
            transaction.commit();
        } catch (Exception e) {
            // An unknown code, or a failure while adding the fragment, sends
            // "ERROR:PERMISSION_DENIED" to the request callback.
            Log.w("[" + UNITY_CALLBACK_GAMEOBJECT_NAME + "]", String.format("Unable to request permission: %s", e.getMessage()));
            PERMISSION = "ERROR:" + PERMISSION_DENIED;
            UnityPlayer.UnitySendMessage(UNITY_CALLBACK_GAMEOBJECT_NAME, UNITY_CALLBACK_METHOD_NAME,
                    PERMISSION);
        }
    }

    /**
     * Codes 0, 1 and 2 map to WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE and ACCESS_FINE_LOCATION.
     * Any other code is logged and causes an exception to be thrown.
     */
    public static String getPermissionStringFromEnumInt(int permissionEnum) throws Exception {
        String permission;
        switch (permissionEnum) {
            case 0:
                permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                break;
            case 1:
                permission = Manifest.permission.READ_PHONE_STATE;
                break;
            case 2:
                permission = Manifest.permission.ACCESS_FINE_LOCATION;
                break;

            default:
                Log.e(UNITY_CALLBACK_GAMEOBJECT_NAME, "Error. Unknown permissionEnum " + permissionEnum);
                throw new Exception(String.format("Error. Unknown permissionEnum %d", permissionEnum));
        }
        return permission;
    }

    /**
     * The toast is made on the UI thread and stored in this class's static field, so that
     * cancelToast here can dismiss it.
     */
    public static void showToast(final String message, final boolean isShortDuration){
        final Activity activity= UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                if(isShortDuration) {
                    toast = Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT);
                    toast.show();
                }else {
                    toast = Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG);
                    toast.show();
                }

            }});
    }


}
