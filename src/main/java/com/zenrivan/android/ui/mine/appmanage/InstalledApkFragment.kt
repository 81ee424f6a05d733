/*
 * Shows the installed apps as a single-choice list and passes the chosen app's file path on to a
 * device picker screen. Once the view exists, it observes the app list from the data holder, gives
 * each emission to the adapter and replaces the loading view with the list. The select button
 * reads the adapter's current selection and launches DeviceSelectActivity with type 2 and that
 * path. When the picker returns RESULT_OK, the hosting activity is closed.
 */
package com.zenrivan.android.ui.mine.appmanage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import app.core.showToast
import com.zenrivan.android.ui.install.AppsTabDataHolder
import databinding.InstalledApkBinding

class InstalledApkFragment : AbstractPushFileFragment() {

    private var _binding: InstalledApkBinding? = null
    /**
     * Non-null accessor, usable only after onCreateView has assigned _binding; before that the !!
     * throws.
     */
    private val binding: InstalledApkBinding get() = _binding!!
    private lateinit var adapter: LocalNewAdapter
    /**
     * Lazy so that requireActivity() runs only on first use in onViewCreated, when the fragment is
     * attached; at construction time it would throw.
     */
    private val dataHolder by lazy { AppsTabDataHolder(requireActivity(),"apps") }

    companion object {
        private const val TAG = "InstalledApkFragment"
        fun newInstance() = InstalledApkFragment()
    }
    
    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment reaches the started state.
     */
    private val pickLauncher =  registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            activity?.finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        _binding = InstalledApkBinding.inflate(inflater)
        adapter  = LocalNewAdapter()
        binding.recyclerView.adapter = adapter
        binding.selectButton.setOnClickListener {
            val selectedItem = adapter.selectedItem()
            // With nothing checked, the user gets a toast and no screen is launched.
            if(selectedItem==null){
                showToast("请选择应用")
                return@setOnClickListener
            }
            val intent = Intent(context, DeviceSelectActivity::class.java)
            intent.putExtra("type",2)
            intent.putExtra("path",selectedItem.source.path)
            pickLauncher.launch(intent)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner so updates stop when the view is destroyed; each emission
        // replaces the whole adapter list.
        dataHolder.getApps(false,true).observe(viewLifecycleOwner) {
            adapter.updateData(it)
            binding.loadingView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }
}
