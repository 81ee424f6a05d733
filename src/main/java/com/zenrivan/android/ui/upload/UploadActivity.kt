/*
 * Hosts a local-file picker for uploading files to the cloud phones passed in through the
 * launching intent. onCreate reads those phones, then builds the single-tab pager through init
 * only when storage access is already held. When access is missing, grantStoragePermissions starts
 * the request, and init runs later from onActivityResult or onRequestPermissionsResult. Files
 * picked in the explorer tab go through onOpenFile, which checks type, readability and size before
 * opening UploadFileFragment as a dialog.
 */
package com.zenrivan.android.ui.upload

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.view.MenuItem
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.core.showToast
import com.google.android.material.tabs.TabLayoutMediator
import com.zenrivan.android.OwlApplication
import com.zenrivan.android.data.CloudPhone
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import java.io.File
import databinding.ActivityUploadBinding
import api.ApiClient as OwlApi

class UploadActivity : AutoSizeActivity() {
    private lateinit var binding: ActivityUploadBinding
    private val owlApi: OwlApi = OwlApi(this)

    /**
     * Stays null until onCreate reads the intent extra, and stays null if the extra is absent;
     * onOpenFile passes it on with a non-null assertion.
     */
    private var cloudPhones: ArrayList<CloudPhone>? = null

    /**
     * A missing path or a directory yields 0, so onOpenFile rejects it with the same message as an
     * empty file.
     */
    private fun getFileLength(file: File): Long {
        return if (file.exists() && file.isFile) {
            file.length()
        } else {
            Log.e("getFileSize", "file doesn't exist or is not a file")
            0.toLong()
        }
    }

    /**
     * Returns the exact fragment instances that were added, indexed in insertion order, and the
     * page count is the list size.
     */
    class ViewPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {
        private var arrayList = ArrayList<Fragment>()

        fun addFragment(fragment: Fragment) {
            arrayList.add(fragment)
        }
        override fun createFragment(position: Int): Fragment {
            return arrayList[position]
        }
        override fun getItemCount(): Int {
            return arrayList.size
        }

    }

    /**
     * Returns true only when access is already held. False means a request has been launched and
     * init is deferred to the matching result callback.
     */
    private fun grantStoragePermissions(): Boolean {
        // 先动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // android 11
            if (!Environment.isExternalStorageManager()) {
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                startActivityForResult(intent, 121121)
                return false
            }
        } else {
            // Below API 30, both read and write must be granted; any check result other than -1
            // counts as granted.
            val isGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != -1
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != -1
            if (!isGranted) {
                // Request code 9011 is the one onRequestPermissionsResult matches.
                ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        9011
                )
                return false
            }
        }
        return true
    }


    /**
     * Reached from onCreate or from either permission callback, whichever path confirms access.
     */
    private fun init() {
        setupViewPager()
    }


    private fun onOpenFile(item: FileItem) {
        val types = arrayOf(
            "doc",
            "docx",
            "xls",
            "xlsx",
            "ppt",
            "pptx",
            "html",
            "htm",
            "txt",
            "rar",
            "zip",
            "gz",
            "bz2",
            "pdf"
        )

        var ok = false
        // The loop does not stop at the first match and the comparison is case-sensitive. For
        // example, "a.tar.gz" passes through "gz", while "a.PDF" is rejected.
        for (t in types) {
            if (item.file.name.endsWith(".${t}")) {
                ok = true
            }
        }
        if (!ok) {
            showToast(
                this,
                "文件类型不支持。支持的文件类型：" + types.contentToString(),
                Toast.LENGTH_LONG
            )
            return
        }
        if (!item.file.canRead()) {
            showToast(this, "无法读取文件，请检查文件权限")
            return
        }
        // The upper limit is 200 * 1024 * 1024 = 209,715,200 bytes, which fits in an Int. A file
        // of exactly that size passes, and one byte more is rejected.
        val fileLength = getFileLength(item.file)
        if (fileLength == 0.toLong()) {
            showToast(this, "不允许上传空文件")
            return
        } else if (fileLength > 200 * 1024 * 1024) {
            showToast(this, "文件过大。目前仅支持不大于200M")
            return
        }
        val fragment = UploadFileFragment.newInstance(item.file.absolutePath, cloudPhones!!)
        // With this flag the dialog cannot be dismissed by back press or an outside touch, only by
        // its own done button.
        fragment.isCancelable = false
        fragment.show(supportFragmentManager, "upload")
    }


    private fun setupViewPager() {
        val adapter = ViewPagerAdapter(supportFragmentManager, lifecycle)
        val fragment = FileExplorerTabFragment.newInstance()
        // Selections in the explorer tab are routed back into this activity's checks.
        fragment.setFileOpener {
            onOpenFile(it)
        }

        adapter.addFragment(fragment)
        binding.viewPager.adapter = adapter
        // Only one page exists, so every tab gets the same label.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, _ ->
            tab.text = "本地文件"
        }.attach()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is ignored and the real access state is checked again. Below API 30 this
        // branch does nothing, since that request path is not used there.
        if (requestCode == 121121) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // android 11
                if (Environment.isExternalStorageManager()) {
                    init()
                } else {
                    OwlApplication.showToast("没有sdcard读取权限")
                    finish()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUploadBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // toolbar back button
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = "文件上传"
            this.setDisplayShowTitleEnabled(true)
            this.setDisplayHomeAsUpEnabled(true)
        }

        // When the extra is missing, the label keeps its layout text.
        cloudPhones =
            intent.getParcelableArrayListExtra<CloudPhone>(EXTRA_CLOUD_PHONES)
        cloudPhones?.let {
            // Shows each phone's owlId, for example "p1, p2".
            binding.cloudPhonesText.text = it.map { p -> p.owlId }.joinToString(", ")
        }

        if (grantStoragePermissions()) {
            init()
        }
    }

    companion object {
        /**
         * Callers must put the phone list under this key for onCreate to find it.
         */
        const val EXTRA_CLOUD_PHONES = "extra_cloud_phones"
        private const val TAG = "UploadActivity"
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow closes the activity. The event is consumed by returning true
            // below.
            android.R.id.home -> finish()
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // init runs for this request code only when every permission is granted. A refusal ends the activity.
        if (requestCode == 9011) {
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                init()
            } else {
                OwlApplication.showToast("没有sdcard读取权限")
                finish()
            }
        }
    }


}
