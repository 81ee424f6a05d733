/*
 * Lets the user browse local storage one directory at a time, pick files and pass them to
 * UploadRecordActivity. Navigation runs through setCurrentDirectory: it rebuilds `files` from the
 * directory listing, refreshes the RecyclerView, records the directory in a lazily created data
 * holder, and hides the parent button at the storage root. An upload copies the selected items
 * into the companion list mList and sends the cloud phone instance IDs as JSON. The entering flag
 * lets only one upload launch through until onResume clears it.
 */
package com.zenrivan.android.ui.upload

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Toast

import app.binding.ActivityFileListBinding

import com.solbelio.android.R
import com.google.gson.Gson
import com.zenrivan.android.data.CloudPhone
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.zenrivan.android.ui.install.ApkItem
import com.umeng.analytics.MobclickAgent

import api.ApiClient

import com.blankj.utilcode.util.ConvertUtils

import java.io.File
import java.util.Arrays
import java.util.concurrent.atomic.AtomicBoolean

class FileListActivity : AutoSizeActivity(), FileExploreListAdapter.Listener {
    private lateinit var binding: ActivityFileListBinding
    private lateinit var owlApi: ApiClient
    private var cloudPhones: java.util.ArrayList<CloudPhone>? = null
    val files = java.util.ArrayList<FileItem>()
    private var dataHolder: BaseDataHolder? = null
    /**
     * Set by the upload click and cleared in onResume.
     */
    private val entering = AtomicBoolean(false)

    @JvmField
    var currentDirectory: File? = null
    private var previousDirectory: File? = null

    /**
     * Starts at the current directory, or at the external storage root when none is set yet.
     */
    private fun createNewDataHolder(): BaseDataHolder {
        return FileExplorerTabDataHolder("fileList").apply {
            this.activeDirectory = currentDirectory ?: defaultHomeDirectory
        }
    }

    /**
     * Created on first use, and callers cast the result to FileExplorerTabDataHolder.
     */
    private fun getDataHolder(): BaseDataHolder? {
        if (dataHolder == null) {
            dataHolder = createNewDataHolder()
        }
        return dataHolder
    }

    private val defaultHomeDirectory: File
        get() {
            return Environment.getExternalStorageDirectory()
        }

    private fun initFileList() {
        var instances = cloudPhones?.map { it.instanceId ?: "" } ?: emptyList()
        binding.rvList.adapter = FileExploreListAdapter(this, this)
        binding.rvList.setHasFixedSize(true)
    }

    /**
     * Routes the holder's saved directory through setCurrentDirectory, so the list and the parent
     * button are rebuilt together.
     */
    private fun loadData() {
        getDataHolder().let {
            (it as FileExplorerTabDataHolder).activeDirectory.let { file ->
                setCurrentDirectory(file!!)
            }
        }
    }

    /**
     * With no current directory this falls back to loadData, which sets one and then calls back
     * here.
     */
    private fun prepareFiles() {
        if (currentDirectory == null) {
            loadData()
            return
        }
        files.clear()
        // Resets the summary to zero files before the list is rebuilt.
        select(0,0)
        // listFiles returns null for a path that cannot be listed, and `files` then stays empty.
        currentDirectory!!.listFiles()?.let {
            // Each comparator re-sorts the whole array. Arrays.sort on objects is stable, so the
            // last comparator sets the order and earlier ones only break ties.
            for (comparator in FileUtils.getComparators()) {
                Arrays.sort(it, comparator)
            }
            for (file in it) {
                val fileItem = FileItem(file)
                files.add(fileItem)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refreshFileList() {
        binding.rvList.adapter?.notifyDataSetChanged()
        // Opens each new directory at its first entry.
        binding.rvList.scrollToPosition(0)
    }
    companion object {
        /**
         * Static, so the chosen items outlive this activity instance. Each upload clears and
         * refills it.
         */
        var mList = mutableListOf<ApkItem>()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFileListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        owlApi = ApiClient(this, 300)

        cloudPhones = intent.getParcelableArrayListExtra("instances")

        binding.ivBack.setOnClickListener {
            finish()
        }
        initFileList()
        loadData()
        // Moves up one level. At the filesystem root parentFile is null, so nothing happens.
        binding.ivParent.setOnClickListener {
            currentDirectory.let { curFile ->
                curFile?.parentFile?.let { parent ->
                    Log.d("sam.lee", "root:${defaultHomeDirectory.absolutePath}")
                    Log.d("sam.lee", "parent:${parent.absolutePath}")
                    setCurrentDirectory(parent)
                }
            }

        }
        binding.tvUpload.setOnClickListener {
            // Local name shadows the `files` field and holds only the selected items.
            val files =files.filter { it.isSelected }
            if (files.isNullOrEmpty()) {
                Toast.makeText(this,"请选择文件", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Only the first tap passes until onResume resets the flag.
            if (!entering.compareAndSet(false, true)) return@setOnClickListener
            MobclickAgent.onEvent(this,"shangchuan_wenjian")
            mList.clear()
            files.forEach {
                mList.add(ApkItem(it.file.name, "", "", resources.getDrawable(R.mipmap.ic_default_app),0,it.file,1))
            }

                var instances = cloudPhones?.map { it.instanceId } ?: emptyList()
                instances.forEachIndexed { index, s -> instances.size }
                val intent = Intent(this, UploadRecordActivity::class.java)
                // The IDs go as a JSON string array, such as ["a","b"], alongside type 2.
                intent.putExtra("instances",Gson().toJson(instances))
                intent.putExtra("type", 2)
                startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning here re-enables the upload button.
        entering.set(false)
    }
    /**
     * A negative count shows 0MB instead of formatting totalSize.
     */
    override fun select(totalSize: Long,selectedCount: Int) {
        if (selectedCount<0){
            binding.tvSelect.text="已选${selectedCount}个文件,共0MB"
        }else{
            // For example, 3 files totalling 1572864 bytes show a count of 3 and a size in a
            // fitting unit with two decimals.
            binding.tvSelect.text="已选${selectedCount}个文件,共${ConvertUtils.byte2FitMemorySize(totalSize, 2)}"
        }
    }
    /**
     * The previous directory is kept before switching, and the data holder is updated only after
     * the list has been rebuilt.
     */
    fun setCurrentDirectory(file: File) {
        currentDirectory?.let { previousDirectory = it }
        currentDirectory = file
        prepareFiles()
        refreshFileList()
        (getDataHolder() as FileExplorerTabDataHolder).activeDirectory = currentDirectory!!
        // The parent button is hidden only when the absolute path equals the storage root exactly.
        if (currentDirectory!!.absolutePath == defaultHomeDirectory.absolutePath) {
            binding.ivParent.visibility = View.GONE
        } else {
            binding.ivParent.visibility = View.VISIBLE
        }
    }
    /**
     * Shows or hides the empty-state placeholder.
     */
    fun showPlaceholder(visible: Boolean) {
        binding.placeHolder.root.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
