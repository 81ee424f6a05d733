/*
 * Shows the signed-in member's profile page, wires its shortcut buttons to other screens and keeps
 * the member's stored identity in step with the server. The first onCreateView builds the binding,
 * sets the click listeners and fires two requests: self-info, and a customer contact lookup whose
 * first item fills the copyable contact line; pull-to-refresh repeats both. A successful self-info
 * response saves phone, id and channel code to LoginPrefs, fills the header and tier styling, then
 * asks for the unread count, and that reply closes the refresh spinner. A picked file goes through
 * path lookup, an extension check and an MD5 hash, and is uploaded only when the server does not
 * know that hash. ChangeUser lets another component replace the shown identity and the stored
 * credentials.
 */
package com.zenrivan.android.ui.mine

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.MineLoginBinding
import imageloader.ImageLoader
import progress.ProgressRequestBody
import com.solbelio.android.R
import com.zenrivan.android.OwlApplication
import com.zenrivan.android.api.model.GenericFileItem
import com.zenrivan.android.api.model.auth.LoginItem
import com.zenrivan.android.api.model.auth.SelfInfoResult
import com.zenrivan.android.api.model.phone.CustomerItem
import com.zenrivan.android.api.model.phone.CustomerResult
import com.zenrivan.android.core.activity.AuthManageActivity
import com.zenrivan.android.core.activity.MainActivity
import com.zenrivan.android.services.MessageUnRead
import com.zenrivan.android.ui.agreement.UrlActivity
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.contract.ContractIcActivity
import com.zenrivan.android.ui.exchange.ExchangeCodeActivity
import com.zenrivan.android.ui.group.GroupManageActivity
import com.zenrivan.android.ui.mine.activity.FeedBackActivity
import com.zenrivan.android.ui.mine.activity.PersonInfoActivity
import com.zenrivan.android.ui.mine.history.HistoryProductListActivity
import com.zenrivan.android.ui.mine.message.MessageActivity
import com.zenrivan.android.ui.mine.point.MemberPointsActivity
import com.zenrivan.android.ui.pay.CloudRenewActivity
import com.zenrivan.android.ui.settings.NewSettingActivity
import com.zenrivan.android.ui.widget.CircleTransform
import com.umeng.analytics.MobclickAgent
import com.xw.helper.utils.MLog
import api.ApiClient
import api.LoginPrefs
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.security.MessageDigest

/**
 * Implements OnItemChangeUser, so an account switch made elsewhere reaches this page through
 * ChangeUser.
 */
class FragmentMineLogin : BaseFragment() , OnItemChangeUser{
 /**
  * Set at the end of the first onCreateView. Later calls return rootView unchanged, so the
  * listeners and the first requests run once per fragment instance.
  */
 private var hasInitialized = false
 lateinit var binding: MineLoginBinding

 private lateinit var rootView: View
 /**
  * Time of the last renewal click, used to drop a repeated tap.
  */
 private var mExitTime = 0L
 /**
  * Used for the message screen. On return it refreshes the unread badge whatever the result code
  * is.
  */
 private val msgInfoLauncher = registerForActivityResult(
         ActivityResultContracts.StartActivityForResult()
 ) {
  getUnreadCount()
 }
 /**
  * Points total from the last self-info response, passed on to the points screen. It stays 0 until
  * a response with data arrives.
  */
 private var integralTotal = 0
 /**
  * Created in onCreateView. Every request helper here needs it, so none may run before the first
  * view creation.
  */
 private lateinit var owlApi: ApiClient

 /**
  * Compared with the extension derived from the MIME type, so a type with no known extension
  * yields an empty string and is rejected.
  */
 private val validExts = arrayOf("doc", "docx", "xls", "xlsx", "ppt", "pptx", "html", "htm", "txt", "rar", "zip", "gz", "bz2", "pdf")

