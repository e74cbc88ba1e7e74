// Stand-in for the Pokkt ads SDK's ad settings.
package com.app.pokktsdk;

public class AdConfig {
    final String screenName;
    final boolean rewarded;
    boolean backButtonDisabled, shouldSkipConfirm, shouldAllowSkip;

    public AdConfig(String screenName, boolean rewarded) {
        this.screenName = screenName;
        this.rewarded = rewarded;
    }

    public void setBackButtonDisabled(boolean backButtonDisabled) {
        this.backButtonDisabled = backButtonDisabled;
    }

    public void setShouldSkipConfirm(boolean shouldSkipConfirm) {
        this.shouldSkipConfirm = shouldSkipConfirm;
    }

    public void setShouldAllowSkip(boolean shouldAllowSkip) {
        this.shouldAllowSkip = shouldAllowSkip;
    }
}
