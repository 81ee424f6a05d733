/*
 * Shows file-push tasks in a RecyclerView list, with one row per FilePushItem giving icon, name,
 * progress and result counts. ListAdapter uses FilePushDiffCallback to match old and new items by
 * id and to rebind only rows whose contents changed. Each ViewHolder bind picks the icon
 * background and label from fileType and the file name, and derives a percentage from success,
 * fail and total. It then switches between an in-progress view and a finished view with a retry
 * action, based on status. Taps on cancel and retry are reported through onItemClick with codes 1
 * and 2, together with the task.
 */
package adapters

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.UploadPushItemBinding
import app.core.FileConstants
import com.bumptech.glide.Glide
import com.solbelio.android.R
import com.zenrivan.android.api.model.FilePushItem

class FilePushAdapter(
    val context: Context, val onItemClick: (Int, FilePushItem) -> Unit
) : ListAdapter<FilePushItem, FilePushAdapter.FilePushViewHolder>(FilePushDiffCallback()) {


    override fun onBindViewHolder(holder: FilePushViewHolder, position: Int) {
        val task = getItem(position)
        holder.bind(task, context, onItemClick)
    }

    class FilePushViewHolder(val binding: UploadPushItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            task: FilePushItem,
            context: Context,
            onItemClick: (Int, FilePushItem) -> Unit
        ) {
            // The same Glide request is loaded into the icon in every branch; only the label and
            // background resource differ.
            val iconRequest = Glide.with(context).load(task.appIcon)

            // fileType 2 rows show the app name over a divider-colour background; other types show
            // the file name instead.
            if (task.fileType == 2) {
                iconRequest.into(binding.appIcon)
                binding.fileName.text = task.appName
                binding.appIcon.setBackgroundResource(R.color.ops_divider)
            } else {
                // The match is a case-insensitive substring test against the whole name, not a
                // suffix test, so a name that merely contains an image extension still gets the
                // image background.
                if (FileConstants.imageExtensions.any { task.fileName.contains(it, ignoreCase = true) }) {
                    iconRequest.into(binding.appIcon)
                    binding.fileName.text = task.fileName
                    binding.appIcon.setBackgroundResource(R.drawable.image_file_extension)
                } else {
                    iconRequest.into(binding.appIcon)
                    binding.fileName.text = task.fileName
                    binding.appIcon.setBackgroundResource(R.drawable.java_file_extension)
                }
            }

            // Skipping a null or zero total avoids dividing by zero; for example success 3, fail 1
            // and total 8 give 4 / 0.08 = 50 percent.
            if (task.total != null && task.total!!.toInt() != 0) {
                val percent = (task.success + task.fail) / (task.total!!.toFloat() / 100)
                binding.progressBar.progress = percent.toInt()
            }

            // The text shows success, fail and total separated by slashes, and a null total prints
            // as "null".
            binding.progressText.text = "${task.success}/${task.fail}/${task.total}"

            val message = "<font color='#AAAAAA'>成功：</font>" +
                    "<font color='#01B84A'>${task.success}</font>" +
                    "<font color='#AAAAAA'>个,失败：</font>" +
                    "<font color='#FF3434'>${task.fail}</font>" +
                    "<font color='#AAAAAA'>个</font>"

            val status = task.status
            // Status 3 or 4 counts as finished and shows the coloured success and fail counts as
            // HTML; any other status shows the pushing-in-progress message.
            binding.statusText.text =
                if (status == 3 || status == 4) Html.fromHtml(message) else "下发云机中..."

            if (status == 3 || status == 4) {
                binding.progressBar.visibility = View.GONE
                binding.progressText.visibility = View.GONE
                binding.retryText.visibility = View.VISIBLE

                // Retry reports code 2; it is wired only in the finished state, where the retry
                // view is visible.
                binding.retryText.setOnClickListener { onItemClick(2, task) }
            } else {
                binding.progressBar.visibility = View.VISIBLE
                binding.progressText.visibility = View.VISIBLE
                binding.retryText.visibility = View.GONE
            }

            binding.cancelUpdateText.setOnClickListener {
                onItemClick(1, task)
            }
        }
    }

    /**
     * Rows are matched by id; contents are compared with ==, so FilePushItem's equals decides
     * whether a row is rebound.
     */
    class FilePushDiffCallback : DiffUtil.ItemCallback<FilePushItem>() {
        override fun areItemsTheSame(oldItem: FilePushItem, newItem: FilePushItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: FilePushItem, newItem: FilePushItem): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilePushViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = UploadPushItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return FilePushViewHolder(binding)
    }
}
