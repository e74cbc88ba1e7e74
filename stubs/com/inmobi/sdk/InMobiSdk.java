// Stand-in for the InMobi ads SDK's entry point: remembers the account id that init was given.
package com.inmobi.sdk;

import android.content.Context;

public final class InMobiSdk {
    private static String accountId;

    public static void init(Context context, String accountId) {
        InMobiSdk.accountId = accountId;
    }

    public static boolean isInitialised() {
        return accountId != null && !accountId.isEmpty();
    }
}
