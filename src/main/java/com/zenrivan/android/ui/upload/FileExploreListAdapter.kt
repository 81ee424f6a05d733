/*
 * Lists the FileItem entries in FileListActivity.files in a RecyclerView and lets the user browse
 * into directories and tick up to ten files. Each ViewHolder reads its item straight from the
 * activity's list, so that list is the only data source. Tapping a row opens a directory through
 * setCurrentDirectory. The checkbox toggles selection, recounts every selected file and their
 * total length, and passes both to Listener.select. A file's size text is computed off the main
 * thread once and then cached on its item.
 */
package com.zenrivan.android.ui.upload

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.solbelio.android.R
import com.zenrivan.android.OwlApplication
import com.blankj.utilcode.util.ConvertUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FileExploreListAdapter(private val parentActivity: FileListActivity, private val listener: Listener
) : RecyclerView.Adapter<FileExploreListAdapter.ViewHolder>() {

    init {
        registerAdapterDataObserver(FileListNewObserver(parentActivity, this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflating with no parent drops the root's layout params, so full width and wrap-content
        // height are set by hand below.
        val v = parentActivity.layoutInflater.inflate(R.layout.file_list_item_layout, null)
        v.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind()
    }

    override fun getItemCount() = parentActivity.files.size

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var name: TextView = v.findViewById(R.id.file_name)
        var details: TextView = v.findViewById(R.id.file_details)
        var icon: ImageView = v.findViewById(R.id.file_icon)
        var checkBox: CheckBox = v.findViewById(R.id.item_select)
        private var ivGo: ImageView = v.findViewById(R.id.iv_go)
        var background: View = v.findViewById(R.id.background)
        /**
         * Holds the file this holder showed on its previous bind. It decides the directory icon
         * and whether a late size result may still be written.
         */
        private var prevFile: File? = null

        fun bind() {
            val position = adapterPosition
            val item: FileItem = parentActivity.files[position]
            checkBox.isChecked = item.isSelected
            checkBox.setOnClickListener {
                item.isSelected = item.isSelected.not()
                notifyItemChanged(position)
                var totalSize: Long = 0L
                var selectedCount: Int = 0
                for (index in parentActivity.files) {
                    if (index.isSelected) {
                        selectedCount++
                        totalSize += index.file.length()
                    }
                }
                // An eleventh tick is undone and redrawn, and the listener is skipped.
                if (selectedCount > 10) {
                    Toast.makeText(OwlApplication.getContext(), "最多选择10个文件", Toast.LENGTH_SHORT).show()
                    item.isSelected = item.isSelected.not()
                    notifyItemChanged(position)
                    return@setOnClickListener
                }
                listener.select(totalSize, selectedCount)
            }

            // Non-directories, and any holder on its first bind, get their icon from IconHelper. A
            // directory gets the fixed folder icon only when this holder last showed a directory
            // too.
            if (prevFile == null || !item.file.isDirectory) {
                IconHelper.setFileIcon(icon, item.file)
            }
            else if (prevFile!!.isDirectory) {
                icon.setImageResource(R.mipmap.ic_folder)
            }else{
                IconHelper.setFileIcon(icon, item.file)
            }

            // Directories show the forward arrow and cannot be ticked, while files show the
            // checkbox and their size.
            if (item.file.isDirectory) {
                ivGo.visibility = View.VISIBLE
                checkBox.visibility = View.GONE
                details.visibility = View.GONE
            }else{
                ivGo.visibility = View.GONE
                checkBox.visibility = View.VISIBLE
                details.visibility = View.VISIBLE
                // An empty details string means the size is not formatted yet. The IO job stores
                // it on the item, so later binds take the else branch.
                if (item.details.isEmpty()) {
                    CoroutineScope(Dispatchers.IO).launch {
                        item.details = ConvertUtils.byte2FitMemorySize(item.file.length(), 2)
                        // View text is set on the main thread, only while this holder still shows the file.
                        withContext(Dispatchers.Main) {
                            if (prevFile == item.file) {
                                details.text = item.details
                            }
                        }
                    }
                }else{
                    details.text = item.details
                }
            }
            if (TextUtils.isEmpty(item.name)){
                item.name = item.file.name
            }
            name.text = item.name

            if (item.file.isHidden) {
                // Hidden files are dimmed to half opacity. Each check writes alpha only when it
                // differs from the wanted value.
                if (icon.alpha == 1f) {
                    icon.alpha = 0.5f
                }
            } else {
                if (icon.alpha < 1f) {
                    icon.alpha = 1f
                }
            }

            if (background.foreground != null) {
                background.foreground = null
            }
            background.setOnClickListener {
                val file = item.file
                // Tapping a file row does nothing here, because selection goes only through the
                // checkbox.
                if (!file.isFile) {
                    parentActivity.setCurrentDirectory(file)
                }
            }
            // This is set last so the size check and the next bind compare against this file.
            prevFile = item.file
        }
    }

    interface Listener {
        fun select(totalSize: Long, selectedCount: Int)
    }
}
