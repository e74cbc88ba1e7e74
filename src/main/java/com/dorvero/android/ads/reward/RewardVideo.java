package com.dorvero.android.ads.reward;

/**
 * A rewarded video: the delegate told of each reward and the wallet it pays into.
 */
public class RewardVideo {
    private final RewardVideoDelegate delegate;
    private final WalletElement walletElement = new WalletElement();

    public RewardVideo(RewardVideoDelegate delegate) {
        this.delegate = delegate;
    }

    public RewardVideoDelegate getDelegate() {
        return delegate;
    }

    public WalletElement getWalletElement() {
        return walletElement;
    }
}
