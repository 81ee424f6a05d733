/*
 * Shows search suggestion strings and colours every occurrence of the current search target in
 * each row; tapping a row passes its string to onItemClick. The target and colour are adapter-wide
 * fields read on every bind, so updateData must be used to change them together with the list.
 */
package adapters

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.SearchListItemBinding
import com.solbelio.android.R

class HighlightAdapter(private val onItemClick: (String) -> Unit) :
    ListAdapter<String, HighlightAdapter.HighlightViewHolder>(StringDiffCallback()) {

    private var target: String = ""
    private var color: Int = R.color.color_style_1

    class HighlightViewHolder(private val binding: SearchListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            record: String,
            onItemClick: (String) -> Unit,
            target: String,
            color: Int
        ) {
            // The target is matched as plain text, as the list was filtered by it, so "(" or "."
            // in it stand for themselves.
            if (target.isNotEmpty()) {
                binding.searchText.text = highlight(record, target, color)
            } else {
                binding.searchText.text = record
            }
            itemView.setOnClickListener {
                onItemClick.invoke(record)
            }

        }

        /**
         * Spans are set on a copy of the text. findAll yields non-overlapping matches, and
         * IntRange.last is inclusive while the end passed to setSpan is exclusive, hence the +1:
         * in "abcab" with needle "ab", the spans cover 0..2 and 3..5.
         */
        private fun highlight(
            haystack: String,
            needle: String,
            color: Int
        ): Spannable {
            val span = SpannableStringBuilder(haystack)
            Regex(needle, RegexOption.LITERAL).findAll(haystack).forEach {
                span.setSpan(
                    ForegroundColorSpan(color),
                    it.range.first,
                    it.range.last + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return span
        }
    }

    /**
     * Strings compare by value, so two equal strings in one list count as the same item to
     * DiffUtil.
     */
    class StringDiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) =
            oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HighlightViewHolder {
        val binding = SearchListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return HighlightViewHolder(binding)
    }

    fun bindItem(holder: HighlightViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, onItemClick, target, color)
    }

    override fun onBindViewHolder(holder: HighlightViewHolder, position: Int) {
        holder.apply {
            bindItem(this, position)
        }
    }

    fun updateData(list: List<String>, target: String, color: Int) {
        this.target = target
        this.color = color
        // submitList alone skips rows whose string is unchanged, which would keep the old
        // highlight; the full refresh rebinds them with the new target and colour.
        submitList(list)
        notifyDataSetChanged()
    }

}
