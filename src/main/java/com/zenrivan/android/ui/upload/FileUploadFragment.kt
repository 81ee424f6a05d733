package com.zenrivan.android.ui.upload

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FileUploadFragmentBinding
import com.zenrivan.android.data.CloudPhone
import com.zenrivan.android.ui.base.BaseFragment

/**
 * The file tab of the upload manager: opens the file list for the chosen phones.
 */
class FileUploadFragment(cloudPhones: ArrayList<CloudPhone>?) : BaseFragment() {

    /**
     * The one the system calls on re-creation (rotation, process restore); the phones come back
     * with the arguments.
     */
    constructor() : this(null)

    init { arguments = Bundle().apply { putParcelableArrayList("instances", cloudPhones) } }
    private val cloudPhones get() = requireArguments().getParcelableArrayList<CloudPhone>("instances")

    private lateinit var binding: FileUploadFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FileUploadFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initListener() {
        binding.rlFileManage.setOnClickListener {
            val intent = Intent(requireActivity(), FileListActivity::class.java)
            intent.putParcelableArrayListExtra("instances", cloudPhones)
            startActivity(intent)
        }
    }
}
