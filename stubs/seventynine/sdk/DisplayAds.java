// Stand-in for the SeventyNine ads SDK's ad screen: plays the ad to the SDK's listener (started,
// 25, 50, 75 percent, finished), then closes; with no publisher id it reports an error.
package seventynine.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class DisplayAds extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!SeventynineAdSDK.hasPublisher()) {
            SeventynineAdSDK.reportError();
            finish();
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            SeventynineAdSDK.SeventynineCallbackListener listener = SeventynineAdSDK.listener;
            listener.onAdStarted();
            listener.onVideoView25();
            listener.onVideoView50();
            listener.onVideoView75();
            listener.onAdFinished();
            finish();
            listener.onClose();
        });
    }
}
