package com.zenrivan.android.ui.exchange;

/**
 * Receives the redeem code of the row whose one-key redeem was tapped.
 */
public interface RedeeCodeQuestLinsterner {
    void onKeyFun(String  redeemCode);
}
