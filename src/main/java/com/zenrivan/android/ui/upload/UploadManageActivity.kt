/*
 * Hosts a two-page upload screen, with an app-selection page and a file page, and builds the pages
 * only after storage access is granted. On API 30 and above access comes from the all-files
 * settings screen; on older versions it comes from the runtime read and write request. onCreate
 * creates both fragments, asks for access and wires the buttons. The upload button copies the
 * selected apps into the shared companion list and opens the record screen with the chosen
 * instance ids. onResume clears the re-entry guard and refreshes the badge from two sources that
 * arrive separately: a database count read on the IO dispatcher and a server count from an API
 * callback.
 */
package com.zenrivan.android.ui.upload

import android.Manifest
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import api.ApiClient
import com.solbelio.android.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.zenrivan.android.OwlApplication
import com.zenrivan.android.api.model.FileCountResult
import com.zenrivan.android.data.CloudPhone
import com.zenrivan.android.db.model.AppDatabase
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.zenrivan.android.ui.install.ApkItem
import com.umeng.analytics.MobclickAgent
import app.binding.UploadManageBinding
import com.blankj.utilcode.util.ConvertUtils
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UploadManageActivity : AutoSizeActivity() {
    companion object{
        /**
         * Lives in the companion object, so it outlasts this activity; each upload tap clears it
         * and refills it with the current selection before the record screen opens.
         */
        var mList: MutableList<ApkItem> = mutableListOf()
    }

    /**
     * Local count of database rows whose status is "UPLOADING". The badge always shows this plus
     * serverPushingCount.
     */
    var localUploadingCount = 0
    /**
     * Set only when the file-count response carries non-null data; a failed call keeps the last
     * value, so the badge sum may use a stale server count.
     */
    var serverPushingCount = 0

    /**
     * Order matters: the upload click casts index 0 to AppUploadFragment, and the adapter serves
     * index 0 and 1 by page position.
     */
    private val fragments = mutableListOf<Fragment>()

    private lateinit var binding: UploadManageBinding
    /**
     * Stops repeated taps from opening the record screen more than once before this screen resumes
     * again.
     */
    private val entering = AtomicBoolean(false)

    /**
     * Null when the launching intent has no "instances" extra; that null is passed unchanged to
     * FileUploadFragment.
     */
    private var cloudPhones: ArrayList<CloudPhone>? = null
private lateinit var owlApi: ApiClient
    private fun grantBackPermission(): Boolean {
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
            val intent = Intent()
            intent.action = android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            intent.data = Uri.fromParts("package", packageName, null)
            startActivityForResult(intent, 121122)
            return false
        } else {
            return true
        }
    }

    /**
     * Returns true when access is already held. Otherwise it starts a request and returns false,
     * and the answer comes back through onActivityResult (121121) or onRequestPermissionsResult
     * (9011), both of which call initOrLeave.
     */
    private fun grantStoragePermissions(): Boolean {
        if (Build.VERSION.SDK_INT >= 30) {
            if (!Environment.isExternalStorageManager()) {
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.data = Uri.fromParts("package", packageName, null)
                startActivityForResult(intent, 121121)
                return false
            } else {
                return true
            }

        } else {
            // Both read and write must be granted; if either is denied, both are requested again
            // together.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_DENIED ||
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_DENIED
            ) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), 9011
                )
                return false
            }
            return true
        }
    }

    private fun init() {
        val tabIdList = listOf(
            0, 1
        )
        val indicatorList = listOf(
            getString(R.string.str_upload_app), getString(R.string.str_upload_file)
        )
        val pageAdapter = UploadManageAdapter(this, fragments)
        binding.viewpagerType.run {
            adapter = pageAdapter
            // Turning off view state saving means the pager keeps no saved state of its own across
            // recreation.
            isSaveEnabled = false
        }
        // Runs once per position. Position 0 starts styled as selected because it is the initial
        // page. indicatorList and tabIdList each hold two entries, matching the adapter's fixed
        // count of 2, so a third page would index past their ends.
        TabLayoutMediator(binding.tabType, binding.viewpagerType) { tab, position ->

            val localTabView = layoutInflater.inflate(
                R.layout.upload_manage_head_layout, null
            ) as LinearLayout
            val title = localTabView.findViewById<TextView>(R.id.tv_title)
            val underline = localTabView.findViewById<View>(R.id.underline)
            if (position == 0) {
                title.setTextColor(getColor(R.color.color_style_1))
                underline.visibility = View.VISIBLE
            } else {
                title.setTextColor(getColor(R.color.color_3d))
                underline.visibility = View.INVISIBLE
            }

            title.text = indicatorList[position]
            tab.customView = localTabView
            tab.id = tabIdList[position]
        }.attach()

        // The built-in indicator is hidden below, so this listener restyles the custom header
        // instead: the selected tab gets the style colour and a visible underline, and the
        // unselected tab turns grey with its underline hidden.
        binding.tabType.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.apply {
                    customView?.let {
                        it.findViewById<TextView>(R.id.tv_title)
                            .setTextColor(getColor(R.color.color_style_1))
                        it.findViewById<View>(R.id.underline).visibility = View.VISIBLE
                    }
                    // The menu row holding the upload controls shows only on the app tab, the page
                    // the upload button reads from.
                    if (position == 0) {
                        binding.rlMenu.visibility = View.VISIBLE
                    } else {
                        binding.rlMenu.visibility = View.GONE
                    }

                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.apply {
                    customView?.let {
                        it.findViewById<TextView>(R.id.tv_title)
                            .setTextColor(getColor(R.color.color_3d))
                        it.findViewById<View>(R.id.underline).visibility = View.INVISIBLE
                    }
                }
            }


            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })

        //隐藏tabLayout的默认指示线条
        binding.tabType.setSelectedTabIndicatorHeight(0)
        binding.tabType.tabGravity = TabLayout.GRAVITY_START;
    }

    /**
     * Zero or a negative count hides the badge; for example, 2 local plus 3 server rows shows "5".
     */
    private fun setSize(count: Int) {
        if (count > 0) {
            binding.uploadCountTv.visibility = View.VISIBLE
            binding.uploadCountTv.text = "${count}"
        } else {
            binding.uploadCountTv.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is ignored and access is read again directly, because the settings
        // screen reports the grant only through the system state.
        if (requestCode == 121121 && Build.VERSION.SDK_INT >= 30) {
            initOrLeave(Environment.isExternalStorageManager())
        }

    }

    /** Builds the tabs once storage access is granted; a refusal closes the screen. */
    private fun initOrLeave(granted: Boolean) {
        if (granted) {
            init()
        } else {
            Toast.makeText(
                OwlApplication.getContext(),
                getString(R.string.str_not_permission),
                Toast.LENGTH_SHORT
            ).show()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UploadManageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        rotateAnimation = ObjectAnimator.ofFloat(binding.ivUploading, "rotation", 0f, 360f)
        rotateAnimation.duration = 1000
        rotateAnimation.repeatCount = ObjectAnimator.INFINITE
        rotateAnimation.interpolator = LinearInterpolator()
        cloudPhones = intent.getParcelableArrayListExtra("instances")
        owlApi = ApiClient(this, 300)
        fragments.add(AppUploadFragment())
        fragments.add(FileUploadFragment(cloudPhones))
        binding.ivBack.setOnClickListener { finish() }
        // If access is already held, the tabs are built now; otherwise they are built later by
        // initOrLeave from a permission callback.
        if (grantStoragePermissions()) {
            init()
        }
        binding.tvUpload.setOnClickListener {
            val fragment = fragments[0] as AppUploadFragment
            val selectedApps = fragment.list.filter { it.selected }
            if (selectedApps.isEmpty()) {
                Toast.makeText(this, "请选择应用", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The shared list is refilled before the guard check, so a tap blocked by the guard
            // still replaces it with the current selection.
            mList.clear()
            mList.addAll(selectedApps)
            // The flag is set before startActivity and cleared when this screen resumes, on the same
            // thread.
            if(entering.get()) return@setOnClickListener
            MobclickAgent.onEvent(this,"shangchuan_yingyong")
            entering.set(true)
            // Null instance ids are kept in the list; with no phones the extra is the JSON of an
            // empty list.
            val slaveList: List<String?> =
                if (cloudPhones.isNullOrEmpty()) listOf() else cloudPhones!!.map { it.instanceId }
            val intent = Intent(this@UploadManageActivity, UploadRecordActivity::class.java)
            intent.putExtra("instances", Gson().toJson(slaveList))
            intent.putExtra("type", 1)
            startActivity(intent)

        }
        // Opens the record screen with type 0 and no instance list.
        binding.tvUploadList.setOnClickListener {
            val intent = Intent(this@UploadManageActivity, UploadRecordActivity::class.java)
            intent.putExtra("type", 0)
            startActivity(intent)
        }
        // Joins the owlIds with "、", so phones A, B and C give "A、B、C". With a null or empty list,
        // both header texts are left as laid out.
        val stringBuffer = StringBuilder()
        cloudPhones?.let {
            if (it.isNotEmpty()) {
                binding.tvSelectedCount.text = getString(
                    R.string.str_choose_phone, it.size
                )
                for (i in 0 until it.size) {
                    stringBuffer.append("" + it[i].owlId)
                    if (i < it.size - 1) {
                        stringBuffer.append("、")
                    }
                }
                binding.tvSelectedName.text = stringBuffer.toString()
            }
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 9011) {
            // Access counts as granted only when every result is granted; an empty result array,
            // as from a cancelled request, counts as a refusal and closes the screen.
            initOrLeave(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
        }
    }

    override fun onResume() {
        // Clearing the guard here re-enables the upload button after returning from the record
        // screen.
        entering.set(false)
        lifecycleScope.launch {
            val uploadTasks = withContext(Dispatchers.IO) {
                AppDatabase.getDatabase(this@UploadManageActivity).uploadTaskDao().getAllSync()
            }
            runOnUiThread {
                // Only rows whose status is exactly "UPLOADING" are counted; the sum uses the last
                // server count known at this moment.
                val sizeNow = uploadTasks.filter { it.status == "UPLOADING" }.size
                localUploadingCount = sizeNow
                setSize(localUploadingCount + serverPushingCount)
            }
        }
        // This runs in parallel with the database read, and whichever finishes last shows the full
        // sum; a failure changes nothing.
        owlApi.getFileCount(object : ApiClient.ApiCallback<FileCountResult> {
            override fun onApiResponse(result: FileCountResult?) {
                if (result?.data != null) {
                    serverPushingCount = result.data!!
                    setSize(localUploadingCount + serverPushingCount)
                }
            }

            override fun onApiFailure(code: Int, message: String) {
            }
        })
        super.onResume()
    }
    /**
     * Shows the selected apk count and their total byte size, which ConvertUtils formats into a
     * fitting unit with two decimals.
     */
    public fun select(size: Long,count:Int){
        if(count<0){
            binding.tvSelect.text="已选"+count+"个apk,共0MB"
        }else{
            binding.tvSelect.text="已选"+count+"个apk,共"+ConvertUtils.byte2FitMemorySize(size, 2)
        }

    }

private lateinit var rotateAnimation: ObjectAnimator

}
