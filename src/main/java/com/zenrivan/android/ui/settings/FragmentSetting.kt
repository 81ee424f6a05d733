/*
 * Runs the settings screen by wiring each row of the inflated binding to an action: back
 * navigation, exit, account deletion, cache clearing, agreement dialogs, the about page and app
 * upgrades. The upgrade path starts at checkForUpgrade and reaches the library's strategy
 * callback. That callback either verifies and installs an APK that is already fully downloaded, or
 * asks the user through showNewVersionAvailable, whose download listener verifies the finished
 * file and calls install. The progressDialog field and the shared MyDownloader instance tie the
 * prompt, the listener and onPause together, and onPause stops and cancels any download. Network
 * and download callbacks post their toasts and dialog changes to the main looper.
 */
package com.zenrivan.android.ui.settings

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider

import com.solbelio.android.R
import com.zenrivan.android.OwlApplication
import com.zenrivan.android.api.model.BaseResult
import com.zenrivan.android.api.model.redeem.DictDataRequest
import com.zenrivan.android.api.model.redeem.DictDataResult
import com.zenrivan.android.ui.agreement.AgreementUrlActivity
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.dialog.PrivacyDialog
import com.zenrivan.android.ui.job.login.LoginActivity
import com.zenrivan.android.ui.mine.FragmentAboutUs
import com.zenrivan.android.ui.mine.IMemberEvent
import com.tencent.upgrade.bean.UpgradeStrategy
import com.xw.helper.utils.MLog
import com.xw.helper.utils.StatusBarUtils

import java.io.File

import download.DownloadListener
import listener.UpgradeListener

import com.tencent.upgrade.core.UpgradeManager

import app.binding.FragmentSettingBinding

import retrofit2.Call

import api.ApiClient as OwlApi
import api.LoginPrefs

class FragmentSetting(private val iMemberEvent: IMemberEvent, private val owlApi: OwlApi) : BaseFragment()
{
    /**
     * Assigned in onCreateView; every click listener and onViewCreated read it, so none of them
     * can run before the view exists.
     */
    private lateinit var binding: FragmentSettingBinding
    /**
     * Created inside the main-thread post in showNewVersionAvailable, before the confirm dialog
     * appears; the download listener only touches it after the user taps update, so the lateinit
     * is set by then.
     */
    private lateinit var progressDialog: AlertDialog
    private var progressBar: ProgressBar? = null
    private var progressText: TextView? = null
    /**
     * Holds the call returned by deleteAccount for the account deletion request.
     */
    private var renewCall: Call<*>? = null


