// Stand-in for the InMobi ads SDK's request status: why a load failed.
package com.inmobi.ads;

public final class InMobiAdRequestStatus {
    public final String message;

    public InMobiAdRequestStatus(String message) {
        this.message = message;
    }
}
