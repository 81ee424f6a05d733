/*
 * Plain fragment subclass that adds nothing to the AndroidX Fragment.
 */
package com.zenrivan.android.ui.base;

import androidx.fragment.app.Fragment;

public class NormalFragment
        extends Fragment {
}
