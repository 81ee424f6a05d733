/*
 * Fills the page from getSelfInfo once the view exists, and lets the member change the avatar or
 * nickname, copy the id, or delete the account. BaseFragment.onViewCreated wires the listeners
 * before doRequestSelfInfo runs, and both depend on binding from onCreateView. memberId is shared
 * state: doRequestSelfInfo sets it, and the nickname update and the id copy read it, so before the
 * first answer they see 0. Every server callback returns early once the fragment is detached,
 * except the success of deleteAccount, which checks for an activity instead.
 */
package com.zenrivan.android.ui.mine

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import api.ApiClient
import api.LoginPrefs
import app.binding.MemberInfoBinding
import com.solbelio.android.R
import com.zenrivan.android.api.model.BaseResult
import com.zenrivan.android.api.model.UserAvatarData
import com.zenrivan.android.api.model.auth.SelfInfoResult
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.dialog.ConfirmListener
import com.zenrivan.android.ui.dialog.DeleteConfirmDialog
import com.zenrivan.android.ui.dialog.EditListener
import com.zenrivan.android.ui.dialog.EditNameDialog
import com.zenrivan.android.ui.job.login.LoginActivity
import com.zenrivan.android.ui.widget.CircleTransform
import com.xw.helper.utils.MLog
import imageloader.ImageLoader
import progress.ProgressRequestBody
import java.io.File

/**
 * The person centre: avatar, nickname, phone, member id (copied on tap), channel, and account
 * deletion. The member data is read from the server each time the page opens.
 */
class FragmentPersonCentor : BaseFragment() {
    private lateinit var binding: MemberInfoBinding
    private lateinit var owlApi: ApiClient
    private var memberId = 0L

    /**
     * The picked image is copied into the cache first, because the upload needs a file.
     */
    private val avatarPicker = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val uri = result.data?.data
        // A cancelled pick, or one with no data uri, does nothing.
        if (result.resultCode == Activity.RESULT_OK && uri != null) {
            // The same cache file is used every time, so each pick overwrites the previous one.
            val file = File(requireActivity().cacheDir, "avatar.png")
            requireActivity().contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
            uploadAvatar(file)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MemberInfoBinding.inflate(inflater, container, false)
        owlApi = ApiClient(context)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, so the listeners are already wired when the request starts; the page
        // shows the layout defaults until it answers.
        doRequestSelfInfo()
    }

    override fun initListener() {
        binding.backLayout.setOnClickListener {
            requireActivity().finish()
        }
        binding.avatarImage.setOnClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply { type = "image/*" }
            avatarPicker.launch(intent)
        }
        binding.nicknameLayout.setOnClickListener {
            // The current nickname text is passed in as the starting value. Confirm sends the
            // entered text to updateNickName, and cancel does nothing.
            EditNameDialog(requireActivity(), "修改昵称", "请输入昵称", 10, object : EditListener {
                override fun onConfirm(str: String) {
                    updateNickName(str)
                }

                override fun onCancel() {
                }
            }, binding.nicknameText.text.toString()).show()
        }
        binding.idCopyLayout.setOnClickListener {
            val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies memberId as a decimal string; for example, 1024 becomes "1024".
            clipboard.setPrimaryClip(ClipData.newPlainText("memberId", memberId.toString()))
            Toast.makeText(context, "ID已拷贝至剪贴板", Toast.LENGTH_SHORT).show()
        }
        binding.deleteAccountLayout.setOnClickListener {
            DeleteConfirmDialog(requireActivity(), getString(R.string.str_cancel_account_title), getString(R.string.str_log_off),
                object : ConfirmListener {
                    override fun confirm() {
                        deleteAccount()
                    }
                }).show()
        }
    }

    private fun doRequestSelfInfo() {
        owlApi.getSelfInfo(object : ApiClient.ApiCallback<SelfInfoResult> {
            override fun onApiResponse(response: SelfInfoResult) {
                // A null data field is treated as no answer, and nothing on the page changes.
                if (!isAdded || response.data == null) return
                val data = response.data
                memberId = data.id
                binding.phoneText.text = data.phone
                binding.idText.text = data.id.toString()
                // A member with no nickname shows the phone number instead.
                binding.nicknameText.text = data.nickName ?: data.phone
                binding.channelText.text = data.channelCode
                // When there are several avatars, the last one in the list is shown, drawn round
                // by CircleTransform.
                if (!data.avatarList.isNullOrEmpty()) {
                    ImageLoader.getInstance().load(data.avatarList.last().avatarUrl, binding.avatarImage, CircleTransform())
                }
            }

            override fun onApiFailure(code: Int, message: String?) {
                if (!isAdded) return
                Toast.makeText(context, R.string.refesh_error_and_check_net, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun uploadAvatar(file: File) {
        owlApi.uploadAvatar(file, object : ApiClient.ApiCallback<UserAvatarData> {
            override fun onApiResponse(response: UserAvatarData?) {
                // A null response is dropped without a toast.
                if (!isAdded || response == null) return
                ImageLoader.getInstance().load(response.avatarUrl, binding.avatarImage, CircleTransform())
                Toast.makeText(context, "头像修改成功", Toast.LENGTH_SHORT).show()
            }

            override fun onApiFailure(code: Int, message: String?) {
                if (!isAdded) return
                Toast.makeText(context, "头像上传失败：$message", Toast.LENGTH_SHORT).show()
            }
        }, object : ProgressRequestBody.ProgressListener {
            override fun onProgressUpdate(percent: Int) {
                MLog.d("avatar upload $percent%")
            }
        })
    }

    private fun updateNickName(nickName: String) {
        owlApi.updateNickName(memberId, nickName, object : ApiClient.ApiCallback<BaseResult> {
            override fun onApiResponse(response: BaseResult?) {
                if (!isAdded) return
                // Shows the submitted name from the local argument instead of fetching it again,
                // so the page matches what was sent.
                binding.nicknameText.text = nickName
                Toast.makeText(context, "昵称修改成功", Toast.LENGTH_SHORT).show()
            }

            override fun onApiFailure(code: Int, message: String?) {
                if (!isAdded) return
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun deleteAccount() {
        owlApi.deleteAccount(object : ApiClient.ApiCallback<BaseResult> {
            override fun onApiResponse(result: BaseResult?) {
                // Checks activity instead of isAdded, because the toast, the cleared prefs and the
                // new task all need a live Activity.
                val activity = activity ?: return
                Toast.makeText(activity, "账号注销成功", Toast.LENGTH_SHORT).show()
                // Stored login data is cleared before LoginActivity starts, so the login screen
                // opens with nothing saved.
                LoginPrefs.getInstance().clearAll(activity)
                val intent = Intent(activity, LoginActivity::class.java)
                // NEW_TASK together with CLEAR_TASK removes the current task's activities, so
                // pressing back on the login screen cannot return to this page.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }

            override fun onApiFailure(code: Int, message: String?) {
                if (!isAdded) return
                Toast.makeText(context, "账号注销失败 : $message", Toast.LENGTH_SHORT).show()
            }
        })
    }
}
