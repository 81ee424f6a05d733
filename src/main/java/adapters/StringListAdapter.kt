/*
 * Shows a list of strings, each with a text and a delete button, through ListAdapter, which diffs
 * each submitted list against the current one. showAction is a single flag for all rows that hides
 * or shows every delete button at once. The delete button and the row itself call the same
 * onItemClick with the string, so the callback cannot tell which was tapped.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.SearchRecordItemBinding

class StringListAdapter(
    private val onItemClick: (String) -> Unit
) : ListAdapter<String, StringListAdapter.StringViewHolder>(StringDiffCallback()) {

    /**
     * Adapter-wide, not per item, and not part of the diffed data.
     */
    private var showAction: Boolean = false

    /**
     * 更新显示状态（显示/隐藏删除按钮）
     */
    fun setShowAction(show: Boolean) {
        showAction = show
        // A full refresh is needed because the flag is outside the list, so submitting a list
        // would not rebind rows for it.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringViewHolder {
        val binding =
            SearchRecordItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StringViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StringViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, showAction, onItemClick)
    }

    class StringViewHolder(
        private val binding: SearchRecordItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            record: String,
            showAction: Boolean,
            onItemClick: (String) -> Unit
        ) {
            binding.keywordText.text = record
            binding.deleteButton.visibility = if (showAction) View.VISIBLE else View.GONE
            binding.deleteButton.setOnClickListener {
                // 点击删除按钮时回调
                onItemClick.invoke(record)
            }
            itemView.setOnClickListener {
                // Same callback and argument as the delete button.
                onItemClick.invoke(record)
            }
        }
    }

    /**
     * A string is its own identity, so two equal strings in one list count as the same item, and
     * equal identity already means equal content.
     */
    class StringDiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }
}
