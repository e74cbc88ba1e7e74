// Stand-in for the Tappx ads SDK's load errors.
package com.tappx.sdk.android;

public enum TappxAdError {
    NO_AD_UNIT_ID
}
