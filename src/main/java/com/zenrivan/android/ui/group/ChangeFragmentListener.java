/*
 * Three callbacks: one passes a Fragment, one an index, one nothing.
 */
package com.zenrivan.android.ui.group;

import androidx.fragment.app.Fragment;

public interface ChangeFragmentListener {
    void selectChange(Fragment newFragment);
    void moveTabLine();
    void moveTo(int index);
}
