/*
 * Shows one directory at a time in a RecyclerView backed by the files buffer. open is the only
 * path that changes directory: it stores the directory in the data holder, refills files with
 * folders first and then by name, and refreshes the list. A back callback tied to the view
 * lifecycle walks upward through open. At the storage root, or at a directory with no parent, it
 * disables itself and passes back on. A tap on a file goes to the opener given to setFileOpener;
 * if none is set, the tap does nothing.
 */
package com.zenrivan.android.ui.upload

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.solbelio.android.R
import java.io.File
import java.util.Arrays

/**
 * Browses the device storage: a tap on a folder opens it, a tap on a file hands it to the file
 * opener, and back goes up one folder until the storage root.
 */
class FileExplorerTabFragment : Fragment() {
    /**
     * Lives as long as the fragment, so the last directory outlives view re-creation and is
     * reopened in onViewCreated.
     */
    private val dataHolder = FileExplorerTabDataHolder("fileExplorer")
    private val files = ArrayList<FileItem>()
    private var fileOpener: ((FileItem) -> Unit)? = null
    private lateinit var recyclerView: RecyclerView
    /**
     * Read on each use; it is compared with the current directory by absolute path.
     */
    private val home: File get() = Environment.getExternalStorageDirectory()

    fun setFileOpener(opener: (FileItem) -> Unit) {
        fileOpener = opener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.file_explorer_tab_fragment, container, false)
        recyclerView = view.findViewById(R.id.recyclerView)
        // The progress view stays hidden because listing runs directly inside open.
        view.findViewById<View>(R.id.progressView).visibility = View.GONE
        recyclerView.adapter = FileAdapter()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val dir = dataHolder.activeDirectory
                if (dir == null || dir.absolutePath == home.absolutePath || dir.parentFile == null) {
                    // Disabled before passing back on; otherwise the dispatcher would call this
                    // same callback again and back could never leave the explorer.
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                } else {
                    open(dir.parentFile!!)
                }
            }
        })
        open(dataHolder.activeDirectory ?: home)
    }

    private fun open(dir: File) {
        dataHolder.activeDirectory = dir
        files.clear()
        // listFiles returns null for a directory it cannot list, and the list then stays empty.
        dir.listFiles()?.let {
            // Sorts by name, then stably by type, so the last order wins. For example, b.txt, Docs
            // (a folder), a.txt becomes a.txt, b.txt, Docs by name and then Docs, a.txt, b.txt by
            // type.
            for (comparator in FileUtils.getComparators()) {
                Arrays.sort(it, comparator)
            }
            it.forEach { f -> files.add(FileItem(f)) }
        }
        // The whole list changes, so it is refreshed in full and scrolled back to its first entry.
        recyclerView.adapter?.notifyDataSetChanged()
        recyclerView.scrollToPosition(0)
    }

    private inner class FileAdapter : RecyclerView.Adapter<FileAdapter.ViewHolder>() {
        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            val name: TextView = v.findViewById(R.id.file_name)
            val details: TextView = v.findViewById(R.id.file_details)
            val icon: ImageView = v.findViewById(R.id.file_icon)
            val background: View = v.findViewById(R.id.background)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(layoutInflater.inflate(R.layout.file_explorer_tab_file_item, parent, false))

        override fun getItemCount() = files.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = files[position]
            holder.name.text = item.file.name
            // Folders show no size; files show their length through byte2FitMemorySize with 2
            // decimal places.
            holder.details.text = if (item.file.isDirectory) "" else ConvertUtils.byte2FitMemorySize(item.file.length(), 2)
            IconHelper.setFileIcon(holder.icon, item.file)
            holder.background.setOnClickListener {
                // Folders open in place through open; files go to the opener if one is set.
                if (item.file.isDirectory) open(item.file) else fileOpener?.invoke(item)
            }
        }
    }

    companion object {
        fun newInstance(): FileExplorerTabFragment = FileExplorerTabFragment()
    }
}
