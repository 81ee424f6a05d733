/*
 * Lets the user choose either a cloud file record or a local file from the external storage root,
 * then hands that choice to a FragmentSelect shown through iMemberEvent. The screen holds two
 * lists: the cloud list is filled asynchronously by loadData, and the local list is filled
 * synchronously by getFileList. Tab clicks toggle which RecyclerView is visible. Adapter selection
 * callbacks arrive in the onItemSelected overloads, which store fileId, or selectedFile and
 * selectedUri, and the next button reads that shared state. After layout, a posted click on the
 * cloud tab shows the cloud list first and reloads it.
 */
package com.zenrivan.android.ui.mine.file

import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.solbelio.android.R
import com.zenrivan.android.api.model.CloudPhoneItem
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.mine.IMemberEvent
import com.zenrivan.android.ui.mine.file.adapter.FileAdapter
import com.zenrivan.android.ui.mine.file.adapter.FileManagerAdapter
import com.zenrivan.android.ui.mine.file.new_.FragmentSelect
import com.zenrivan.android.ui.mine.renew.ApkFileInfo
import com.zenrivan.android.ui.mine.renew.AppListDataItem
import com.zenrivan.android.ui.mine.renew.AppListRecord
import com.zenrivan.android.ui.mine.renew.FileDataItem
import com.zenrivan.android.ui.mine.renew.FileDataItemSecond
import com.zenrivan.android.ui.mine.renew.Phone
import com.zenrivan.android.ui.pay.OnItemSelectedListener
import com.xw.helper.utils.MLog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import p0.FragmentFileManagerBinding
import api.ApiClient as OwlApi

/**
 * 文件管理
 */
