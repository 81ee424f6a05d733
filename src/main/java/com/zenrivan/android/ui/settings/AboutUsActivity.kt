/*
 * Builds the settings "about" screen: every row of the bound layout gets a click action, and the
 * installed version name is shown at the bottom. Five quick taps on the tips image open a hidden
 * screen, and the agreement rows fetch text by dictionary key and show it in a dialog. Account
 * deletion runs behind a confirmation dialog. The version row asks the server for the latest
 * version, then either installs an already downloaded APK or offers a download with a progress
 * dialog. Toasts are posted to the main looper so they run on the UI thread whichever thread
 * delivers an ApiClient callback.
 */
package com.zenrivan.android.ui.settings

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.binding.AboutUsBinding
import app.core.ActivityStack
import app.core.AppUtils
import api.ApiClient
import api.LoginPrefs
import channel.ChannelUtils
import com.solbelio.android.R
import com.zenrivan.android.api.model.BaseResult
import com.zenrivan.android.api.model.VersionInfo
import com.zenrivan.android.api.model.redeem.DictDataRequest
import com.zenrivan.android.api.model.redeem.DictDataResult
import com.zenrivan.android.ui.agreement.AgreementUrlActivity
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.zenrivan.android.ui.dialog.CustomDialogVersion
import com.zenrivan.android.ui.dialog.PrivacyDialog
import com.zenrivan.android.ui.job.login.LoginActivity
import com.xw.helper.utils.MLog
import download.DownloadListener
import installer.ApkInstaller
import java.io.File

class AboutUsActivity : AutoSizeActivity() {
    private lateinit var binding: AboutUsBinding

    /**
     * clickCount and lastClickTime together track a run of taps, where each tap must land within
     * timeThreshold of the one before it.
     */
    private var clickCount = 0 // 记录点击次数
    private var lastClickTime: Long = 0 // 记录上次点击的时间
    private val timeThreshold: Long = 500 // 时间阈值（单位：毫秒）
    private val maxClicks = 5 // 最大点击次数

    /**
     * Created in onCreate and used by every request on this screen, so nothing may call it before
     * onCreate runs.
     */
    private lateinit var owlApi: ApiClient

    /**
     * Assigned only inside the block that showNewVersionAvailable posts to the main looper; the
     * download listener reads it, so it must be built before any download callback fires.
     */
    private lateinit var progressDialog: AlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AboutUsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        owlApi = ApiClient(this)

        binding.backIcon.setOnClickListener {
            finish()
        }

        // Example: taps at 0, 300, 700, 1000 and 1400 ms are each under 500 ms apart, so the count
        // reaches 5 and InfoActivity opens. A 600 ms gap anywhere resets the count to 1. The first
        // tap always counts as 1 because lastClickTime starts at 0.
        binding.tipsImage.setOnClickListener {
            // 增加连续点击次数
            val currentTime = System.currentTimeMillis()
            clickCount = if (currentTime - lastClickTime < timeThreshold) {
                clickCount + 1 // 如果时间间隔小于阈值，连续点击次数加1
            } else {
                1 // 重新开始计数
            }
            lastClickTime = currentTime // 更新最后点击时间

            if (clickCount >= maxClicks) {
                val intent = Intent(this, InfoActivity::class.java)
                startActivity(intent)
                // Resetting means another full run of five taps is needed to open the screen
                // again.
                clickCount = 0
            }
        }

        binding.checkVersionRow.setOnClickListener {
            checkForUpgrade()
        }

        binding.privacyPolicyRow.setOnClickListener {
            val intent = Intent(this, AgreementUrlActivity::class.java)
            startActivity(intent)
        }

