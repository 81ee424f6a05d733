/*
 * Lists spinner choices in a RecyclerView in one of two modes picked at construction. In group
 * mode, position 0 is an "add" row and every later row shows dataList[position - 1], so the count
 * is one more than the data size. In preview mode, rows map straight to dataList and the first
 * four positions get a type icon. Both modes tint the row matching currentSelect, a data index
 * fixed for the adapter's lifetime. Taps go to the SpinnerListener as either addGroup or
 * itemSelected.
 */
package com.zenrivan.android.ui.spinner

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solbelio.android.R

class CloudSpinnerAdapter(
    private val dataList: MutableList<String>,
    private val currentSelect: Int,
    private val itemResLayoutId: Int,
    private val isGroupMode: Boolean,
    private val listener: SpinnerListener,
    private val hideIcon: Boolean = false,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * getItemViewType returns these three values, and onCreateViewHolder compares against them to
     * pick the holder class.
     */
    private var itemNormal: Int = 0
    private val itemAdd: Int = 1
    private val itemPreview: Int = 2

    override fun getItemCount(): Int {
        // The extra slot is the add row at position 0. For example, two groups give a count of 3.
        return if (isGroupMode) {
            dataList.size + 1
        } else {
            dataList.size
        }

    }


    class NormalViewHolder(
        itemView: View,
        private val isGroupMode: Boolean,
        private val listener: SpinnerListener
    ) :
        RecyclerView.ViewHolder(itemView) {
        private val tvContent: TextView = itemView.findViewById(R.id.tv_content)

        fun bind(
            content: String,
            position: Int,
            currentSelect: Int
        ) {
            // position is the adapter position, which counts the add row, so subtracting 1 turns
            // it into the data index that currentSelect uses. With currentSelect 0, the row at
            // position 1 is highlighted.
            if (position - 1 == currentSelect) {
                tvContent.setTextColor(itemView.context.getColor(R.color.color_style_1))
            } else {
                tvContent.setTextColor(tvContent.context.getColor(R.color.color_3d))
            }
            tvContent.text = content
            tvContent.setOnClickListener {
                // Reports the data index, not the adapter position, so listeners see the same
                // numbering as currentSelect.
                listener.itemSelected(position - 1,content, true, isGroupMode)
            }
        }
    }

    /**
     * Has no text to bind; it only forwards taps to addGroup. Its layout is fixed rather than
     * supplied by the caller.
     */
    class AddViewHolder(itemView: View, private val listener: SpinnerListener) :
        RecyclerView.ViewHolder(itemView) {
        private val llContent: RelativeLayout = itemView.findViewById(R.id.ll_content)

        fun bind() {

            llContent.setOnClickListener {
                listener.addGroup()
            }
        }
    }


    /**
     * Used only outside group mode, where position equals the data index. The shared layout must
     * provide tv_content, iv_icon and ll_item.
     */
    class PreviewViewHolder(
        itemView: View,
        private val isGroupMode: Boolean,
        private val listener: SpinnerListener,
        private val hideIcon: Boolean
    ) :
        RecyclerView.ViewHolder(itemView) {
        private val tvContent: TextView = itemView.findViewById(R.id.tv_content)
        private val ivType: ImageView = itemView.findViewById(R.id.iv_icon)
        private val ll_item: LinearLayout = itemView.findViewById(R.id.ll_item)

        fun bind(
            content: String,
            position: Int,
            currentSelect: Int
        ) {
            // When the icon is hidden, the text is centred to fill the freed space. Otherwise it
            // sits vertically centred beside the icon.
            if (hideIcon) {
                ivType.visibility = View.GONE
                tvContent.gravity = Gravity.CENTER
            } else {
                ivType.visibility = View.VISIBLE
                tvContent.gravity = Gravity.CENTER_VERTICAL
            }

            if (position == currentSelect) {
                tvContent.setTextColor(itemView.context.getColor(R.color.color_style_1))
            } else {
                tvContent.setTextColor(itemView.context.getColor(R.color.color_3d))
            }
            tvContent.text = content

            // The icon tint follows the same selected/unselected colours as the text.
            if (position == currentSelect) {
                ivType.imageTintList =
                    ColorStateList.valueOf(ivType.context.getColor(R.color.color_style_1))
            } else {
                ivType.imageTintList =
                    ColorStateList.valueOf(ivType.context.getColor(R.color.color_3d))
            }
            // The icon is picked purely by position, so only positions 0 to 3 set an image. Later
            // rows keep whatever image the view already holds.
            when (position) {
                0 -> {
                    ivType.setImageResource(R.mipmap.icon_type_thumb)
                }

                1 -> {
                    ivType.setImageResource(R.mipmap.icon_type_list)
                }

                2 -> {
                    ivType.setImageResource(R.mipmap.icon_type_four)
                }

                3 -> {
                    ivType.setImageResource(R.mipmap.icon_type_nine)
                }
            }
            // The whole item row takes the tap, not just the text, and reports the position
            // directly since there is no offset in this mode.
            ll_item.setOnClickListener {
                listener.itemSelected(position, content, true, isGroupMode)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Group mode reserves position 0 for the add row. Preview mode uses one type for every
        // position.
        return if (isGroupMode) {
            if (position == 0) {
                itemAdd
            } else {
                itemNormal
            }


        } else {
            itemPreview
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NormalViewHolder) {
            // The -1 skips the add row at position 0. For example, position 2 binds dataList[1].
            holder.bind(dataList[position - 1], position, currentSelect)
        } else if (holder is AddViewHolder) {
            holder.bind()
        } else if (holder is PreviewViewHolder) {
            holder.bind(dataList[position], position, currentSelect)
        }
    }

    /**
     * Normal and preview rows inflate the same caller layout, so that layout must have every view
     * either holder looks up.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == itemNormal) {
            NormalViewHolder(
                LayoutInflater.from(parent.context).inflate(itemResLayoutId, parent, false),
                isGroupMode,
                listener
            )
        } else if (viewType == itemAdd) {
            AddViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.spinner_item_add_layout, parent, false), listener
            )
        } else {
            PreviewViewHolder(
                LayoutInflater.from(parent.context).inflate(itemResLayoutId, parent, false),
                isGroupMode,
                listener,
                hideIcon
            )
        }
    }


}
