/*
 * Lists per-phone file push results in a RecyclerView through ListAdapter, so callers hand over
 * lists with submitList and DiffUtil decides which rows rebind. Each row shows the phone alias, a
 * status label and the cloud phone id. Only rows whose status is neither 1 nor 2 become clickable
 * and pass their item to onItemClick.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemUploadPushDetailsBinding
import com.solbelio.android.R
import com.zenrivan.android.api.model.FileDetailsPush

class FileDetailsAdapter(
    private val context: Context,
    private val onItemClick: (FileDetailsPush) -> Unit
) :
    ListAdapter<FileDetailsPush, FileDetailsAdapter.FileDetailsViewHolder>(FileDetailsDiffCallback()) {

    /**
     * Rows match by itemId, and a matched row is redrawn only when its status changes; edits to
     * other fields alone do not count as a content change.
     */
    class FileDetailsDiffCallback : DiffUtil.ItemCallback<FileDetailsPush>() {
        override fun areItemsTheSame(oldItem: FileDetailsPush, newItem: FileDetailsPush): Boolean {
            return oldItem.itemId == newItem.itemId
        }

        override fun areContentsTheSame(
            oldItem: FileDetailsPush,
            newItem: FileDetailsPush
        ): Boolean {
            return oldItem.itemId == newItem.itemId &&
                    oldItem.status == newItem.status
        }
    }

    class FileDetailsViewHolder(private val binding: ItemUploadPushDetailsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            task: FileDetailsPush,
            context: Context,
            onItemClick: (FileDetailsPush) -> Unit
        ) {
            binding.titleTv.text = task.phoneAlias

            // Status 1 and 2 map to their own labels; any other value, including unknown codes, is
            // shown as an error.
            val status = when (task.status) {
                1 -> context.getString(R.string.str_in_progress1)//传输中
                2 -> context.getString(R.string.str_issued_successfully)//下发成功
                else -> context.getString(R.string.str_err_tips)//错误 
            }
            binding.statusTv.text = status
            // Holders are recycled, so the listener, clickability and icon left by an earlier
            // error row are cleared before this row's state is applied.
            binding.statusTv.setOnClickListener(null)
            binding.statusTv.isClickable = false
            binding.statusTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)

            when (task.status) {
                1 -> {
                    binding.statusTv.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.color_style_10
                        )
                    )
                }

                2 -> {
                    binding.statusTv.setTextColor(
                        ContextCompat.getColor(context, R.color.color_style_10)
                    )
                }

                else -> {
                    // Only this error branch sets a listener, which also makes the label clickable
                    // again, and it adds the retry icon on the end side.
                    binding.statusTv.setOnClickListener {
                        onItemClick.invoke(task)
                    }
                    binding.statusTv.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.color_style_8
                        )
                    )
                    binding.statusTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, R.mipmap.ic_retry, 0
                    )
                }
            }
            // The label resource is joined directly to owlId, with no separator added here.
            binding.contentTv.text = context.getString(R.string.cloud_phone_id) + task.owlId

        }
    }


    fun bindItem(holder: FileDetailsViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, context, onItemClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileDetailsViewHolder {
        val binding = ItemUploadPushDetailsBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return FileDetailsViewHolder(binding)
    }

    /**
     * Delegates to bindItem, which reads the row's item from the current list by position.
     */
    override fun onBindViewHolder(holder: FileDetailsViewHolder, position: Int) {
        holder.apply {
            bindItem(this, position)
        }
    }

}
