/*
 * Holds one string constant used as an argument key for a cloud phone.
 */
package com.zenrivan.android.ui.main;

public final class CloudPhoneControlDialogKt {

    public static final java.lang.String ARG_CLOUD_PHONE = "arg_cloud_phone";
}
