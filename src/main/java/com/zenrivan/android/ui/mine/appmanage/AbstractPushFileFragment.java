package com.zenrivan.android.ui.mine.appmanage;

import androidx.fragment.app.Fragment;

/**
 * Not declared abstract and adds no members, so it can be instantiated directly.
 */
public class AbstractPushFileFragment extends Fragment {
}
