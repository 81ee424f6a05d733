/*
 * Walks external storage on an IO coroutine, looking for files whose names contain ".apk", and
 * lists each match in a RecyclerView as soon as it is found. Each match is posted to the
 * RecyclerView, so searchList is only changed on the UI thread. When the walk ends, the progress
 * view is hidden. The active flag is set before the walk starts and cleared when it ends or the
 * fragment is destroyed; the walk returns early once it is false. Tapping a row opens the upload
 * dialog for that file.
 */
package com.zenrivan.android.ui.install

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solbelio.android.R
import com.zenrivan.android.OwlApplication
import com.zenrivan.android.ui.upload.FileItem
import com.zenrivan.android.ui.upload.IconHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import databinding.FragmentLocalApkTabBinding
import com.blankj.utilcode.util.ConvertUtils
import java.io.File

class LocalApkTabFragment : ApkBaseFragment() {
    companion object {
        private const val TAG = "LocalApkTabFragment"

        fun newInstance(): LocalApkTabFragment {
            return LocalApkTabFragment()
        }

    }


    private var _binding: FragmentLocalApkTabBinding? = null
    // Only valid after onCreateView.
    private val binding get() = _binding!!

    /**
     * The IO walk reads this and the main thread writes it; once it is false, every searchIn loop
     * returns before its next child.
     */
    internal var active: Boolean = false

    /**
     * This list backs the adapter. onViewCreated clears it before each new walk.
     */
    private var searchList = ArrayList<FileItem>()


    inner class RecyclerViewAdapter : RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>() {

        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

            var name: TextView
            var details: TextView
            var icon: ImageView
            var background: View

            init {
                name = v.findViewById(R.id.file_name)
                details = v.findViewById(R.id.file_details)
                icon = v.findViewById(R.id.file_icon)

                background = v.findViewById(R.id.background)
            }

            /**
             * The position comes from adapterPosition, not from onBindViewHolder's argument.
             * Hidden files are drawn at half opacity, and the size is the file length in bytes,
             * shown in a fitting unit with two decimals.
             */
            fun bind() {
                val position = this.adapterPosition
                val item = searchList[position]
                name.text = item.file.name
                details.text = ConvertUtils.byte2FitMemorySize(item.file.length(), 2)
                IconHelper.setFileIcon(icon, item.file)
                icon.alpha = if (item.file.isHidden) 0.5f else 1.0f

                background.setOnClickListener {
                    this@LocalApkTabFragment.showUploadDialog(item.file)
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: kotlin.Int
        ): ViewHolder {
            val inflater =
                this@LocalApkTabFragment.requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view =
                inflater.inflate(
                    R.layout.file_explorer_tab_file_item,
                    null
                )
            // The view was inflated without a parent, so it has no layout params of its own; these
            // make each row full width.
            view.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )

            return ViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: ViewHolder,
            position: kotlin.Int
        ) {
            holder.bind()
        }

        override fun getItemCount(): kotlin.Int {
            return searchList.size
        }

    }

    private fun addFileItem(file: File) {
        Log.i(TAG, "addFileItem: $file")
        // The list is read by the adapter on the UI thread, so both the add and the refresh are
        // posted to the RecyclerView.
        binding.recyclerView.post {
            searchList.add(FileItem(file))
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * This is a depth-first walk: a directory recurses into each child, and a plain file is added
     * when its name contains sp. Every recursive call passes ".apk" as the pattern. A null
     * listFiles result ends this level. Since this is a substring test, "app.apk.bak" also
     * matches.
     */
    private fun searchIn(dir: File, showHidden: Boolean, deep: Boolean, sp: String) {
        Log.i(TAG, "searchIn: $dir")
        if (dir.isDirectory) {
            for (file in dir.listFiles() ?: return) {
                if (!active)
                    return
                searchIn(file, showHidden, deep, ".apk")
            }
        } else {
            val fileName = dir.name
            if (fileName.contains(sp)) {
                addFileItem(dir)
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = FragmentLocalApkTabBinding.inflate(inflater)
        return binding.root
    }

    /**
     * The walk is stopped here, which keeps it from continuing after the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        active = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.adapter = RecyclerViewAdapter()
        Log.i(TAG, "onViewCreated: ")
        // The list is cleared before active is set, so a new walk starts from an empty list.
        searchList.clear()
        active = true

        // After the walk, the final refresh and hiding of the progress view run on the main
        // thread, because they touch views.
        CoroutineScope(Dispatchers.IO).launch {
            val dir = Environment.getExternalStorageDirectory()
            searchIn(dir, false, true, ".apk")
            withContext(Dispatchers.Main) {
                binding.progressView.visibility = View.GONE
                binding.recyclerView.adapter!!.notifyDataSetChanged()
                active = false
            }
        }
    }

}
