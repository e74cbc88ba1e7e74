/*
 * Single-method callback taking a long reward amount, usable as a lambda.
 */
package com.dorvero.android.ads.reward;

public interface RewardVideoDelegate {
    void onRewardVideoCompleted(long rewardAmount);
}