class FragmentFileManager(
    private val iMemberEvent: IMemberEvent,
    private val owlApi: OwlApi
) : BaseFragment(), OnItemSelectedListener {
    private lateinit var binding: FragmentFileManagerBinding
    /**
     * Set and cleared only by the FileDataItemSecond overload, and selectedUri is updated
     * alongside it.
     */
    private var selectedFile: File? = null
    private var selectedUri: Uri? = null
    /**
     * An empty string means no cloud item is chosen; the next button checks this before the local
     * file.
     */
    private var fileId: String = ""

    private lateinit var fileManagerAdapter: FileManagerAdapter
    private lateinit var dataList: List<FileDataItem>
    private lateinit var dataListSecond: List<FileDataItemSecond>

    private lateinit var fileAdapter: FileAdapter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFileManagerBinding.inflate(inflater, container, false)
        // Both lists start empty so an adapter can be built before the network response replaces
        // dataList.
        dataList = ArrayList()
        dataListSecond = ArrayList()
        fileManagerAdapter = FileManagerAdapter(requireActivity(), dataList, this)
        loadData()
        fileManagerAdapter =
            FileManagerAdapter(requireActivity(), dataList, this)

        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvCloudFiles.layoutManager = linearLayoutManager
        binding.rvCloudFiles.adapter = fileManagerAdapter

        val linearLayoutManager2 = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Only the top level of the external storage root is listed, because getFileList keeps
        // plain files and skips directories.
        val path = Environment.getExternalStorageDirectory().absolutePath
        val fileList = getFileList(path)
        fileAdapter = FileAdapter(fileList, this)
        binding.rvLocalFiles.layoutManager = linearLayoutManager2
        binding.rvLocalFiles.adapter = fileAdapter

        binding.btnNext.setOnClickListener {
            val select = FragmentSelect(requireActivity(), owlApi, iMemberEvent)
            val file = getSelectedFile()
            val fileUri = getSelectedFileUri()
            MLog.i("selectedFile :$file,selectedFileUri: $fileUri,fileId: $fileId")
            // A chosen cloud id takes precedence over a local file. With both set, the first
            // branch runs, and handleSelectedFile still receives the file and uri as they are.
            // With neither set, the click does nothing.
            if (fileId.isNotEmpty()) {
                select.handleSelectedFile(file, fileUri, fileId)
                iMemberEvent.changeFragment(select)
            } else if (file != null) {
                select.handleSelectedFile(file, fileUri, fileId)
                iMemberEvent.changeFragment(select)
            }
        }
        //默认标题选中效果
        binding.tabCloud.setOnClickListener {
            binding.tabCloudBg.setBackgroundResource(R.drawable.icon_file_upload_title_click_bg)
            binding.tabLocalBg.setBackgroundResource(R.drawable.icon_file_upload_title_def_bg)
            binding.tabCloud.isSelected = true
            binding.tabLocal.isSelected = false
            // Every cloud-tab click calls loadData again, so the cloud list is refreshed each time
            // it is shown. The local tab reuses the list built once in onCreateView.
            loadData()
            binding.rvCloudFiles.visibility = View.VISIBLE
            binding.rvLocalFiles.visibility = View.GONE

        }

        binding.tabLocal.setOnClickListener {
            binding.rvLocalFiles.visibility = View.VISIBLE
            binding.rvCloudFiles.visibility = View.GONE
            binding.tabLocal.isSelected = true
            binding.tabCloud.isSelected = false
            binding.tabLocalBg.setBackgroundResource(R.drawable.icon_file_upload_title_click_bg)
            binding.tabCloudBg.setBackgroundResource(R.drawable.icon_file_upload_title_def_bg)
        }
        binding.btnBack.setOnClickListener {
            iMemberEvent.ivBack()
        }
        binding.tabCloud.isClickable = true
        // The click is posted, so it runs after onCreateView returns and the view is in place. It
        // then applies the cloud tab's selected look and triggers loadData.
        binding.tabCloud.post {
            binding.tabCloud.performClick()
        }
        return binding.root
    }

    /**
     * 获取本地路径下的所有文件
     */

    fun getFileList(directoryPath: String): List<FileDataItemSecond> {
        // When the path is not a readable directory, listFiles returns null and the result is an
        // empty list. Each kept entry carries only the name and the last-modified time, formatted
        // with the pattern yyyy-MM-dd HH:mm:ss.
        val fileList: MutableList<FileDataItemSecond> = ArrayList()
        val file = File(directoryPath)
        val files = file.listFiles()
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        if (files != null) {
            for (f in files) {
                if (f.isFile) {
                    val fileName = f.name
                    val lastModifiedTime = f.lastModified()
                    val date = sdf.format(Date(lastModifiedTime))
                    fileList.add(FileDataItemSecond(fileName, date))
                }
            }
        }
        return fileList
    }

    fun getSelectedFile(): File? {
        return selectedFile
    }

    fun getSelectedFileUri(): Uri? {
        return selectedUri
    }

    fun loadData() {
        owlApi.Q(object : OwlApi.ApiCallback<List<FileDataItem>> {
            override fun onApiResponse(result: List<FileDataItem>?) {
                // A null result resets dataList to an empty list but skips setData, so the adapter
                // keeps whatever rows it already showed.
                if (result != null) {
                    dataList = result
                    fileManagerAdapter.setData(dataList)
                } else {
                    dataList = ArrayList()
                }
            }

            override fun onApiFailure(code: Int, msg: String) {
            }
        })
    }

    override fun onConfigItemSelected(cid: Long) {
        TODO("Not yet implemented")
    }

    override fun onPriceItemSelected(pkid: Long) {
        TODO("Not yet implemented")
    }

    override fun onItemSelected(item: Phone, selected: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onItemSelected(item: CloudPhoneItem, selected: Boolean) {
        TODO("Not yet implemented")
    }

    /**
     * The path is rebuilt as the external storage root plus the file name, which matches the
     * directory getFileList reads. Deselecting that same file clears both the file and its uri.
     */
    override fun onItemSelected(item: FileDataItemSecond, selected: Boolean) {
        MLog.i("onItemSelected $item")
        if (selected) {
            selectedFile = File(Environment.getExternalStorageDirectory(), item.fileName)
            // The uri is read from fileAdapter rather than derived from item, so it reflects
            // whatever the adapter currently holds as selected.
            selectedUri = fileAdapter.getSelectedFileUri()
        } else if (selectedFile == File(Environment.getExternalStorageDirectory(), item.fileName)) {
            selectedFile = null
            selectedUri = null
        }
    }

    override fun onItemSelected(item: AppListRecord, selected: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onItemSelected(item: AppListDataItem, selected: Boolean) {
        TODO("Not yet implemented")
    }

    /**
     * Selecting a cloud item records its id as a string; deselecting that same item clears it.
     */
    override fun onItemSelected(item: FileDataItem, selected: Boolean) {
        MLog.i("fileId ${item.id}")
        if (selected) {
            // For example, an id of 42 is stored as "42", and a later deselect compares against
            // that same string form.
            fileId = item.id.toString()
        } else if (fileId == item.id.toString()) {
            fileId = ""
        }
    }

    override fun onItemSelected(item: ApkFileInfo, selected: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onItemSelectedCountChanged(count: Int) {
        TODO("Not yet implemented")
    }

}
