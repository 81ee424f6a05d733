/*
 * Lists sort options, coloring each title color_style_1 when isSelect is set and color_style_7
 * otherwise. A tap reports only the row position through onClick. No isSelect flag is changed
 * here, so the owner must update the items and notify the adapter for the highlight to move.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.SelectItemBinding
import com.solbelio.android.R
import com.zenrivan.android.ui.core.SortType

/**
 * The context is passed to each holder for color lookups.
 */
class SortTypeAdapter(
    private val items: List<SortType>,
    private val context: Context,
    private val onClick: (Int) -> Unit
): RecyclerView.Adapter<SortTypeAdapter.SortTypeViewHolder>(){

    class SortTypeViewHolder(
        private val context: Context,
        private val binding: SelectItemBinding,
        private val onClick: (Int) -> Unit
    ): RecyclerView.ViewHolder(binding.root){

        fun bind(
            data: SortType,
            index: Int,
        ) {
            binding.titleTv.text = data.title
            // 根据选中状态设置颜色
            if (data.isSelect) {
                 binding.titleTv.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_style_1
                    )
                )
            } else {
                 binding.titleTv.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_style_7
                    )
                )
            }
            binding.root.setOnClickListener {
                // index is the position at bind time, passed unchanged to onClick.
                onClick.invoke(index)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SortTypeViewHolder {
        val binding = SelectItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SortTypeViewHolder(context,binding,onClick)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
        holder: SortTypeViewHolder,
        position: Int
    ) {
        holder.bind(items[position],position)
    }
}
