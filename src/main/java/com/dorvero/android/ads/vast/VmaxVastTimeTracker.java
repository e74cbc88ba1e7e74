/*
 * Runs in the background while a VAST video plays, polling the view's position and firing the
 * firstQuartile, midpoint and thirdQuartile tracking events. The activity starts one task each
 * time the video is prepared and cancels it on pause. VastAdManager flags keep an event from being
 * sent again across task instances.
 */
package com.dorvero.android.ads.vast;

import android.util.Log;

import com.dorvero.android.ads.common.vast.manager.VastAdManager;
import com.dorvero.android.ads.tracking.AdTracker;
import com.dorvero.android.ads.util.BackgroundTask;

public class VmaxVastTimeTracker extends BackgroundTask {
	
	@Override
	protected final Object doInBackground(Object... params) {
        boolean firstQuartile = false, midPoint = false;
		VmaxNativeVastView videoView = ((VmaxNativeVastView[]) params)[0];
		int totalDuration = videoView.getDuration();
		float totalSeconds = totalDuration / 1000f;
		Log.d("vmax","VIDEO DURIATION TOTAL:"+totalSeconds+"\n");
		while(true){
			if(isCancelled()){
				return null;
			}
			int currentPos = videoView.getCurrentPosition();
			float currentSeconds = (float) (currentPos / 1000.0);
			// Percent played, truncated. For example, 5,000 ms of a 20,000 ms video gives 5 / 20 *
			// 100 = 25, which enters the first branch.
			int current = (int) ((currentSeconds / totalSeconds)*100);
			// The ranges share 50 and 75, and the earlier branch wins, so midpoint first fires at
			// 51 and third quartile at 76.
			if((25 <= current) && (50 >= current)){
				if(!firstQuartile){
					if (!VastAdManager.getInstance().isFirstQuartileNotified()) {
						trackEvent("firstQuartile");
						VastAdManager.getInstance().setFirstQuartileNotified(true);
						Log.d("vmax","ELAPSED QUATER NOTIFIED "+current);
						firstQuartile = true;
					}
				}
			}else if((50 <= current) && (75 >= current)){
				if(!midPoint){
					if (!VastAdManager.getInstance().isMidpointNotified()) {
						trackEvent("midpoint");
						VastAdManager.getInstance().setMidpointNotified(true);	
						midPoint = true;
						Log.d("vmax","ELAPSED MID POINT NOTIFIED "+current);
						continue;
					}
				}
			}else if((75 <= current) && (100 >= current)){
				if (!VastAdManager.getInstance().isThirdQuartileNotified()) {
					trackEvent("thirdQuartile");
					VastAdManager.getInstance().setThirdQuartileNotified(true);
					Log.d("vmax","ELAPSED THIRD QUATER NOTIFIED "+current);
					// Third quartile ends the loop. If the manager already marked it notified,
					// polling goes on until the task is cancelled.
					break;
				}
			}
		}
		return null;
	}
	
	private static void trackEvent(String event) {
		
		AdTracker adTracker = new AdTracker();
		adTracker.sendEventTracking(VastAdManager.getInstance().getEventUrls(event));
		
	}
}
