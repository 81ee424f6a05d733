/*
 * Shows a full-screen dialog that the back key and outside touches cannot cancel, where the user
 * enters a cloud phone ID and searches for it through the ApiClient. All wiring happens in
 * onCreate. The search click checks the input and calls searchCloudPhones. Its callback maps
 * originType and relationType codes to labels, fills the result fields, and then passes phoneId to
 * the SearchResultListener and closes. Failures only show the server message as a toast posted to
 * the main looper.
 */
package com.zenrivan.android.ui.detail

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.core.PhoneUtils
import com.solbelio.android.R
import com.zenrivan.android.api.model.CloudPhoneItem
import api.ApiClient as OwlApi

class CustomDropdownDialog(
    private val context: Context,
    private val owlApi: OwlApi,
    private val listener: SearchResultListener?
) : Dialog(context, R.style.dialog_custom_full) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE) //无标题
        setCancelable(false) //设置点击外部，返回键不可以取消
        setCanceledOnTouchOutside(false) //一般配合上句使用
        setContentView(R.layout.custom_dropdown_dialog) //配置布局

        val ll_result = findViewById<LinearLayout>(R.id.ll_result)
        // 获取输入框
        val et_key = findViewById<EditText>(R.id.et_key)

        // 获取搜索按钮
        val tv_search = findViewById<TextView>(R.id.tv_search)
        val tv_device_name = findViewById<TextView>(R.id.tv_device_name)
        val tv_group = findViewById<TextView>(R.id.tv_group)
        val tv_auth_status = findViewById<TextView>(R.id.tv_auth_status)
        val tv_source = findViewById<TextView>(R.id.tv_source)
        val tv_deadline = findViewById<TextView>(R.id.tv_deadline)
        val tv_remain = findViewById<TextView>(R.id.tv_remain)

        val iv_close = findViewById<ImageView>(R.id.iv_close)

        iv_close.setOnClickListener {
            dismiss() // 当点击关闭按钮时，关闭 Dialog
        }

        // 设置搜索按钮点击事件
        tv_search.setOnClickListener {
            // Only a completely empty field stops the search with a toast; whitespace-only input
            // is still sent.
            if (et_key.text.isEmpty()) {
                Toast.makeText(context, "请输入云机ID", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            owlApi.searchCloudPhones(et_key.text.toString(), object : OwlApi.ApiCallback<CloudPhoneItem> {
                override fun onApiFailure(code: Int, message: String) {
                    // Posting through a main-looper Handler lets the toast be shown whichever
                    // thread runs this callback.
                    val mainHandler = android.os.Handler(Looper.getMainLooper())
                    mainHandler.post {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onApiResponse(response: CloudPhoneItem) {
                    // 这里可以处理 response 数据，并更新 UI
                    when (response.originType) {
                        1 -> {
                            tv_source.text = "兑换码"
                        }
                        2 -> {
                            tv_source.text = "管理员分配"
                        }
                        3 -> {
                            tv_source.text = "他人转让"
                        }
                        4 -> {
                            tv_source.text = "自购"
                        }
                        else -> {
                            tv_source.text = "未知来源"
                        }
                    }

                    // 这里可以处理 response 数据，并更新 UI
                    tv_device_name.text = response.phoneAlias ?: "${response.phoneId}"
                    // For relationType 1 the label depends only on whether accredit is non-null
                    // (authorized) or null (not authorized); code 2 always shows the
                    // authorized-by-others label, and any other code shows not authorized.
                    when (response.relationType) {
                        2 -> {
                            tv_auth_status.text = "被授权"
                        }
                        1 -> {
                            response.accredit?.let { acc ->
                                tv_auth_status.text = "已授权"
                            } ?: run {
                                tv_auth_status.text = "未授权"
                            }
                        }
                        else -> {
                            tv_auth_status.text = "未授权"
                        }
                    }
                    tv_deadline.text = response.expireTime
                    // A null remainSeconds leaves tv_remain untouched rather than clearing it.
                    response.remainSeconds?.let {
                        tv_remain.text = PhoneUtils.formatDuration(it.toLong())
                    }
                    // A missing tag sets the text to null, which leaves the view empty.
                    tv_group.text = response.phoneTag?.name
                    // Only a non-null phoneId reaches the listener and closes the dialog;
                    // otherwise the dialog stays open with the filled fields.
                    response.phoneId?.let {
                        listener?.searchResult(it)
                        dismiss()
                    }
                }
            })

        }
    }

    /**
     * Receives the phone id of a successful search, called just before the dialog dismisses
     * itself.
     */
    interface SearchResultListener {
        fun searchResult(phoneId: Long)
    }
}
