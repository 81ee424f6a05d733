/*
 * Declares callbacks for exit, back, a name and phone update, fragment swaps and a position flag.
 */
package com.zenrivan.android.ui.mine;

import androidx.fragment.app.Fragment;

public interface IMemberEvent {
    void onExit();

    void update(String name, String phone);

    void ivBack();

    void changeFragment(Fragment fragment);

    void needKeepPosition(boolean unKeep);
}