 /**
  * Continues only for RESULT_OK with a non-null Uri. Any other result is ignored without a
  * message.
  */
 private val filePickerLauncher = registerForActivityResult(
         ActivityResultContracts.StartActivityForResult()
 ) { result ->
  if (result.resultCode == Activity.RESULT_OK) {
   val data = result.data
   val uri = data?.data
   uri?.let {
    // Only file and content Uris can resolve to a path. Anything else ends here with a toast.
    val path = getRealPathFromUri(requireActivity(), it) // 获取文件路径
    if (path == null) {
     Toast.makeText(context, "无法获取文件路径", Toast.LENGTH_SHORT).show()
     return@let
    }
    val file = File(path)
    // Taken from the content resolver's MIME type, not from the name in the path: a Uri typed
    // application/pdf gives "pdf" whatever the file is called.
    val fileExtension = getFileExtension(it) // 获取文件扩展名
    if (fileExtension in validExts) {
     try {
      // Hashing opens the path directly. A path that can no longer be read raises
      // FileNotFoundException, which the first catch turns into the reselect message.
      val md5 = getFileMD5(file)
      checkFileMD5AndUpload(file,md5)
     } catch (e: FileNotFoundException) {
      Toast.makeText(context, "文件不存在，请重新选择", Toast.LENGTH_SHORT).show()
     } catch (e: Exception) {
      Toast.makeText(context, "文件处理错误：${e.message}", Toast.LENGTH_SHORT).show()
     }
    } else {
     Toast.makeText(context, "不支持的文件类型：$fileExtension", Toast.LENGTH_SHORT).show()
    }
   }
  }
 }
 /**
  * Asks the server whether this hash is known. A resultId of -1 means it is not, and the file is
  * uploaded; any other id means the server already has the content, so only a toast is shown.
  */
 private fun checkFileMD5AndUpload(file: File, md5: String) {
  MLog.i("checkFileMD5AndUpload ")
  val api = owlApi
  api.uploadDeviceFileMd5(md5,  object : ApiClient.ApiCallback<GenericFileItem> {
   override fun onApiResponse(response: GenericFileItem) {
    if (response.resultId == -1) {
     uploadFile(md5,file)
    } else {
     // 文件已上传，提示用户
     Toast.makeText(context, "文件已上传", Toast.LENGTH_SHORT).show()
    }
   }

   override fun onApiFailure(code: Int, message: String?) {
    // 处理网络请求失败的情况
    Toast.makeText(context, "MD5 检查失败：$message", Toast.LENGTH_SHORT).show()
   }
  })
 }
 override fun onCreateView(
         inflater: LayoutInflater, container: ViewGroup?,
         savedInstanceState: Bundle?
 ): View {
  // Returns the cached view so the binding, the listeners and the initial requests are not created
  // twice.
  if (hasInitialized) {
   return rootView
  }
  binding = MineLoginBinding.inflate(inflater, container, false)
  // Built with the host context; every later request in this class goes through this instance.
  owlApi = ApiClient(context)
  if (isAdded) {
   binding.buyCloudPhone.setOnClickListener {
    if (isAdded) {
     MobclickAgent.onEvent(requireActivity(), "wode_goumaiyunji")
     (activity as MainActivity).changeFragmentListener.moveTo(1)
    }
   }
   binding.renewalCloudPhone.setOnClickListener {
    // 防止一秒内重复点击
    if ((System.currentTimeMillis() - mExitTime) > 1000) {
     MobclickAgent.onEvent(requireActivity(), "wode_xufeiyunji")
     mExitTime = System.currentTimeMillis()
     val intent = Intent(context, CloudRenewActivity::class.java)
     startActivity(intent)
    } else {
     mExitTime = System.currentTimeMillis()
    }

   }
   binding.feedCloudPhone.setOnClickListener {
    MobclickAgent.onEvent(requireActivity(), "wode_dingdanguanli")
    startActivity(Intent(requireActivity(), HistoryProductListActivity::class.java))
   }
   binding.feedBack.setOnClickListener {
   }
    binding.fileUpload.setOnClickListener {
     MobclickAgent.onEvent(requireActivity(), "wode_duihuanyunji")
     startActivity(Intent(requireActivity(), ExchangeCodeActivity::class.java))
    }

    binding.authManage.setOnClickListener {
     MobclickAgent.onEvent(requireActivity(), "wode_shouquanguanli")
     startActivity(Intent(requireActivity(), AuthManageActivity::class.java))
   }
   binding.contractIc.setOnClickListener {
    MobclickAgent.onEvent(requireActivity(), "wode_bangzhuzhongxin")
    startActivity(Intent(requireActivity(), FeedBackActivity::class.java))
   }
   binding.cloudSetting.setOnClickListener {
   }
   binding.appManage.setOnClickListener {
   }
   binding.llTransfer.setOnClickListener {
     MobclickAgent.onEvent(requireActivity(), "wode_zhuanrang")
    Toast.makeText(requireActivity(), getString(R.string.str_not_supported), Toast.LENGTH_SHORT).show()
   }
   binding.groupManage.setOnClickListener {
    MobclickAgent.onEvent(requireActivity(), "wode_fenzuguanli")
      startActivity(Intent(requireActivity(), GroupManageActivity::class.java))
   }
    binding.backStation.setOnClickListener {
     MobclickAgent.onEvent(requireActivity(), "wode_lianxikehu")
     startActivity( Intent(requireActivity(), UrlActivity::class.java))
    }



         binding.llMemberPoints.setOnClickListener {
            MobclickAgent.onEvent(requireActivity(), "wode_jifen")
           val intent =  Intent(requireActivity(), MemberPointsActivity::class.java)
          // The points screen receives the total from the latest self-info response, or 0 if none
          // has arrived.
          intent.putExtra("integralTotal",integralTotal)
          startActivity(intent)
         }

   binding.msgInfo.setOnClickListener {
    MobclickAgent.onEvent(requireActivity(), "wode_xiaoxi")
    val messageIntent = Intent(requireActivity(), MessageActivity::class.java)
    // Started through msgInfoLauncher rather than startActivity, so the badge is refreshed once
    // the user comes back.
    msgInfoLauncher.launch(messageIntent)
   }
   binding.minePersonCentor.setOnClickListener {
    MobclickAgent.onEvent(requireActivity(), "wode_gerenzhongx")
    val personIntent = Intent(requireActivity(), PersonInfoActivity::class.java)
    startActivity(personIntent)
   }
   binding.iconHead.setOnClickListener {
    MobclickAgent.onEvent(requireActivity(), "wode_gerenzhongx")
    val personIntent = Intent(requireActivity(), PersonInfoActivity::class.java)
    startActivity(personIntent)
   }
   binding.bigCustomer.setOnClickListener {
    MobclickAgent.onEvent(requireActivity(), "wode_dakehu")
    var intent =Intent(requireActivity(), ContractIcActivity::class.java)
    // The same contact screen can be opened with this flag set.
    intent.putExtra("isBigCustomer",true)
    startActivity( intent)
   }


      binding.mineSetting.setOnClickListener {
       MobclickAgent.onEvent(requireActivity(), "wode_shezhi")

         val settingIntent = Intent(requireActivity(), NewSettingActivity::class.java)
         startActivity(settingIntent)

   }
   // First load. doRequestSelfInfo chains the unread count on its own, so only the customer lookup
   // needs a separate call.
   doRequestSelfInfo()
   // Only the first returned item is shown. An empty list leaves the contact text as it was.
   getCustomerData("2")
   { customerItems ->
    if (customerItems.isNotEmpty()) {
     binding.tvQqCopy.text = customerItems.get(0).weChatContact
    }

   }
  }
  rootView = binding.root
  hasInitialized = true
  return binding.root
 }

