/*
 * Single callback reporting the index of the item the user picked.
 */
package com.zenrivan.android.ui.dialog;

public interface SelectItemListener {
    void select(int index);
}