        binding.userAgreementRow.setOnClickListener {
            val params = DictDataRequest("ServiceAgreement001")

            // Fetches the agreement text by its dictionary key. On success one phrase is replaced
            // by a shorter one in both title and content before PrivacyDialog shows them.
            owlApi.getDictData(params, object : ApiClient.ApiCallback<DictDataResult> {
                override fun onApiResponse(result: DictDataResult) {
                    val data = result.data
                    // Only content is checked; a null title is passed on to PrivacyDialog
                    // unchanged.
                    if (data.content != null) {
                        val title: String? = data.title?.replace("云手机", "手机")
                        val content: String = data.content.replace("云手机", "手机")

                        PrivacyDialog(this@AboutUsActivity, title, content, null)
                            .show()
                    } else {
                        Handler(Looper.getMainLooper()).post {
                            Toast.makeText(this@AboutUsActivity, "Content is null", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                override fun onApiFailure(code: Int, msg: String) {
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(this@AboutUsActivity, msg, Toast.LENGTH_SHORT).show()
                    }
                }
            })
        }

        binding.authAgreementRow.setOnClickListener {
            // Same flow as the user agreement row, but with a different dictionary key and a
            // different phrase replaced.
            val params = DictDataRequest("authorizationAgreement")

            owlApi.getDictData(params, object : ApiClient.ApiCallback<DictDataResult> {
                override fun onApiResponse(result: DictDataResult) {
                    val data = result.data
                    if (data.content != null) {
                        val title: String? = data.title?.replace("示例云", "示例")
                        val content: String = data.content.replace("示例云", "示例")

                        PrivacyDialog(this@AboutUsActivity, title, content, null)
                            .show()
                    } else {
                        Handler(Looper.getMainLooper()).post {
                            Toast.makeText(this@AboutUsActivity, "Content is null", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                override fun onApiFailure(code: Int, msg: String) {
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(this@AboutUsActivity, msg, Toast.LENGTH_SHORT).show()
                    }
                }
            })
        }

        binding.deleteAccountRow.setOnClickListener {
            val builder = AlertDialog.Builder(this)
            // setCancelable(false) means the user must press one of the two buttons to close the
            // dialog.
            builder
                .setMessage(getString(R.string.str_cancel_account_title))
                .setTitle(getString(R.string.str_log_off))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.str_done)) { dialog, id ->
                    owlApi.deleteAccount(object : ApiClient.ApiCallback<BaseResult> {
                        // On success the stored login data is cleared and LoginActivity is
                        // started, but this activity is not finished here.
                        override fun onApiResponse(result: BaseResult?) {
                            Handler(Looper.getMainLooper()).post {
                                Toast.makeText(this@AboutUsActivity, "账号注销成功", Toast.LENGTH_SHORT).show()
                            }

                            LoginPrefs.getInstance().clearAll(this@AboutUsActivity)

                            val intent2 = Intent(this@AboutUsActivity, LoginActivity::class.java)
                            startActivity(intent2)
                        }

                        override fun onApiFailure(code: Int, message: String?) {
                            Handler(Looper.getMainLooper()).post {
                                Toast.makeText(this@AboutUsActivity, "账号注销失败 : " + message, Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
                }
                .setNegativeButton(getString(R.string.str_cancel))
                { dialog, id ->
                    // 用户点击取消按钮，可以在这里处理取消逻辑
                    dialog.cancel()
                }
            val dialog: Dialog = builder.create()

            dialog.show()
        }

        // Reads the package info of this app so its versionName can be shown.
        val packageInfo = packageManager.getPackageInfo(packageName, 0) // 0 表示不使用附加参数

        // 获取 versionName
        packageInfo?.let {
            val versionName = it.versionName
            // Example: a versionName of 1.2.3 gives the label string followed by "V1.2.3".
            binding.versionText.setText(getString(R.string.str_version_number) + "V" + versionName)
        }
    }

    private fun checkForUpgrade() {
        val version: String? = AppUtils.getVersionName(this)
        val channel: String? = ChannelUtils.getChannel(this)

        // A null channel is sent as an empty string; the local version name is sent as is.
        owlApi.getVersionInfo(version, if (channel != null) channel else "", object : ApiClient.ApiCallback<VersionInfo> {
            override fun onApiResponse(versionInfo: VersionInfo?) {
                if (versionInfo != null) {
                    try {
                        val localVersion: String? = AppUtils.getVersionName(this@AboutUsActivity)
                        // A negative compareVersion result means the local version is older, for
                        // example local 1.2.0 against server 1.3.0.
                        if (AppUtils.compareVersion(localVersion, versionInfo.appVersion) < 0) {
                            // The download listener later builds the same path,
                            // filesDir/Download/appName, so a finished download is found here on
                            // the next check.
                            val apkFile = File("${this@AboutUsActivity.filesDir}/Download/", versionInfo.appName)

                            // 检查本地文件存在与否
                            if (apkFile.exists() && apkFile.length() == versionInfo.fileSize) {
                                // The MD5 is computed from the local file itself and then handed
                                // to the installer.
                                val md5 = AppUtils.getFileMd5(apkFile.absolutePath)

                                // 本地文件存在
                                ApkInstaller.getInstance().getInstaller().install(apkFile.absolutePath, md5) { }; // 直接执行安装
                                // This return only ends onApiResponse, so neither dialog is shown
                                // once the install has started.
                                return
                            } else { // 本地文件不存在
                                showNewVersionAvailable(
                                    versionInfo.appVersion,
                                    versionInfo.appUrl,
                                    versionInfo.fileSize,
                                    versionInfo.appName,
                                    "",
                                    versionInfo.description,
                                    versionInfo.promptType
                                )
                            }
                        } else {
                            showAlreadyLatestVersion()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showUpgradeFailedMessage()
                    }
                } else {
                    // A null response is treated the same as being up to date.
                    showAlreadyLatestVersion()
                }
            }

            override fun onApiFailure(code: Int, message: String?) {
                showUpgradeFailedMessage()
            }
        })
    }

    private fun showAlreadyLatestVersion() {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(this@AboutUsActivity, "已经是最新版本", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Sets a listener on the shared MyDownloader, then builds the progress dialog and the version
     * prompt on the main thread. The download only starts from the prompt's submit button, so
     * progressDialog exists before any listener callback can use it.
     */
    private fun showNewVersionAvailable(
        latestVersion: String,
        url: String,
        targetSize: Long,
        apkFullName: String,
        apkMd5: String,
        description: String?,
        promptType: Int
    ) {
        val myDownloader = MyDownloader.getInstance(this)
        myDownloader.downloadListener = object : DownloadListener {
            override fun onDownloadFinish(result: String?) {
                MLog.i("result:  $result")

                // Only promptType 1 or 2 dismisses the progress dialog when the download finishes,
                // whereas onFail dismisses it for every type.
                if (promptType == 1 || promptType == 2) {
                    Handler(Looper.getMainLooper()).post {
                        progressDialog.dismiss()
                    }
                }
                // This must match the path that checkForUpgrade checks, or a finished download
                // would never be reused.
                val apkFile = File("${filesDir}/Download/", apkFullName)
                Log.e("dev", "准备安装" + apkFile.length() + "targetSize" + targetSize)

                val md5 = AppUtils.getFileMd5(apkFile.absolutePath)
                ApkInstaller.getInstance().getInstaller().install(apkFile.absolutePath, md5) { }; // 直接执行安装
            }

            override fun onFail(e: Exception?) {
                MLog.e("exception:  $e")

                Handler(Looper.getMainLooper()).post {
                    // Dismissing here also triggers the dismiss listener, which calls
                    // myDownloader.stop().
                    progressDialog.dismiss()
                }
            }
            // The float progress is truncated, not rounded: 42.7 shows as bar value 42 and text
            // "42%".
            override fun onProcessUpdate(progress: Float) {
                Handler(Looper.getMainLooper()).post {
                    progressDialog.findViewById<ProgressBar>(R.id.progressBar)!!.setProgress(progress.toInt())
                    progressDialog.findViewById<TextView>(R.id.progressText)!!.setText("${progress.toInt()}%")
                }
            }
        }


        Handler(Looper.getMainLooper()).post {
            val inflater: LayoutInflater = layoutInflater
            val dialogView: View = inflater.inflate(R.layout.update_progress_dialog, null)
            progressDialog = AlertDialog.Builder(this, R.style.CustomDialog)
                .setView(dialogView)
                .setCancelable(false)
                .create()

            // Every dismissal, including the one after a finished download, stops the downloader.
            progressDialog.setOnDismissListener {
                myDownloader.stop();
            }

            CustomDialogVersion(this, R.style.CustomDialog, R.layout.dialog_style_item, false, promptType, latestVersion, description)
                .setOnClickSubmitListener { customDialog ->
                    progressDialog.show()
                    val window = progressDialog.window
                    if (window != null) {
                        val params = window.attributes
                        // Sizes the dialog to the screen: on a 1080x2400 display it becomes
                        // 864x720 pixels.
                        params.width = (resources.displayMetrics.widthPixels * 0.8).toInt()
                        params.height = (resources.displayMetrics.heightPixels * 0.3).toInt()
                        window.attributes = params
                    }

                    // Reads back the listener assigned at the top of this method and passes it on
                    // to download.
                    val targetListener: DownloadListener = myDownloader.downloadListener!!
                    myDownloader.download(url, targetSize, apkFullName, apkMd5, targetListener)

                    customDialog.dismiss()
                }
                .setOnClickCancelListener { customDialog ->
                    if (promptType == 1 || promptType == 2) {
                        customDialog.dismiss()
                    } else {
                        customDialog.dismiss()
                        ActivityStack.getInstance().finishAllActivities()
                    }
                }
                .show()
        }
    }

    private fun showUpgradeFailedMessage() {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(this@AboutUsActivity, "升级检查失败", Toast.LENGTH_SHORT).show()
        }
    }
}
