/*
 * Binds a fixed list of ApkItem to apk_item rows showing name, package, size text and icon.
 * Tapping a row's background passes that item's source file to the owning fragment's
 * showUploadDialog, which starts the install flow.
 */
package com.zenrivan.android.ui.install

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solbelio.android.R

open class AppListAdapter(private val list: List<ApkItem>, private val fragment: ApkBaseFragment): RecyclerView.Adapter<AppListAdapter.ViewHolder>() {

    var installApkDialogListener: InstallApkDialog.InstallApkDialogListener? = null

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflating with a null parent drops the layout's own root params, so full-width params
        // are set here or the row would not span the list.
        val v = fragment.layoutInflater.inflate(R.layout.apk_item, null)
        v.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT)
        return ViewHolder(v)
    }

    inner class ViewHolder(v:View): RecyclerView.ViewHolder(v) {
        var icon:ImageView = v.findViewById(R.id.app_icon)
        var name:TextView = v.findViewById(R.id.app_name)
        var pkg: TextView = v.findViewById(R.id.app_pkg)
        var details: TextView = v.findViewById(R.id.app_details)

        fun bind() {
            // Takes the item at the holder's current adapter position rather than a position
            // passed in.
            val apkItem = list[adapterPosition]
            name.text = apkItem.name
            pkg.text = apkItem.pkg
            details.text = apkItem.size
            icon.setImageDrawable(apkItem.icon)

            // The listener is replaced on every bind, so a recycled row uploads its current item's
            // file.
            itemView.findViewById<View>(R.id.background).setOnClickListener {
                fragment.showUploadDialog(apkItem.source)
            }
        }
    }
}
