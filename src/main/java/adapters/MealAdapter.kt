/*
 * Shows selectable meal options in a RecyclerView through ListAdapter, labelling each row with the
 * name of its first supported app and styling it by its checked flag. A tap passes the item and
 * its bound position to onItemClick. The adapter never changes checked itself.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemCustomizedApplicationBinding
import com.solbelio.android.R
import com.zenrivan.android.api.model.buy.MealInfoItem

class MealAdapter(private val context: Context, private val onItemClick: (itemDto: MealInfoItem, position: Int) -> Unit) :
    ListAdapter<MealInfoItem, MealAdapter.MealViewHolder>(MealDiffCallback()) {

    /**
     * A row is rebound only when its new item is not equal to the old one, so a change to checked
     * shows up only if it makes the two items compare unequal.
     */
    class MealDiffCallback : DiffUtil.ItemCallback<MealInfoItem>() {
        override fun areItemsTheSame(oldItem: MealInfoItem, newItem: MealInfoItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: MealInfoItem, newItem: MealInfoItem): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MealViewHolder {
        val binding = ItemCustomizedApplicationBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return MealViewHolder(binding, context)
    }

    override fun onBindViewHolder(holder: MealViewHolder, position: Int) {
        val appKey = getItem(position)
        holder.bind(appKey, position, onItemClick)
    }

    class MealViewHolder(
        private val binding: ItemCustomizedApplicationBinding,
        private val context: Context,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MealInfoItem, position: Int, onItemClick: (itemDto: MealInfoItem, position: Int) -> Unit) {
            // Falls back to an empty label when supportedAppDtos is null or empty.
            binding.keywordText.text = item.supportedAppDtos?.getOrNull(0)?.appName ?: ""
            // 动态设置背景
            if (item.checked) {
                binding.itemLl.setBackgroundResource(R.drawable.item_customized_application_check)
                binding.keywordText.setTextColor(ContextCompat.getColor(context, R.color.color_style_1))
            } else {
                binding.itemLl.setBackgroundResource(R.drawable.item_customized_application)
                binding.keywordText.setTextColor(ContextCompat.getColor(context, R.color.color_3d))
            }
            // position is the one passed at bind time, so it is what the callback receives until
            // the row is rebound.
            itemView.setOnClickListener {
                onItemClick(item, position)
            }
        }
    }

}
