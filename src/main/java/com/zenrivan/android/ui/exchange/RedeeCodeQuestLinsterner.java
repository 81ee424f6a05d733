package com.zenrivan.android.ui.exchange;

/**
 * The type values are chosen by the callers.
 */
public interface RedeeCodeQuestLinsterner {
    void onKeyFun(String  type);
}
