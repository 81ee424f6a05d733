/*
 * Shows upload tasks with icon, file name, progress and a status line, fed through ListAdapter's
 * list diffing. onItemClick gets an action code and the task: 1 from the cancel button on every
 * row, 2 from the retry button shown only for FAILED tasks. The diff callback matches tasks by id,
 * treats them as unchanged when name, status and progress agree, and builds a payload of progress
 * and status. onBindViewHolder here ignores payloads, so every change rebinds the whole row.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemUploadBinding
import app.upload2.UploadTask
import com.blankj.utilcode.util.ImageUtils
import com.solbelio.android.R

class UploadTaskAdapter(
    private val context: Context,
    private val onItemClick: (Int, UploadTask) -> Unit
) : ListAdapter<UploadTask, UploadTaskAdapter.UploadTaskViewHolder>(UploadTaskDiffCallback()) {

    class UploadTaskViewHolder(
        private val binding: ItemUploadBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            context: Context,
            task: UploadTask,
            onItemClick: (Int, UploadTask) -> Unit
        ) {
            // 设置图标
            binding.appIcon.setImageDrawable(ImageUtils.bytes2Drawable(task.icon))

            // 设置文件名
            binding.fileName.text = task.fileName

            // 设置进度
            binding.progressBar.progress = task.progress
            // e.g. progress 42 shows "42%".
            binding.progressText.text = "${task.progress}%"

            // 设置状态文本
            binding.statusText.text = when (task.status) {
                "UPLOADING" -> "上传云端中..."
                "COMPLETED" -> context.getString(R.string.str_completed)
                "FAILED" -> task.statusString
                else -> "待上传云端"
            }

            // 设置重试按钮
            if (task.status == "FAILED"){
                binding.progressBar.visibility = View.GONE
                binding.progressText.visibility = View.GONE
                binding.retryTv.visibility = View.VISIBLE
                // The retry listener is set only here; other statuses hide the button, so a
                // listener left from an earlier bind cannot be tapped.
                binding.retryTv.setOnClickListener {
                    onItemClick.invoke(2,task)
                }
            }else{
                binding.progressBar.visibility = View.VISIBLE
                binding.progressText.visibility = View.VISIBLE
                binding.retryTv.visibility = View.GONE
            }
            // Cancel is set for every status, including COMPLETED.
            binding.cancelUpdateTv.setOnClickListener {
                // 取消上传
                onItemClick.invoke(1,task)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UploadTaskViewHolder {
        val binding = ItemUploadBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return UploadTaskViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UploadTaskViewHolder, position: Int) {
        holder.bind(context,getItem(position),onItemClick)
    }

    class UploadTaskDiffCallback : DiffUtil.ItemCallback<UploadTask>() {
        override fun areItemsTheSame(oldItem: UploadTask, newItem: UploadTask): Boolean {
            // Tasks are matched by id, so a changed file name on the same id is an update, not a
            // new row.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: UploadTask, newItem: UploadTask): Boolean {
            // Icon and statusString are not compared, so a change only in those does not rebind
            // the row.
            return oldItem.fileName == newItem.fileName &&
                    oldItem.status == newItem.status &&
                    oldItem.progress == newItem.progress
        }

        override fun getChangePayload(oldItem: UploadTask, newItem: UploadTask): Any? {
            // 只更新进度和状态变化
            return if (oldItem.progress != newItem.progress || oldItem.status != newItem.status) {
                mapOf(
                    "progress" to newItem.progress,
                    "status" to newItem.status
                )
            } else null
        }
    }
}
