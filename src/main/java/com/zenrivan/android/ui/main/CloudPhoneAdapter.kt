/*
 * Shows CloudPhone items in a RecyclerView, using a row or a grid layout depending on layoutType,
 * and passes clicks to a callback along with an action code. The adapter keeps its own list of
 * holders that have been bound and not yet detached, so refreshThumbnail can reload the images on
 * screen without a full rebind. Each holder stores the phone it last bound. Its click listeners
 * are set once when the holder is built and read that phone at click time, so a recycled holder
 * reports the item it currently shows.
 */
package com.zenrivan.android.ui.main

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solbelio.android.R
import com.zenrivan.android.core.widget.DotView
import com.zenrivan.android.data.CloudPhone
import callback.BinaryCallback
import image.ImageLoader

class CloudPhoneAdapter(
    private val context: Context,
    private val onClick: BinaryCallback<CloudPhone, Int>) :
    androidx.recyclerview.widget.ListAdapter<CloudPhone, CloudPhoneAdapter.CloudPhoneHolder>(GameDiffCallback) {
    /**
     * Holders are added after binding and removed on detach, and refreshThumbnail walks this list;
     * contains and remove are linear scans over the ArrayList.
     */
    private  val attachedHolders: MutableList<CloudPhoneHolder> = ArrayList();
    var layoutType: CloudPhoneListActivity.LayoutType? = null
    /**
     * Returns 0 when layoutType is null or LINEAR and 1 otherwise; for example, null gives 0,
     * which selects game_item in onCreateViewHolder. Setting layoutType does not notify the
     * adapter, so views already created keep their layout.
     */
    override fun getItemViewType(position: Int): Int {
        val layoutType1 = layoutType;
        return if (layoutType1 != null && layoutType1 !== CloudPhoneListActivity.LayoutType.LINEAR)  1 else 0;
    }

    /**
     * Reloads only the thumbnails of tracked holders, using Glide rather than the ImageLoader that
     * bind uses.
     */
    fun refreshThumbnail() {
        for (holder: CloudPhoneHolder in attachedHolders) {
            holder.refresh();
        }
    }

    override fun onBindViewHolder(holder: CloudPhoneHolder, position: Int) {
        val item = getItem(position);
        holder.bind(item);
        // A holder may be rebound while still attached; keep a single entry per holder
        if (!attachedHolders.contains(holder)) {
            attachedHolders.add(holder);
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CloudPhoneHolder {
        // View type 0 selects the row layout, and any other value selects the grid layout.
        val layoutId = if (viewType == 0) R.layout.game_item else R.layout.game_item_grid;
        val view: View = LayoutInflater.from(parent.context).inflate(layoutId, parent, false);
        return CloudPhoneHolder(view, onClick,context)
    }

    override fun onViewDetachedFromWindow(holder: CloudPhoneHolder) {
        super.onViewDetachedFromWindow(holder);
        // Once removed, a holder is skipped by refreshThumbnail until it is bound again.
        attachedHolders.remove(holder);
    }

    class CloudPhoneHolder(
        itemView: View,
        onClick: BinaryCallback<CloudPhone, Int>,
        private val context: Context
    ) : RecyclerView.ViewHolder(itemView) {
        private val icon: ImageView = itemView.findViewById(R.id.cphIcon);
        private val phoneId: TextView = itemView.findViewById(R.id.cphPhoneId);
        private  val phoneName: TextView = itemView.findViewById(R.id.cphPhoneName);
        private  val copyIcon: ImageView = itemView.findViewById(R.id.copy_icon);

        private val status: DotView = itemView.findViewById(R.id.cphStatus);
        private val accredit: TextView = itemView.findViewById(R.id.accredit);
        private val timeLeft: TextView = itemView.findViewById(R.id.phoneTimeLeft);
        private val settingBtn : TextView = itemView.findViewById(R.id.PhoneSetting);
        private  val enterBtn: TextView = itemView.findViewById(R.id.enterPhone);
        /**
         * Stays null until the first bind, so clicks before that do nothing.
         */
        private var current:CloudPhone? = null;
        init {
            // The enter button and a tap on the whole row both send action code 0, and the
            // settings button sends 1.
            enterBtn.setOnClickListener{
                current?.let { phone->
                    onClick.invoke(phone, 0);
                }
            }
            settingBtn.setOnClickListener {
                current?.let { phone->
                    onClick.invoke(phone, 1);
                }
            }
            itemView.setOnClickListener{
                current?.let { phone->
                    onClick.invoke(phone, 0);
                }
            }
            copyIcon.setOnClickListener{
                val clipboardManager: ClipboardManager =  context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager;
                // Copies the current phone's owl id as plain text labelled "owlId", then shows a
                // short toast.
                val clipData: ClipData = ClipData.newPlainText("owlId", current?.getOwlId().toString());
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(context, "云机ID已拷贝至剪贴板", Toast.LENGTH_SHORT).show();
            }
        }
        fun bind(cloudPhone: CloudPhone) {
            this.current = cloudPhone;
           // The enter button is hidden on every bind, so a tap on the row is the visible way to
           // trigger action 0.
           enterBtn.visibility = View.GONE;
           phoneName.text = "云机名称 :"+cloudPhone.getPhoneAlias();
           phoneId.text = "云机ID :"+cloudPhone.getPhoneId();
            // Only the exact string "Running" gives a green dot; any other status, including null,
            // gives red.
            if (cloudPhone.status == "Running") {
                status.setColor(Color.GREEN);
            } else {
                status.setColor(Color.RED);
            }

            // Relation type 2 always shows a badge. Type 1 shows a different badge only when
            // getAccredit() is non-null. Every other case uses INVISIBLE, which keeps the badge's
            // space in the layout.
            if (cloudPhone.getRelationType() == 2) {
                accredit.text  = "被授权";
                accredit.visibility = View.VISIBLE;
            } else if (cloudPhone.getRelationType() == 1) {
                if (cloudPhone.getAccredit() != null) {
                    accredit.text = "已授权";
                    accredit.visibility = View.VISIBLE;
                } else {
                    accredit.visibility = View.INVISIBLE;
                }
            } else {
                accredit.visibility = View.INVISIBLE;
            }

            timeLeft.text =CloudPhoneAdapterKt.formatSeconds(cloudPhone.getRemainingSeconds());
            // The third argument is passed as null; refresh later reloads the same thumbnail
            // through Glide.
            ImageLoader.instance().load(cloudPhone.getThumbnail(), icon, null);
        }

        fun refresh() {
            // Skips holders that have never been bound, since they have no thumbnail to load.
            if (current != null) {
                Glide.with(icon.context)
                    .load(current?.getThumbnail())
                    .into(icon);
            }
        }

    }

    companion object {
        const val TAG = "CloudPhoneAdapter"
    }

}