 /**
  * Passes the list to callback when body and data are non-null. A null body or data, or a request
  * failure, shows a toast instead, and callback is not called. Toasts are posted to the main
  * looper with the application context, so they do not rely on this fragment still being attached.
  */
 private fun getCustomerData(customerKey: String, callback: (List<CustomerItem>) -> Unit) {
  owlApi.getCustomerInfo(customerKey, "1", object : ApiClient.ApiCallback<CustomerResult> {
   override fun onApiResponse(body: CustomerResult?) {
    MLog.d("response: " + body?.data.toString())
    if (body != null && body.data != null) {
     val syncTaskPage = body.data
     // A null list becomes an empty one, so callback always receives a list and callers only check
     // isNotEmpty.
     val records = syncTaskPage?.list?.toMutableList() ?: mutableListOf<CustomerItem>()
     callback.invoke(records)
    } else {
     Handler(Looper.getMainLooper()).post {
      Toast.makeText(OwlApplication.appContext, "没有获取到数据", Toast.LENGTH_SHORT).show()
     }

    }
   }

   override fun onApiFailure(code: Int, message: String?) {
    Handler(Looper.getMainLooper()).post {
     Toast.makeText(OwlApplication.appContext, message.toString(), Toast.LENGTH_SHORT).show()
    }
   }
  })
 }
 /**
  * The fragment calls this after each onCreateView, including when the cached root is returned, so
  * these listeners are set again on the same views.
  */
 override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
  super.onViewCreated(view, savedInstanceState) // 调用父类相应方法
  // Only pull-to-refresh is used; there is no paging to load.
  binding.smartRefresh.setEnableLoadMore(false)
  // Repeats the first-load requests. The spinner is closed by doRequestSelfInfo or getUnreadCount,
  // not by this listener.
  binding.smartRefresh.setOnRefreshListener {
   doRequestSelfInfo()
   getCustomerData("2")
   { customerItems ->
    if (customerItems.isNotEmpty()) {
     binding.tvQqCopy.text = customerItems.get(0).weChatContact
    }
   }

  }
  binding.ivQqCopy.setOnClickListener {
     // Returns before touching the clipboard when the view's text is null.
     if(binding.tvQqCopy.text == null){
      return@setOnClickListener
     }
   val clipboard: ClipboardManager =
           context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

   // Copies exactly the text on screen, so before the customer lookup fills it, the copy is
   // whatever the layout shows.
   clipboard.setPrimaryClip(ClipData.newPlainText("qqGroup", binding.tvQqCopy.text))
   Toast.makeText(context, "QQ已拷贝至剪贴板", Toast.LENGTH_SHORT).show()
  }
 }

 private fun openFilePicker() {
  MLog.i("openFilePicker ")
  // 启动文件选择器的逻辑
  val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
   // Accepts any type here. Filtering happens afterwards against validExts.
   type = "*/*" // 可根据需要设置文件类型，例如 "application/pdf" 或 "image/*"
  }
  filePickerLauncher.launch(intent)
 }


 /**
  * Maps the resolver's MIME type to an extension, for example application/pdf to "pdf". A null or
  * unknown type gives an empty string.
  */
 private fun getFileExtension(uri: Uri): String {
  val contentResolver = requireActivity().contentResolver
  val mimeType = contentResolver.getType(uri)
  return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) ?: ""
 }

 /**
  * Reads the file in 1024-byte chunks, so memory use does not grow with file size. The stream is
  * closed in finally even if a read throws.
  */
 private fun getFileMD5(file: File): String {
  val md5Digest = MessageDigest.getInstance("MD5")
  val buffer = ByteArray(1024)
  var bytesRead: Int

  val inputStream = FileInputStream(file)

  try {
   while (inputStream.read(buffer).also { bytesRead = it } != -1) {
    md5Digest.update(buffer, 0, bytesRead)
   }
  } finally {
   inputStream.close()
  }

  val md5Bytes = md5Digest.digest()
  val md5StringBuilder = StringBuilder()
  for (byte in md5Bytes) {
   // Each byte becomes two lowercase hex digits, and negative bytes print unsigned (for example -1
   // becomes "ff"), so the result is always 32 characters.
   md5StringBuilder.append(String.format("%02x", byte))
  }

  return md5StringBuilder.toString()
 }

 /**
  * A file Uri returns its path directly. A content Uri returns the DATA column of the first row. A
  * missing cursor, an empty cursor or any other scheme gives null.
  */
 private fun getRealPathFromUri(context: Context, uri: Uri): String? {
  var cursor: Cursor? = null
  val contentResolver = context.contentResolver

  if (uri.scheme == "file") {
   return uri.path
  }

  if (uri.scheme == "content") {
   val projection = arrayOf(MediaStore.Images.Media.DATA)
   cursor = contentResolver.query(uri, projection, null, null, null)
   if (cursor != null) {
    // use closes the cursor even when the return inside it leaves the method early.
    cursor.use {
     if (it.moveToFirst()) {
      // getColumnIndexOrThrow throws IllegalArgumentException if the provider does not expose the
      // DATA column.
      val columnIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
      return it.getString(columnIndex)
     }
    }
   }
  }

  // 处理其他情况
  return null
 }
 /**
  * Sends the hash together with the file and reports only the final outcome through
  * string-resource toasts. Progress updates are received but do nothing.
  */
 private fun uploadFile(md5: String,file:File) {
  MLog.i("uploadFile ")
  val uploadCallback = object : ApiClient.ApiCallback<GenericFileItem> {
   override fun onApiResponse(response: GenericFileItem?) {
    MLog.i("upload Success: $response")
    // 处理上传成功的情况，例如显示提示消息
    Toast.makeText(context, getString(R.string.str_prompt8), Toast.LENGTH_SHORT).show()
   }

   override fun onApiFailure(code: Int, message: String) {
    MLog.i("upload onApiFailure: $code $message")
    // 处理上传失败的情况，例如显示错误消息给用户
    Toast.makeText(context, getString(R.string.str_prompt9), Toast.LENGTH_SHORT).show()
   }
  }
  val progressCallback = object : ProgressRequestBody.ProgressListener {
   override fun onProgressUpdate(percent: Int) {

   }
  }
  owlApi.uploadFile(md5,file, uploadCallback,progressCallback)
 }


 /**
  * Checks isAdded both before the request and in each callback, because the reply can arrive after
  * detach, when resources, getString and requireActivity are no longer usable.
  */
 fun doRequestSelfInfo() {
  if (!isAdded) {
   return
  }
  owlApi.getSelfInfo(object : ApiClient.ApiCallback<SelfInfoResult> {
   override fun onApiResponse(response: SelfInfoResult) {
    if (!isAdded) return
     if(response.data!=null) {
      integralTotal = response.data.integralTotal
      val uid = response.data.id

      val phone = response.data.phone
      // Phone and channel code are stored only when non-empty, so an empty value never overwrites
      // a saved one. The member id is stored on every response with data.
      if (!phone.isNullOrEmpty()) {
       LoginPrefs.getInstance()
               .setMemberPhone(context, response.data.phone)
      }
      LoginPrefs.getInstance().setMemberId(context, uid)
      if (!response.data.channelCode.isNullOrEmpty()) {
       LoginPrefs.getInstance()
               .setChannelCode(context, response.data.channelCode)
      }
      binding.phoneNumber.text = response.data.phone
      binding.mineId.text = "ID：${uid }"

      if(response.data.avatarList != null && !response.data.avatarList.isEmpty()) {
       // Takes the third avatar when there are at least three, otherwise the last one: five
       // entries give index 2, two give index 1 and one gives index 0.
       val avatarUrl = response.data.avatarList[minOf(2, response.data.avatarList.size - 1)].avatarUrl
       ImageLoader.getInstance().load(avatarUrl, binding.iconHead, CircleTransform())
      }

      binding.tvVipStage.text = response.data.memberStageName
      binding.tvPoints.text = getString(R.string.str_integral) + "：" + response.data.integralTotal
      binding.tvDiscount.text = "折扣：" + response.data.discountGranularity + ""
      // Matches four literal tier names. Any other name leaves the card's backgrounds and colors
      // as set by the previous response or the layout.
      when (response.data.memberStageName) {

       "白银会员" -> { //白银会员
        binding.rlBgVip.background = resources.getDrawable(R.mipmap.ic_bg_silver)
        binding.ivVipIcon.background = resources.getDrawable(R.mipmap.ic_vip_silver)
        binding.tvViewDetail.background = resources.getDrawable(R.mipmap.bg_view_silver)
        binding.tvVipStage.setTextColor(resources.getColor(R.color.vip_text_silver))
        binding.tvDiscount.setTextColor(resources.getColor(R.color.vip_text_silver))
        binding.tvPoints.setTextColor(resources.getColor(R.color.vip_text_silver))
        binding.tvViewDetail.setTextColor(resources.getColor(R.color.vip_text_silver))
       }

       "黄金会员" -> { //黄金会员
        binding.rlBgVip.background = resources.getDrawable(R.mipmap.ic_bg_gold)
        binding.ivVipIcon.background = resources.getDrawable(R.mipmap.ic_vip_gold)
        binding.tvViewDetail.background = resources.getDrawable(R.mipmap.bg_view_gold)
        binding.tvVipStage.setTextColor(resources.getColor(R.color.vip_text_gold))
        binding.tvDiscount.setTextColor(resources.getColor(R.color.vip_text_gold))
        binding.tvPoints.setTextColor(resources.getColor(R.color.vip_text_gold))
        binding.tvViewDetail.setTextColor(resources.getColor(R.color.vip_text_gold))
       }

       "铂金会员" -> { //铂金会员
        binding.rlBgVip.background = resources.getDrawable(R.mipmap.ic_bg_platinum)
        binding.ivVipIcon.background = resources.getDrawable(R.mipmap.ic_vip_platinum)
        binding.tvViewDetail.background = resources.getDrawable(R.mipmap.bg_view_platinum)
        binding.tvVipStage.setTextColor(resources.getColor(R.color.vip_text_platinum))
        binding.tvDiscount.setTextColor(resources.getColor(R.color.vip_text_platinum))
        binding.tvPoints.setTextColor(resources.getColor(R.color.vip_text_platinum))
        binding.tvViewDetail.setTextColor(resources.getColor(R.color.vip_text_platinum))
       }

       "钻石会员" -> { //钻石会员
        binding.rlBgVip.background = resources.getDrawable(R.mipmap.ic_bg_diamond)
        binding.ivVipIcon.background = resources.getDrawable(R.mipmap.ic_vip_diamon)
        binding.tvViewDetail.background = resources.getDrawable(R.mipmap.bg_view_diamon)
        binding.tvVipStage.setTextColor(resources.getColor(R.color.vip_text_diamond))
        binding.tvDiscount.setTextColor(resources.getColor(R.color.vip_text_diamond))
        binding.tvPoints.setTextColor(resources.getColor(R.color.vip_text_diamond))
        binding.tvViewDetail.setTextColor(resources.getColor(R.color.vip_text_diamond))
       }
      }
      // Set again on each response, so the copied id is always the uid from the latest reply.
      binding.ivIdCopy.setOnClickListener {
       MobclickAgent.onEvent(requireActivity(), "wode_fuzhiyonghu")
       val clipboard: ClipboardManager =
               context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
       clipboard.setPrimaryClip(ClipData.newPlainText("memberId", uid.toString()))
       Toast.makeText(context, "ID已拷贝至剪贴板", Toast.LENGTH_SHORT).show()
      }
      // Called only when data is present, and its reply closes the spinner.
      getUnreadCount()
     }
     else {
      // No unread request follows here, so the spinner has to be closed directly.
      binding.smartRefresh.finishRefresh()
     }
   }

   override fun onApiFailure(code: Int, message: String?) {
    if (!isAdded) return
    MLog.i("onSelfInfoFailed: $code $message")
    Toast.makeText(context, R.string.refesh_error_and_check_net, Toast.LENGTH_SHORT).show()
    binding.smartRefresh.finishRefresh()
   }


  })
 }


 /**
  * A count above 0 shows the badge and 0 or less hides it. A null response leaves the badge as it
  * is, but the spinner is closed in every case.
  */
 private fun getUnreadCount() {
  owlApi.getUnreadMessages(object : ApiClient.ApiCallback<MessageUnRead> {
   override fun onApiResponse(response: MessageUnRead?) {
    binding.smartRefresh.finishRefresh()
    response?.let {
     if (it.data > 0) {
      binding.unread.visibility = View.VISIBLE
     } else {
      binding.unread.visibility = View.GONE
     }
    }
   }

   override fun onApiFailure(code: Int, message: String?) {
    // Uses the application context, as getCustomerData does, since this reply may come after the
    // page has changed.
    Toast.makeText(OwlApplication.appContext, message, Toast.LENGTH_SHORT).show()
    binding.smartRefresh.finishRefresh()
   }
  })
 }

 /**
  * Shows the new phone and id, then writes phone, id, token, refresh token and password to
  * LoginPrefs. The id string is converted with toLong, which throws NumberFormatException when it
  * is not numeric, and that happens before the token is saved.
  */
 override fun ChangeUser(loginItem: LoginItem) {
     binding.phoneNumber.text= loginItem.phone
     binding.mineId.text = loginItem.id
     LoginPrefs.getInstance().setMemberPhone(requireActivity(), loginItem.phone)
     LoginPrefs.getInstance().setMemberId(requireActivity(), loginItem.id.toLong())
     LoginPrefs.getInstance().setToken(requireActivity(), loginItem.token)
     LoginPrefs.getInstance().setRefreshToken(requireActivity(), loginItem.refreshToken)
     LoginPrefs.getInstance().setPasswd(requireActivity(), loginItem.passwd)

 }
}
