// Stand-in for the Pokkt ads SDK's delegate: what the SDK reports to the app.
package com.app.pokktsdk.delegates;

import com.app.pokktsdk.AdConfig;

public interface AdCampaignDelegate {
    void onAdAvailabilityStatus(AdConfig adConfig, boolean availableStatus);

    void onAdCachingCompleted(AdConfig adConfig, float vc);

    void onAdCachingFailed(AdConfig adConfig, String message);

    void onAdClosed(AdConfig adConfig, boolean backPressed);

    void onAdCompleted(AdConfig adConfig);

    void onAdDisplayed(AdConfig adConfig);

    void onAdGratified(AdConfig adConfig, float vc);

    void onAdSkipped(AdConfig adConfig);

    void onPokktInitialised(boolean initialised);
}
