/*
 * Reports a remote patch-info request's outcome by printing a success line, or a failure line
 * including the given message.
 */
package com.zenrivan.android.ui.settings

import com.tencent.upgrade.bean.PatchData

class MyPatchInfoResultListener {


    fun onFail(code: Int, message: String) {
        val log = "请求远程补丁信息失败: $message"
        println(log)
    }


    fun onSuccess(code: Int, message: String, data: PatchData?) {
        println("请求远程补丁信息成功")
    }
}
