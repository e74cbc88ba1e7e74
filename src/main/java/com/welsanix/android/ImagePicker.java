/*
 * An activity that opens the system image picker as soon as it is created and reports the chosen
 * file's path to Unity. onCreate starts an ACTION_PICK request for images. onActivityResult turns
 * the returned content URI into a file path through the media store DATA column and sends it to
 * the Unity object "AndroidNativeListner", method "ImagePickerCallback". A failed pick sends an
 * error string and a back press sends an empty string. The static showToast and cancelToast share
 * one static toast field.
 */
package com.welsanix.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class ImagePicker extends UnityPlayerActivity {

	/**
	 * The request code is passed to startActivityForResult in onCreate and checked in
	 * onActivityResult, so both sides follow any change to it.
	 */
	public static int GalleryRequest=1;
	
	private static final int LOAD_IMAGE_RESULTS = 1;
	private static final int RESULT_LOAD_IMAGE = 1;
	private static Toast toast;

	Context 				ctx;
	Uri 					imageUri;
	String 					imagePath = "Demo Path";

	public static void cancelToast(){
		if(toast!=null){
			toast.cancel();
		}
	}

	/**
	 * The toast is built on the UI thread because the call may come from Unity's thread. The
	 * static field keeps the last toast so that cancelToast can dismiss it.
	 */
	public static void showToast(final String message, final boolean isShortDuration){
		final Activity activity=UnityPlayer.currentActivity;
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Toast.makeText(UnityPlayer.currentActivity.getApplicationContext(), "yes", Toast.LENGTH_SHORT).show();
		Log.w("DEBUG", "requestCode: " + requestCode);
		Log.w("DEBUG", "resultCode:  " + resultCode);
		Log.w("DEBUG", "data:  " + data);

		// A different request code, a cancelled pick, null data or a null URI all take the error
		// branch.
		if (requestCode == GalleryRequest && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
			String[] filePathColumn = {MediaStore.Images.Media.DATA};
			Uri selectedImage =  data.getData();
			Cursor cursor = getContentResolver().query(
					selectedImage,filePathColumn, null, null, null);
			// The query asks for only the DATA column, so the first row holds the path.
			cursor.moveToFirst();
	
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			// imagePath stays "Demo Path" until a pick succeeds, then goes to Unity.
			imagePath = cursor.getString(columnIndex);
			cursor.close();
			Log.w("DEBUG", "imagePath:  " + imagePath);
			UnityPlayer.UnitySendMessage("AndroidNativeListner", "ImagePickerCallback", imagePath);
		}else{
			UnityPlayer.UnitySendMessage("AndroidNativeListner", "ImagePickerCallback", "Error: In Finding Image Path");
		}
	}

	@Override
	public void onBackPressed() {
		// The empty string tells Unity that the picker was left with back rather than by a pick.
		UnityPlayer.UnitySendMessage("AndroidNativeListner", "ImagePickerCallback", "");
		ImagePicker.this.finish();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ctx=this;
		Intent i = new Intent();
		i.setType("image/*");
		i.setAction(Intent.ACTION_PICK);
		startActivityForResult(i, GalleryRequest);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.w("DEBUG", "onDestroy");
	}

}
