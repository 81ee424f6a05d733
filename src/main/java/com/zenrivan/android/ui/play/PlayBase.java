/*
 * Declares an empty abstract class that adds no fields or methods.
 */
package com.zenrivan.android.ui.play;

public abstract class PlayBase {
}
