/*
 * Shows completed file push tasks in a RecyclerView via ListAdapter, one row per FilePushItem with
 * an icon, a name, a success count and a button that passes the task to onItemClick. App entries
 * (fileType 2) load their remote icon with Glide. Other files get a bundled icon chosen from the
 * file name's extension.
 */
package adapters

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemUploadPushCompleteBinding
import app.core.FileConstants as FileExtensions
import com.bumptech.glide.Glide
import com.solbelio.android.R
import com.zenrivan.android.api.model.FilePushItem

class FilePushAdapter2(
    private val context: Context,
    private val onItemClick: (FilePushItem) -> Unit
) : ListAdapter<FilePushItem, FilePushAdapter2.FilePushViewHolder>(FilePushDiffCallback()) {

    /**
     * Both checks use equals, so an item that differs in any compared field is treated as a
     * removed row plus a new one rather than as a changed row.
     */
    class FilePushDiffCallback : DiffUtil.ItemCallback<FilePushItem>() {
        override fun areItemsTheSame(oldItem: FilePushItem, newItem: FilePushItem) =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: FilePushItem, newItem: FilePushItem) =
            oldItem == newItem
    }

    class FilePushViewHolder(private val binding: ItemUploadPushCompleteBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(task: FilePushItem, context: Context, onItemClick: (FilePushItem) -> Unit) {
            if (task.fileType == 2) {
                Glide.with(context)
                    .load(task.appIcon)
                    .into(binding.appIcon)
                binding.fileName.text = task.appName
            } else {
                val mapping = FileExtensions.imageExtensions

                // endsWith ignores case here, so if imageExtensions holds "png", a file named
                // shot.PNG gets the image icon; any name that matches no entry gets the generic
                // file icon.
                if (mapping.any { task.fileName.endsWith(it, true) }) {
                    Glide.with(context).load(R.drawable.image_file_extension).into(binding.appIcon)
                    binding.fileName.text = task.fileName
                } else {
                    Glide.with(context).load(R.drawable.java_file_extension).into(binding.appIcon)
                    binding.fileName.text = task.fileName
                }
            }
            // The count comes from task.total and is set as coloured HTML, so the label and unit
            // share one colour and the number shows in another.
            val status =
                "<font color='#AAAAAA'>成功：</font><font color='#01B84A'>${task.total}</font><font color='#AAAAAA'>个</font>"
            binding.statusText.setText(Html.fromHtml(status))

            binding.cancelUpdateTv.setOnClickListener {
                onItemClick.invoke(task)
            }
        }

    }

    fun bindItem(holder: FilePushViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, context, onItemClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilePushViewHolder {
        val binding = ItemUploadPushCompleteBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return FilePushViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FilePushViewHolder, position: Int) {
        holder.apply {
            bindItem(this, position)
        }
    }

}