    //升级检测
    private fun checkForUpgrade()
    {
        // 调用异步升级接口
        UpgradeManager.getInstance().checkUpgrade(true, null, object : UpgradeListener
        {
            // A failed request logs the error code and message, then shows the failure toast
            // through the main looper.
            override fun onFail(i: Int, errMsg: String)
            {
                MLog.d("onFail errCode = " + i + "，errMsg = " + errMsg)
                // 升级请求失败
                showUpgradeFailedMessage()
            }

            override fun onReceiveStrategy(strategy: UpgradeStrategy)
            {
                MLog.d("onReceiveStrategy strategy = " + strategy)
                // Compares the installed versionCode with the server's; for example, server 12
                // against installed 11 takes the newer-version branch, while server 11 or lower
                // shows the already-latest toast.
                val currentVersionCode = requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0).versionCode
                MLog.d(" server versionCode" + strategy.apkBasicInfo.versionCode + ",currentVersionCode " + currentVersionCode)
                if (strategy.apkBasicInfo.versionCode > currentVersionCode)
                {
                    val file = File("${context?.filesDir}/Download/", strategy.apkBasicInfo.apkName)
                    // An earlier download counts as complete only when its length equals apkSize
                    // exactly. It is then MD5-checked against apkMd5 and installed on the main
                    // looper only on a match, so a mismatch does nothing. A missing or partial
                    // file goes to the download prompt instead.
                    if (file.exists() && file.length() == strategy.apkBasicInfo.apkSize)
                    {
                        // 校验通过后安装
                        UpgradeManager.getInstance().downloader.verifyApk(file.absolutePath, strategy.apkBasicInfo.apkMd5)
                        { matches ->
                            if (matches) Handler(Looper.getMainLooper()).post { install(file) }
                        }
                    }
                    else
                    {
                        // 发现新版本
                        showNewVersionAvailable(strategy.apkBasicInfo.versionName, strategy.apkBasicInfo.downloadUrl, strategy.apkBasicInfo.apkSize, strategy.apkBasicInfo.apkName, strategy.apkBasicInfo.apkMd5)
                    }
                }
                else
                {
                    // 已经是最新版本
                    showAlreadyLatestVersion()
                }
            }

            // Receiving no strategy from the server is handled the same as already being up to
            // date.
            override fun onReceivedNoStrategy()
            {
                MLog.d("onReceivedNoStrategy")
                // 已经是最新版本
                showAlreadyLatestVersion()
            }
        })
    }

    //安装文件
    private fun install(file: File)
    {
        // Opens the APK by its package-archive MIME type through the content URI from uriFromFile,
        // which also adds the read grant to this intent; if the fragment is detached, context is
        // null and nothing starts.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uriFromFile(intent, file), "application/vnd.android.package-archive")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context?.startActivity(intent)
    }

    // 显示已经是最新版本
    private fun showAlreadyLatestVersion()
    {
        // Posted to the main looper because it is reached from upgrade library callbacks.
        Handler(Looper.getMainLooper()).post{
            Toast.makeText(requireActivity(), "已经是最新版本", Toast.LENGTH_SHORT).show()
        }
    }

    // 显示内容
    fun showContent(content: String)
    {
        // Builds the authorization-agreement dialog for the auth agreement row: a centered bold
        // title, the inflated agreement layout holding the content as HTML, and two buttons that
        // both only dismiss.
        val builder = AlertDialog.Builder(requireActivity())
        val customTitle = TextView(requireActivity()).apply {
            text = "请您阅读和同意《授权协议》" // 这里设置标题文本
            textSize = 16f // 设置文本大小
            setTextColor(Color.BLACK)
            gravity = Gravity.CENTER // 设置居中显示
            setTypeface(null, Typeface.BOLD)
            // 设置内边距
            setPadding(0, resources.getDimensionPixelSize(R.dimen.title_padding_top), 0, 0)
        }
        builder.setCustomTitle(customTitle)

        // 加载授权协议布局
        val authView = layoutInflater.inflate(R.layout.auth_cloud_dialog_layout, null).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
        }
        builder.setView(authView)
        // 添加按钮

        builder.setNegativeButton("取消"){dialog, _->
            dialog.dismiss()
        }

        builder.setPositiveButton("确定"){dialog, _-> dialog.dismiss() }

        val dialog = builder.create()
        // The buttons exist only once the dialog is shown, so centering happens in OnShowListener;
        // the casts require the button bar to lay them out with LinearLayout params.
        dialog.setOnShowListener {
            val button1 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            val button2 = dialog.getButton(DialogInterface.BUTTON_POSITIVE)

            val layoutParams1 = button1.layoutParams as LinearLayout.LayoutParams
            layoutParams1.gravity = Gravity.CENTER
            button1.layoutParams = layoutParams1

            val layoutParams2 = button2.layoutParams as LinearLayout.LayoutParams
            layoutParams2.gravity = Gravity.CENTER
            button2.layoutParams = layoutParams2
        }


        // Set before show, which works because authView is already inflated;
        // FROM_HTML_MODE_COMPACT turns the server's HTML markup into styled text.
        authView.findViewById<TextView>(R.id.tvAuthAgreement).text = Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT)
        dialog.show()
    }

    // 显示发现新版本对话框
    private fun showNewVersionAvailable(versionName: String, downloadUrl: String, apkSize: Long, apkFullName: String, apkMd5: String) {
        // getInstance hands back the shared downloader, so assigning downloadListener here
        // replaces any listener from an earlier prompt; the same object is passed to download
        // later.
        val downloader = MyDownloader.getInstance(requireActivity())
        // 设置下载监听以接收下载事件
        downloader.downloadListener = object : DownloadListener
        {
            // Dismissing progressDialog also fires its dismiss listener, which calls
            // downloader.stop().
            override fun onDownloadFinish(result: String?)
            {
                MLog.i("result:  $result")
                Handler(Looper.getMainLooper()).post {
                    progressDialog.dismiss()
                }
                // Verification runs only when the size matches exactly. A verified file is installed
                // on the main thread, since this is called from the download thread.
                val file = File("${context?.filesDir}/Download/", apkFullName)
                if (file.exists() && file.length() == apkSize)
                {
                    // 校验通过后安装
                    UpgradeManager.getInstance().downloader.verifyApk(file.absolutePath, apkMd5)
                    { matches ->
                        if (matches) Handler(Looper.getMainLooper()).post { install(file) }
                    }
                }
            }

            // value is treated as a percentage and truncated by toInt; for example, 42.7 sets the
            // bar to 42 and shows "42%".
            override fun onProcessUpdate(value: Float)
            {
                Handler(Looper.getMainLooper()).post {
                    progressDialog.findViewById<ProgressBar>(R.id.progressBar)!!.progress = value.toInt()
                    progressDialog.findViewById<TextView>(R.id.progressText)!!.text = "${value.toInt()}%"
                }
            }

            // A failure only logs and closes the progress dialog, which also stops the downloader;
            // no message is shown to the user.
            override fun onFail(exception: Exception?)
            {
                MLog.e("exception:  $exception")
                Handler(Looper.getMainLooper()).post {
                    progressDialog.dismiss()
                }
            }
        }

        // The outer post builds the progress dialog; it is non-cancelable, so only the listener
        // callbacks close it.
        Handler(Looper.getMainLooper()).post{
            val inflater = layoutInflater
            val progressDialogLayout: View = inflater.inflate(R.layout.update_progress_dialog, null)
            progressDialog = AlertDialog.Builder(requireActivity())
                .setView(progressDialogLayout)
                .setCancelable(false)
                .create()
            progressDialog.setOnDismissListener {
                downloader.stop()
            }

            // The confirm dialog is posted again after progressDialog is assigned, so tapping
            // update always finds it initialized.
            Handler(Looper.getMainLooper()).post{
                AlertDialog.Builder(requireActivity())
                    .setTitle("发现新版本")
                    .setMessage("发现新版本：$versionName，是否立即下载更新？")
                    .setPositiveButton("立即更新") { dialog, _ ->
                        progressDialog.show()
                        // Re-reads the listener set at the top of this method; the non-null
                        // assertion holds as long as nothing cleared it in between.
                        val downloadListener = downloader.downloadListener!!
                        downloader.download(downloadUrl, apkSize, apkFullName, apkMd5, downloadListener) // 使用自定义下载器下载

                        dialog.dismiss()
                    }
                    .setNegativeButton("稍后更新") { dialog, _ ->
                        dialog.dismiss()
                    }.show()
            }
        }
    }

    // 显示升级请求失败
    private fun showUpgradeFailedMessage()
    {
        Handler(Looper.getMainLooper()).post{
            Toast.makeText(requireActivity(), "升级检查失败", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        binding = FragmentSettingBinding.inflate(inflater, container, false)

        val toolbar = binding.toolbar
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        // Back navigation is delegated to the hosting iMemberEvent.
        toolbar.setNavigationOnClickListener {
            iMemberEvent.ivBack()
        }

        binding.checkUpgradeItem.setOnClickListener{checkForUpgrade()}
        // logoutItem only calls onExit, whereas logoutButton below deletes the account after
        // confirmation.
        binding.logoutItem.setOnClickListener{iMemberEvent.onExit()}

        binding.logoutButton.setOnClickListener{
            val builder = AlertDialog.Builder(requireActivity())
            builder.setMessage("确定要注销吗？")
                .setTitle("注销")
                .setCancelable(false)
                .setPositiveButton("确定") { _, _ ->
                    renewCall = owlApi.deleteAccount(object : OwlApi.ApiCallback<BaseResult>
                    {
                        override fun onApiFailure(errorCode: Int, msg: String?)
                        {
                            Handler(Looper.getMainLooper()).post{
                                // Uses the application context, so the toast can still show after
                                // the fragment has been detached.
                                Toast.makeText(OwlApplication.appContext, "账号注销失败 : $msg", Toast.LENGTH_SHORT).show()
                            }
                        }

                        override fun onApiResponse(result: BaseResult?)
                        {
                            // Stored login data is cleared before the attachment check, so even a
                            // detached fragment ends up logged out; the toast and the login screen
                            // happen only while an activity is still attached.
                            LoginPrefs.getInstance().clearAll(OwlApplication.appContext)
                            val activity = activity ?: return
                            Handler(Looper.getMainLooper()).post{
                                Toast.makeText(activity, "账号注销成功", Toast.LENGTH_SHORT).show()
                            }
                            val intent = Intent(activity, LoginActivity::class.java)
                            activity.startActivity(intent)
                        }
                    })
            }.setNegativeButton("取消") { dialog, _ ->
                dialog.cancel()
            }
            val alert1 = builder.create()
            alert1.show()
        }

        // The cache size is read when the view is created and again after clearing.
        val cacheSize = getCacheSize(requireActivity())
        val formattedCacheSize = formatSize(cacheSize)
        binding.cacheSizeText.text = "当前缓存： $formattedCacheSize"
        binding.clearCacheItem.setOnClickListener{
            binding.progressBar.visibility = View.VISIBLE
            // Handler() with no looper binds to the calling thread's looper, here the main thread
            // of the click; the 2000 ms delay keeps the spinner visible before deletion runs.
            Handler().postDelayed({
                binding.progressBar.visibility = View.INVISIBLE
                val dir: File?= OwlApplication.appContext.cacheDir
                // Only the direct entries of cacheDir are deleted; a null listing becomes an empty
                // array, so the loop does nothing.
                var files = dir?.listFiles()?: arrayOf()

                for (file in files)
                {
                    file.delete()
                }
                // Recomputes the label with getCacheSize and formatSize after deletion.
                binding.cacheSizeText.text = "当前缓存： ${formatSize(getCacheSize(OwlApplication.appContext))}"
            }, 2000)
        }

        binding.privacyItem.setOnClickListener{
            startActivity(Intent(requireActivity(), AgreementUrlActivity::class.java))
        }
        binding.userAgreementItem.setOnClickListener{
            // The same "authorizationAgreement" key is requested by authAgreementItem; this row
            // shows the result in PrivacyDialog with its title, while the other uses showContent.
            val dictDataReq = DictDataRequest("authorizationAgreement")
            owlApi.getDictData(dictDataReq, object : OwlApi.ApiCallback<DictDataResult> {
                override fun onApiFailure(errorCode: Int, msg: String)
                {
                    Handler(Looper.getMainLooper()).post{
                        Toast.makeText(context, msg.toString(), Toast.LENGTH_SHORT).show()
                    }
                }

                // Null data and null content each get their own toast; only non-null content opens
                // the dialog.
                override fun onApiResponse(result: DictDataResult)
                {
                    val data = result.data
                    if (data != null)
                    {
                        val content = data.content
                        if (content != null)
                        {
                            // 在这里处理content，例如更新UI等操作
                            PrivacyDialog(requireActivity(), data.title, content, null).show()
                        } else {
                            // 处理content为null的情况
                            Handler(Looper.getMainLooper()).post {
                                Toast.makeText(context, "Content is null", Toast.LENGTH_SHORT).show()
                            }
                        }
                    } else
                    {
                        // 处理data为null的情况
                        Handler(Looper.getMainLooper()).post {
                            Toast.makeText(context, "Data is null", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            })
        }
        binding.serviceItem.setOnClickListener{
            // Same flow as the user agreement row, but with the service agreement key.
            val dictDataReq = DictDataRequest("ServiceAgreement001")
            owlApi.getDictData(dictDataReq, object : OwlApi.ApiCallback<DictDataResult> {
                override fun onApiFailure(errorCode: Int, msg: String)
                {
                    Handler(Looper.getMainLooper()).post{
                        Toast.makeText(context, msg.toString(), Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onApiResponse(result: DictDataResult)
                {
                    val data = result.data
                    if (data != null)
                    {
                        val content = data.content
                        if (content != null)
                        {
                            // 在这里处理content，例如更新UI等操作
                            PrivacyDialog(requireActivity(), data.title, content, null).show()
                        } else {
                            // 处理content为null的情况
                            Handler(Looper.getMainLooper()).post {
                                Toast.makeText(context, "Content is null", Toast.LENGTH_SHORT).show()
                            }
                        }
                    } else
                    {
                        // 处理data为null的情况
                        Handler(Looper.getMainLooper()).post {
                            Toast.makeText(context, "Data is null", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            })
        }
        binding.aboutItem.setOnClickListener{
            // Navigation goes through iMemberEvent, and the new FragmentAboutUs gets the same
            // event handler.
            val frment = FragmentAboutUs(iMemberEvent)
            iMemberEvent.changeFragment(frment)
        }
        binding.authAgreementItem.setOnClickListener{
            val dictDataReq = DictDataRequest("authorizationAgreement")
            // Same request as userAgreementItem, but a non-null result is shown through
            // showContent.
            owlApi.getDictData(dictDataReq, object : OwlApi.ApiCallback<DictDataResult> {
                override fun onApiFailure(errorCode: Int, msg: String) {
                    Handler(Looper.getMainLooper()).post{
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onApiResponse(result: DictDataResult) {
                    val data = result.data
                    if (data != null) {
                        val content = data.content
                        if (content != null) {
                            // 在这里处理content，例如更新UI等操作
                            showContent(content)
                        } else {
                            // 处理content为null的情况
                            Handler(Looper.getMainLooper()).post {
                                Toast.makeText(context, "Content is null", Toast.LENGTH_SHORT).show()
                            }
                        }
                    } else {
                        // 处理data为null的情况
                        Handler(Looper.getMainLooper()).post {
                            Toast.makeText(context, "Data is null", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            })
        }


        return binding.root
    }

    override fun onPause()
    {
        super.onPause()
        MLog.i("onPause ")
        // Stops and cancels the shared downloader whenever the fragment pauses, so a running
        // download ends when the user leaves the screen; the progress dialog is not dismissed
        // here.
        MyDownloader.getInstance(requireActivity()).stop()
        MyDownloader.getInstance(requireActivity()).cancel()
    }

    /**
     * ACTION_VIEW an Uri from a File
     * @param file The file to be viewed
     */
    private fun uriFromFile(intent: Intent?, file: File?): Uri?
    {
        // A null or missing file returns null and leaves the intent without data.
        // FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
        // the paths configured for this authority.
        if (file != null && file.exists())
        {
            intent?.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            return FileProvider.getUriForFile(OwlApplication.appContext, "com.solbelio.android", file)
        }
        return null
    }

    /**
     * Integer division truncates at each step. For example, 5,000,000 bytes becomes 4882 KB and
     * then 4 MB, giving "4 MB"; 1,500,000 gives "1 MB"; anything under 1024 bytes gives "0 KB". MB
     * is chosen once the size reaches 1,048,576 bytes.
     */
    fun formatSize(size: Long): String
    {
        var mode = "KB"
        var kosize = size / 1024
        var mosize = kosize / 1024
        if (mosize > 0)
        {
            mode = "MB"
            kosize = mosize
        }
        return "$kosize $mode"
    }

    /**
     * Sums File.length over the immediate entries of cacheDir without descending into
     * subdirectories; a null listing from a missing or unreadable directory returns 0.
     */
    fun getCacheSize(context: Context): Long
    {
        var folderSize: Long = 0
        val cacheDir = context.cacheDir
        val files = cacheDir.listFiles()
        if (files != null)
        {
            for (file in files)
            {
                folderSize += file.length()
            }
        }
        return folderSize
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Pads the status bar placeholder view, using the binding assigned in onCreateView.
        StatusBarUtils.setPaddingStateBar(
            requireActivity(),
            binding.statusBar
        )
    }
}
