/*
 * Shows the apps returned by AppsTabDataHolder as a list, leaving out this app's own package. Each
 * list refresh builds a new adapter, whose install-dialog listener calls clearCloudPhones when a
 * dialog closes. The loading view is hidden once the first data arrives.
 */
package com.zenrivan.android.ui.install

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import databinding.InstalledAppTabBinding

class InstalledAppTabFragment : ApkBaseFragment() {

    private var _binding: InstalledAppTabBinding? = null

    private val binding get() = _binding!!

    private var installApkDialogListener: InstallApkDialog.InstallApkDialogListener?=null
    /**
     * It is lazy so that requireActivity runs only on first use, after the fragment is attached.
     */
    private val dataHolder: AppsTabDataHolder by lazy {
        val activity = requireActivity()
        AppsTabDataHolder(activity, "apps")
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = InstalledAppTabBinding.inflate(inflater)

        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val apps = dataHolder.getApps(false, true)
        // Observing with viewLifecycleOwner ties updates to the view, so emissions stop once the
        // view is destroyed.
        apps.observe(viewLifecycleOwner) {
            //过滤排除当前软件
            val filter = it.filter {app-> return@filter app.pkg!=view.context.packageName }.toMutableList()
            // A fresh adapter and listener are created on every emission rather than updating the
            // old one.
            val appListAdapter = AppListAdapter(filter,this@InstalledAppTabFragment)
            appListAdapter.installApkDialogListener = (object : InstallApkDialog.InstallApkDialogListener{
                override fun onInstallDialogDismissed() {
                    clearCloudPhones()
                }
            })
            binding.appList.adapter = appListAdapter
            // Swapping loading view for list happens on each emission, including an empty one.
            binding.loadingView.visibility = View.GONE
            binding.appList.visibility = View.VISIBLE

        }
    }

    companion object {
        private const val TAG = "AppFragment"


        fun newInstance(): InstalledAppTabFragment {
            val instance = InstalledAppTabFragment()
            return instance
        }
    }
}
