/*
 * Renders a mixed List<Any> as typed rows. getItemViewType picks a constant from each element's
 * runtime class, and for strings from whether the text equals the str_qq resource.
 * onCreateViewHolder then inflates the matching binding, and onBindViewHolder casts the element
 * back for that holder. A single CustomerItem row shows a contact with copy and join actions, and
 * join is forwarded to onItemClick. A List<CustomerItem> row holds a nested two-column grid of
 * ServiceViewHolder cards.
 */
package com.zenrivan.android.ui.contract

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.binding.ContractIconBinding
import app.binding.ContractInfoBinding
import app.binding.ItemHeaderBinding
import app.binding.ItemQqCodeBinding

import com.bumptech.glide.Glide
import com.solbelio.android.R
import com.zenrivan.android.api.model.phone.CustomerItem

class ContractIcAdapter(
    private val context: Context,
    private var mList: List<Any>,
    private val onItemClick: (CustomerItem) -> Unit,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * TYPE_HEADER and TYPE_CUSTOMER_SERVICE_HEADER are inflated and bound the same way; only the
     * constant differs.
     */
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_QQ_CODE = 1
        private const val TYPE_CUSTOMER_SERVICE_HEADER = 2
        private const val TYPE_CUSTOMER_SERVICE = 3
    }

    class ServiceViewHolder(private val binding: ContractInfoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The copy listener is set again on every bind, so the clipboard gets the item currently
         * bound rather than one from an earlier bind.
         */
        fun bind(customerItem: CustomerItem) {
            Glide.with(binding.qrcode.context)
                .load(customerItem.qrCode)
                .into(binding.qrcode)
            binding.costomerWechat.text = customerItem.weChatContact
            binding.copyIcon.setOnClickListener {
                val cmb = itemView.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(
                    ClipData.newPlainText(
                        "wechat",
                        customerItem.weChatContact
                    )
                )
                Toast.makeText(itemView.context, "客服微信已拷贝至剪贴板", Toast.LENGTH_SHORT).show()
            }

        }
    }


    class ContractViewHolder(private val binding: ContractIconBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * A new inner adapter and layout manager are created on every bind; with 2 spans, 3 items
         * fill two grid rows.
         */
        fun bind(data: List<CustomerItem>) {
            binding.recycler.layoutManager =
                GridLayoutManager(binding.recycler.context, 2)
            binding.recycler.adapter =
                object : RecyclerView.Adapter<ServiceViewHolder>() {
                    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
                        holder.bind(data[position])
                    }

                    override fun onCreateViewHolder(
                        mParent: ViewGroup,
                        position: Int,
                    ): ServiceViewHolder {
                        val itemBinding = ContractInfoBinding.inflate(
                            LayoutInflater.from(mParent.context),
                            mParent,
                            false
                        )
                        return ServiceViewHolder(itemBinding)
                    }

                    override fun getItemCount(): Int = data.size
                }
        }
    }

    class QQCodeViewHolder(
        private val binding: ItemQqCodeBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The visible text and the copied value both come from weChatContact; tapping llAddQqGroup
         * hands the whole item to the activity's join handler.
         */
        fun bind(qqCodeInfo: CustomerItem, onItemClick: (CustomerItem) -> Unit) {
            binding.titleTv.text = qqCodeInfo.weChatContact
            binding.titleTv.setOnClickListener {
                val cmb = itemView.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(
                    ClipData.newPlainText(
                        "qqGroup_1",
                        qqCodeInfo.weChatContact
                    )
                )
                Toast.makeText(itemView.context, "客服QQ群已拷贝至剪贴板", Toast.LENGTH_SHORT).show()
            }

            binding.llAddQqGroup.setOnClickListener {
                onItemClick.invoke(qqCodeInfo)
            }
        }

    }

    class HeaderViewHolder(
        private val binding: ItemHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(text: String) {
            binding.titleTv.text = text
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (mList[position]) {
            is String -> {
                // Example: the str_qq text gives 0 (TYPE_HEADER); any other string, such as
                // str_customer, gives 2.
                if ((mList[position] as String) == context.getString(R.string.str_qq)) TYPE_HEADER else TYPE_CUSTOMER_SERVICE_HEADER
            }

            is CustomerItem -> {
                TYPE_QQ_CODE
            }

            is List<*> -> {
                TYPE_CUSTOMER_SERVICE
            }

            else -> {
                // An element of any other class throws here, so the list owner may only add
                // String, CustomerItem or List values.
                throw IllegalArgumentException("Invalid type")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_HEADER, TYPE_CUSTOMER_SERVICE_HEADER -> {
                val binding =
                    ItemHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return HeaderViewHolder(binding)
            }

            TYPE_QQ_CODE -> {
                val binding =
                    ItemQqCodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return QQCodeViewHolder(binding)
            }

            TYPE_CUSTOMER_SERVICE -> {
                val binding =
                    ContractIconBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return ContractViewHolder(binding)
            }

            else -> {
                throw IllegalArgumentException("Invalid view type")
            }
        }
    }

    override fun getItemCount(): Int = mList.size

    /**
     * The casts rely on getItemViewType having chosen the holder from the same element; a holder
     * that matches none of these branches is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.bind(mList[position] as String)
        } else if (holder is QQCodeViewHolder) {
            holder.bind(mList[position] as CustomerItem, onItemClick)
        } else if (holder is ContractViewHolder) {
            // Generic types are erased at run time, so only the is List<*> check in
            // getItemViewType backs this cast, not the element type.
            holder.bind(mList[position] as List<CustomerItem>)
        }
    }
}
