/*
 * Shows a fixed list of cloud phone items, each with a title, a remaining-time line and an
 * editable count between minus and plus buttons. onBindViewHolder passes the item, its position
 * and the shared callback to the holder's bind. The minus button lowers total in place while it is
 * above 1. At 1 or below, and on every plus tap, nothing changes here: onItemClick gets true for
 * minus or false for plus, plus the item and its position.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSelectedAlreadyCloudBinding
import app.core.PhoneUtils
import com.solbelio.android.R
import com.zenrivan.android.api.model.CloudPhoneItem

/**
 * The list is read as given and never changed here, so the owner must notify the adapter after
 * changing it.
 */
class CloudPhoneAdapter2(
    private val context: Context,
    private val list: List<CloudPhoneItem>,
    private val onItemClick: (Boolean, CloudPhoneItem, Int) -> Unit
): RecyclerView.Adapter<CloudPhoneAdapter2.CloudPhoneViewHolder>(){

    class CloudPhoneViewHolder(
        private val binding: ItemSelectedAlreadyCloudBinding
    ): RecyclerView.ViewHolder(binding.root){

        fun bind(
            context: Context,
            item: CloudPhoneItem,
            index: Int,
            onItemClick: (Boolean, CloudPhoneItem, Int) -> Unit
        ) {
            // With an alias the title reads "alias(owlId)"; without one it is the owlId alone.
            binding.tvTitle.text = if (item.phoneAlias.isNullOrEmpty()) item.owlId.toString() else item.phoneAlias + "(" + item.owlId + ")"
            val remainTime = item.remainSeconds
            // A null remainSeconds is passed as -1, so formatDuration always receives a number;
            // the label is the remaining string, a full-width colon, then the formatted value.
            val time = context.getString(R.string.str_remaining) + "：" + PhoneUtils.formatDuration(
                remainTime?: -1
            )
            binding.tvTitle1.text = time
            // The field is only written here and in the minus branch; text typed into it is never
            // read back into total.
            binding.etNumber.setText(item.total.toString())
            binding.ivSubtract.setOnClickListener {
                // Above 1 the count drops locally, e.g. 3 becomes 2. The new value comes from
                // item.total, not from the field's text.
                if (item.total > 1) {
                    binding.etNumber.setText((item.total - 1).toString())
                    item.total = item.total - 1
                } else {
                    // The count is never lowered below 1 here; the owner decides what a minus tap
                    // at 1 means.
                    onItemClick.invoke(true, item,index)
                }
            }
            binding.ivAdd.setOnClickListener {
                // Plus never changes total itself, and the field only updates when the row is
                // bound again.
                onItemClick.invoke(false, item,index)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CloudPhoneViewHolder {
        val binding = ItemSelectedAlreadyCloudBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
        return CloudPhoneViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(
        holder: CloudPhoneViewHolder,
        position: Int
    ) {
        // Position is captured at bind time, so the callback reports the row index from the last
        // bind.
        holder.bind(context,list[position],position,onItemClick)
    }
}
