/*
 * Lists FileDataItemSecond entries and lets one file be chosen by checkbox. The choice is held as
 * selectedFile, a File named by the entry's fileName under external storage, and is exposed as a
 * file Uri. Each bind works out a row's check from that file, so checking one row and then
 * refreshing every row unchecks the others. A tapped row is highlighted separately through
 * selectedPosition. Every bind reports the row's highlight or check state to the
 * OnItemSelectedListener.
 */
package com.zenrivan.android.ui.mine.file.adapter

import android.net.Uri
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solbelio.android.R
import com.zenrivan.android.ui.mine.renew.FileDataItemSecond
import com.zenrivan.android.ui.pay.OnItemSelectedListener

import java.io.File

class FileAdapter(
    private val fileList: List<FileDataItemSecond>,
    private val itemSelectedListener: OnItemSelectedListener
) : RecyclerView.Adapter<FileAdapter.FileViewHolder>() {
    private var selectedPosition = RecyclerView.NO_POSITION
    var selectedFile: File? = null
        private set // Keep the setter private to prevent external modification


    override fun getItemCount(): Int = fileList.size

    /**
     * Returns null while no file is chosen; otherwise it returns a file-scheme Uri for the stored
     * path.
     */
    fun getSelectedFileUri(): Uri? {
        return selectedFile?.let { Uri.fromFile(it) }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_file_manage_item, parent, false)
        return FileViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val fileItem = fileList[position]
        holder.fileName.text = fileItem.fileName
        holder.fileTime.text = fileItem.createdTime
        val checkBox = holder.itemView.findViewById<CheckBox>(R.id.checkBox)

        holder.bind(fileItem) // Call bind method from ViewHolder

        holder.itemView.setOnClickListener {
            val previousSelectedPosition = selectedPosition
            selectedPosition = position // Set the current position as the selected position
            // Update background for the currently selected item
            holder.itemView.setBackgroundResource(R.drawable.item_file_bg)
            holder.itemView.isSelected = true
            // Rebinds the row that lost the highlight so it repaints white; the tapped row was
            // painted above.
            notifyItemChanged(previousSelectedPosition)
            itemSelectedListener.onItemSelected(fileItem, true)

        }
        // Cleared before setting isChecked so a recycled holder's old listener does not fire,
        // change selectedFile or start a refresh while binding.
        holder.checkBox.setOnCheckedChangeListener(null)
        // Example: with selectedFile set to the storage directory plus a.txt, only rows whose
        // fileName is a.txt show as checked.
        holder.checkBox.isChecked = selectedFile == File(Environment.getExternalStorageDirectory(), fileItem.fileName)
        if (position == selectedPosition) {
            holder.itemView.setBackgroundResource(R.drawable.item_file_bg)
            holder.itemView.isSelected = true
            itemSelectedListener.onItemSelected(fileItem, true)
        } else {
            holder.itemView.setBackgroundResource(R.color.white)
            holder.itemView.isSelected = false
            // Rows that are not highlighted report whether they hold the chosen file.
            itemSelectedListener.onItemSelected(fileItem, holder.checkBox.isChecked)
        }
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Handle selection of file
                val file = File(Environment.getExternalStorageDirectory(), fileItem.fileName)
                selectedFile = file // Set the selected file
                // Rebinding every row makes the previously checked row work out its check again
                // from the new selectedFile and appear unchecked; its listener is detached during
                // that bind, so no uncheck event follows.
                notifyItemRangeChanged(0, fileList.size) // Refresh UI for all items
                itemSelectedListener.onItemSelected(fileItem, isChecked)
            } else {
                // Clears only when this row holds the chosen file, so an uncheck cannot wipe
                // another row's choice.
                if (selectedFile == File(Environment.getExternalStorageDirectory(), fileItem.fileName)) selectedFile = null // Clear the selected file
                notifyItemRangeChanged(0, fileList.size) // Refresh UI for all items
                itemSelectedListener.onItemSelected(fileItem, isChecked)
            }
        }
        // Selected and checked are separate CheckBox states; this one mirrors the row highlight,
        // not the check.
        checkBox.isSelected = position == selectedPosition
    }


    class FileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fileName: TextView = itemView.findViewById(R.id.fileName)
        val fileTime: TextView = itemView.findViewById(R.id.fileTime)
        val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)

        fun bind(fileDataItem: FileDataItemSecond) {

            fileName.text = fileDataItem.fileName
            fileTime.text = fileDataItem.createdTime
        }
    }
}
