/*
 * Declares an empty class with no fields or methods.
 */
package com.zenrivan.android.ui.main;

public class CloudPhoneItemDecorator {
}
