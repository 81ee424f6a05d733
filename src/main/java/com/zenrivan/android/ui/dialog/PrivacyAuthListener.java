/*
 * Callback pair for a consent choice: onConfirm for accept, onCancel for decline.
 */
package com.zenrivan.android.ui.dialog;

public interface PrivacyAuthListener {
    void onConfirm();
    void onCancel();
}
