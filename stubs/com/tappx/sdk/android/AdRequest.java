// Stand-in for the Tappx ads SDK's ad request: test or live, the SDK type tag and the endpoint.
package com.tappx.sdk.android;

public class AdRequest {
    boolean testAds;
    String sdkType, endpoint;

    public AdRequest useTestAds(boolean testAds) {
        this.testAds = testAds;
        return this;
    }

    public AdRequest sdkType(String sdkType) {
        this.sdkType = sdkType;
        return this;
    }

    public AdRequest setEndpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }
}
