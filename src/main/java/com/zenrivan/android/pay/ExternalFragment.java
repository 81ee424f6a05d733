/*
 * Fragment that shows the pay_external layout. It inflates the layout without attaching it to the
 * container, so the fragment manager can add it itself.
 */
package com.zenrivan.android.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solbelio.android.R;

public class ExternalFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pay_external, container, false);
    }
}
