/*
 * Observes the installed apps from an AppsTabDataHolder tagged "apps" and shows them through an
 * AppUploadListAdapter, leaving out this app's own package. Each emission replaces list and pushes
 * it to the adapter.
 */
package com.zenrivan.android.ui.upload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solbelio.android.R
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.install.ApkItem
import com.zenrivan.android.ui.install.AppsTabDataHolder

/**
 * The app tab of the upload manager: the installed apps, newest first, to pick for upload.
 */
class AppUploadFragment : BaseFragment() {
    var list: List<ApkItem> = emptyList()
    /**
     * Lazy, so requireActivity runs only on first use in onViewCreated, when the fragment is
     * attached.
     */
    private val dataHolder: AppsTabDataHolder by lazy { AppsTabDataHolder(requireActivity(), "apps") }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.app_upload_fragment_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = AppUploadListAdapter(requireActivity())
        view.findViewById<RecyclerView>(R.id.app_list_recycler).adapter = adapter
        // Observed with the view's lifecycle, so updates stop once the view is destroyed and
        // resume on a new view.
        dataHolder.getApps(false, true).observe(viewLifecycleOwner) {
            list = it.filter { app -> app.pkg != view.context.packageName }
            adapter.update(list)
        }
    }
}
