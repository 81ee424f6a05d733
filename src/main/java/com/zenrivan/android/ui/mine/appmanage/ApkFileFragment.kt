/*
 * Lists every file under external storage whose name contains ".apk", lets the user pick one, and
 * sends its path to DeviceSelectActivity. onViewCreated starts a recursive walk on an IO
 * coroutine, and each match is posted to the main thread, added to searchList and shown at once.
 * The active flag is shared between the UI and the walk: clearing it stops the recursion at the
 * next child. A RESULT_OK from the launched screen finishes the host activity.
 */
package com.zenrivan.android.ui.mine.appmanage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import toast.show
import com.zenrivan.android.ui.install.AppsTabDataHolder
import com.zenrivan.android.ui.upload.FileItem
import com.zenrivan.android.ui.upload.IconHelper
import com.xw.helper.utils.MLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import databinding.InstalledApkBinding
import databinding.ItemAppBinding
import fileutils.FileSize
import java.io.File

internal class ApkFileFragment : AbstractPushFileFragment() {
    private var _binding: InstalledApkBinding? = null

    /**
     * Set true before the scan and read by searchIn before each child; cleared when the scan ends
     * or the view is destroyed.
     */
    var active = false
    /**
     * Adapter data; it is only changed inside recyclerView.post, so additions and redraws happen
     * on the main thread in discovery order.
     */
    private val searchList = ArrayList<FileItem>()
    private var scanJob: Job? = null
    private val dataHolder: AppsTabDataHolder by lazy { AppsTabDataHolder(requireActivity(), "apps") }

    private lateinit var adapter: RecyclerViewAdapter

    private val binding get() = _binding!!

    inner class RecyclerViewAdapter :
        RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>() {

        /**
         * Index into searchList of the single checked row, or -1 when nothing is selected.
         */
        private var selectedPosition = -1

        fun selectedItem(): FileItem? {
            if (selectedPosition == -1)
                return null
            return searchList[selectedPosition]
        }

        override fun getItemCount(): Int {
            return searchList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemAppBinding.inflate(layoutInflater, parent, false)
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind()
        }

        inner class ViewHolder(binding: ItemAppBinding) : RecyclerView.ViewHolder(binding.root) {

            var name: TextView
            var details: TextView
            var icon: ImageView
            var checkBox: CheckBox

            init {
                name = binding.appName
                details = binding.appType
                icon = binding.appIcon
                checkBox = binding.checkBox
            }

            fun bind() {
                val position = getAdapterPosition()
                val item = searchList[position]
                name!!.text = item.file.name
                details.text = FileSize.format(item.file)
                IconHelper.setFileIcon(icon, item.file)
                icon!!.alpha = if (item.file.isHidden) 0.5f else 1f
                // Example: row 2 is checked and the user taps row 5, so prev is 2 and
                // selectedPosition becomes 5, and both rows are redrawn. Unchecking row 5 sets -1
                // and only row 5 is redrawn. The redraws are posted, so they run after this
                // handler returns.
                checkBox.setOnClickListener {
                    val prev = selectedPosition
                    selectedPosition = if (checkBox.isChecked) position else -1

                    if (prev != -1) {
                        checkBox.post { notifyItemChanged(prev) }
                    }
                    if (selectedPosition != -1) {
                        checkBox.post { notifyItemChanged(selectedPosition) }
                    }
                }
                // The checked state comes from selectedPosition, so a recycled view does not keep
                // the tick of the row it showed before.
                checkBox.isChecked = selectedPosition == position
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = InstalledApkBinding.inflate(inflater)
        adapter = RecyclerViewAdapter()
        binding.recyclerView.adapter = adapter
        // With no selection it shows a toast and returns; otherwise it opens the device picker
        // with type 3 and the chosen file's path.
        binding.confirmButton.setOnClickListener {
            val item = adapter.selectedItem()
            if (item == null) {
                show(this, "请选择应用")
                return@setOnClickListener
            }
            val intent = Intent(context, DeviceSelectActivity::class.java)
            intent.putExtra("type", 3)
            intent.putExtra("path", item.file.path)

            pickLauncher.launch(intent)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        active = true
        // Once the whole walk returns, it switches to Main to hide the loading view, refresh the
        // list and clear active.
        scanJob = CoroutineScope(Dispatchers.IO).launch {

            searchIn(Environment.getExternalStorageDirectory(), false, true, ".apk")

            withContext(Dispatchers.Main) {
                binding.loadingView.visibility = View.GONE
                binding.recyclerView.adapter!!.notifyDataSetChanged()
                active = false
            }
        }
    }

    override fun onDestroyView() {
        active = false
        // Cancelling the job alone does not stop the blocking recursion; it is the cleared active
        // flag that makes the loop in searchIn break.
        scanJob?.cancel()
        super.onDestroyView()
    }


    private fun addFileItem(f: File) {
        MLog.i("addFileItem: $f")
        binding.recyclerView.post {
            searchList.add(FileItem(f))
            binding.recyclerView.adapter?.notifyDataSetChanged()

        }
    }

    private fun searchIn(
        f: File,
        searchByName: Boolean,
        ignoreHidden: Boolean,
        nameSearched: String) {
        MLog.i("searchIn: $f")

        if (f.isDirectory) {
            // An unreadable directory returns here, so its own name is never tested.
            val files = f.listFiles() ?: return
            for (child in files) {
                if (!active)
                    break
                searchIn(child, searchByName, ignoreHidden, ".apk")
            }
        }

        val name: String = f.name
        // Case-sensitive substring test, also applied to directories after their children:
        // "app.apk.bak" matches, while "APP.APK" does not.
        val match = name.contains( nameSearched)
        if (match) {
            addFileItem(f)
        }
    }


    companion object {
        private const val TAG = "ApkFileFragment"
        fun newInstance(): ApkFileFragment = ApkFileFragment()
    }


    /**
     * Registered as a property initializer, so this happens while the fragment is constructed,
     * before it starts, as the Activity Result API requires. Results other than RESULT_OK leave
     * this screen open.
     */
    private val pickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            activity?.finish()

        }
    }
}
