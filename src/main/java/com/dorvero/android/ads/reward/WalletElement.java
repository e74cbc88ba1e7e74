package com.dorvero.android.ads.reward;

/**
 * The virtual currency a rewarded video pays into.
 */
public class WalletElement {
    private long balance;

    public void awardVirtualCurrency(long amount) {
        balance += amount;
    }

    public long getBalance() {
        return balance;
    }
}
