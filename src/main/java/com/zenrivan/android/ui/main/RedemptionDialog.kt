/*
 * A DialogFragment that inflates its layout through RedemptionBinding and creates an API client
 * when attached to a context. The binding exists only while the view does, and it is cleared in
 * onDestroyView.
 */
package com.zenrivan.android.ui.main

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import databinding.RedemptionBinding
import api.ApiClient as OwlApi

class RedemptionDialog : DialogFragment() {
    /**
     * This is non-null only between onCreateView and onDestroyView.
     */
    private var _binding: RedemptionBinding? = null

    /**
     * Throws if read outside that window, because of the !! operator.
     */
    private val binding get() = _binding!!

    private var owlApi: OwlApi? = null;

    override fun onAttach(context: Context) {
        super.onAttach(context);
        // Each attach creates a new client from the attaching context.
        owlApi = OwlApi(context);
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = RedemptionBinding.inflate(inflater, container, false);
        val root: LinearLayout = binding.root;
        Log.i(TAG, "onCreateView: $root");
        return root;
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed views be freed while the fragment itself may
        // stay alive.
        _binding = null;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    companion object {
        private const val TAG = "RedemptionDialog"
        /**
         * Creates the dialog with an empty arguments Bundle.
         */
        fun newInstance() =
            RedemptionDialog().apply {
                arguments = Bundle();
            }
    }
}
