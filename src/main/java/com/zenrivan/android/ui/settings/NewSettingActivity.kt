/*
 * Settings screen that opens the About and password pages, shows and clears the size of the app's
 * cache directory, and logs the user out after a confirming dialog. The cache size is summed on
 * the IO dispatcher by walking the cache directory recursively and formatting the total. The label
 * is then written back on the main thread. Clearing uses the same kind of recursive walk to delete
 * files, then measures the directory again. Logout goes through an ApiClient callback. On success
 * the login flag in LoginPrefs is cleared and LoginActivity starts in a fresh task.
 */
package com.zenrivan.android.ui.settings

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import api.ApiClient
import api.LoginPrefs
import app.binding.NewSettingBinding
import app.core.showToast
import com.solbelio.android.R
import com.zenrivan.android.api.model.LogoutResult
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.zenrivan.android.ui.job.login.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class NewSettingActivity : AutoSizeActivity() {
    private lateinit var binding: NewSettingBinding
    /**
     * Created in onCreate before any click listener is set, so the logout handler can always reach
     * it.
     */
    private lateinit var owlApi: ApiClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NewSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        owlApi = ApiClient(this)

        // 返回按钮
        binding.ivBack.setOnClickListener {
            finish()
        }

        // 关于我们
        binding.rlAbout.setOnClickListener {
            val intent = Intent(this, AboutUsActivity::class.java)
            startActivity(intent)
        }

        // 密码管理
        binding.rlChangePwd.setOnClickListener {
            val intent = Intent(this, PasswordManagementActivity::class.java)
            startActivity(intent)
        }


        // Runs once per onCreate. The walk touches the file system, so it runs on IO, and the
        // label is only written after switching back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val cacheSize = getCacheDirectorySize(cacheDir)
            val sizeString =  formatSize(cacheSize)
            // 回到主线程更新 UI
            withContext(Dispatchers.Main) {
                binding.tvCacheSize.setText(getString(R.string.str_clear_cache2) +"："+ sizeString)
            }
        }

        // 清除缓存
        binding.tvClearCache.setOnClickListener {
            lifecycleScope.launch(Dispatchers.IO) {
                clearCache(cacheDir) // 清除
                withContext(Dispatchers.Main) {
                    this@NewSettingActivity.showToast(getString(R.string.str_clear_cache4), 0)
                    // The size is measured again instead of being set to zero, so any file that
                    // delete() left behind still shows in the label.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val cacheSize = getCacheDirectorySize(cacheDir)
                        val sizeString =  formatSize(cacheSize)
                        // 回到主线程更新 UI
                        withContext(Dispatchers.Main) {
                            binding.tvCacheSize.setText(getString(R.string.str_clear_cache2) +"："+ sizeString)
                        }
                    }
                }
            }
        }

        // 退出登录
        binding.tvExitLogin.setOnClickListener{
            val dialogBuilder = AlertDialog.Builder(this)
            dialogBuilder.setMessage(getString(R.string.str_login_out_info))
                .setTitle(getString(R.string.str_login_out))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.str_done)) { dialog, which ->
                    owlApi.logout(object : ApiClient.ApiCallback<LogoutResult> {
                        override fun onApiResponse(result: LogoutResult?) {
                            // Only a non-null result whose data is true counts as success. A null
                            // or false result shows the failure toast, and the login flag is left
                            // as it was.
                            if (result != null && result.data) {
                                LoginPrefs.getInstance()
                                    .setIsLogin(this@NewSettingActivity, false)

                                val it = Intent(
                                    this@NewSettingActivity,
                                    LoginActivity::class.java
                                )
                                // NEW_TASK together with CLEAR_TASK removes every activity in the
                                // current task, so pressing back on the login screen cannot return
                                // to settings.
                                it.flags =
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                // The false "kickout" extra is passed to LoginActivity with this
                                // user-initiated logout.
                                it.putExtra("kickout", false)
                                startActivity(it)
                                finish()
                            } else {
                                this@NewSettingActivity.showToast("退出失败", 0)
                            }
                        }

                        override fun onApiFailure(code: Int, message: String?) {
                            if (message != null) {
                                this@NewSettingActivity.showToast(message, 0)
                            } else {
                                this@NewSettingActivity.showToast("退出失败", 0)
                            }
                            dialog.dismiss()
                        }
                    })
                }
                .setNegativeButton(getString(R.string.str_cancel)) { dialog, which -> dialog.cancel() }

            val dialog = dialogBuilder.create()
            dialog.show()
        }
    }

    // 清除缓存文件的方法
    fun clearCache(directory: File) {
        // listFiles() returns null when the path is not a readable directory, so the safe call
        // turns that case into a no-op. Subdirectories are emptied but not deleted, and the
        // boolean result of delete() is ignored.
        directory.listFiles()?.forEach { file ->
            if (file.isFile) {
                file.delete()
            } else if (file.isDirectory) {
                clearCache(file)  // 递归清除子目录中的文件
            }
        }
    }

    // 获取缓存文件夹大小的方法
    fun getCacheDirectorySize(directory: File): Long {
        var size: Long = 0
        // Directories add the size of their contents, and entries that are neither file nor
        // directory add 0. A missing or unreadable directory totals 0.
        directory.listFiles()?.forEach { file ->
            size += when {
                file.isFile -> file.length()  // 如果是文件，累加文件大小
                file.isDirectory -> getCacheDirectorySize(file)  // 如果是文件夹，递归计算子目录大小
                else -> 0
            }
        }
        return size
    }

    // 将字节大小转换为 MB 或 KB
    fun formatSize(size: Long): String {
        // Integer division truncates at each step. For example, 1,572,864 bytes gives 1536 KB and
        // then 1 MB, so "1 MB". 900,000 bytes gives 878 KB and 0 MB, so "878 KB". Anything under
        // 1024 bytes shows "0 KB".
        val sizeInKB = size / 1024
        val sizeInMB = sizeInKB / 1024

        return if (sizeInMB > 0) {
            "${sizeInMB} MB"
        } else {
            "${sizeInKB} KB"
        }
    }
}
