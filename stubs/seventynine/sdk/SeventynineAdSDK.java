// Stand-in for the SeventyNine ads SDK: with a publisher id it has an ad for any zone, without
// one it reports an error; showAd opens DisplayAds, which plays the ad to the listener.
package seventynine.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class SeventynineAdSDK {
    public interface SeventynineCallbackListener {
        void onVideoView75();

        void onVideoView50();

        void onVideoView25();

        void onSkipEnable();

        void onErrorReceived();

        void onClose();

        void onAdStarted();

        void onAdFinished();

        void onAdClick();
    }

    static SeventynineCallbackListener listener;
    private boolean initialised;

    public void setCallbackListener(SeventynineCallbackListener callbackListener) {
        listener = callbackListener;
    }

    public void init(Context context) {
        initialised = hasPublisher();
        if (!initialised) {
            reportError();
        }
    }

    public boolean isAdReady(String zoneId, Context context, String tag, String location) {
        String zone = zoneId.isEmpty() ? SeventynineConstants.strVideoZoneId : zoneId;
        return initialised && hasPublisher() && zone != null && !zone.isEmpty();
    }

    public void showAd(Context context) {
        Intent intent = new Intent(context, DisplayAds.class);
        intent.putExtra("zoneId", SeventynineConstants.strVideoZoneId);
        intent.putExtra("adLocation", "mid");
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    static boolean hasPublisher() {
        return SeventynineConstants.strPublisherId != null && !SeventynineConstants.strPublisherId.isEmpty();
    }

    static void reportError() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onErrorReceived();
            }
        });
    }
}
