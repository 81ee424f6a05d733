/*
 * Builds a bottom-anchored input dialog. onCreate inflates the layout, stretches the window to
 * full width at the screen bottom, and binds the text field and confirm button. After that,
 * callers attach handlers and read the entered text.
 */
package com.zenrivan.android.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText

import com.solbelio.android.R

class CustomBottomDialog(context: Context) : Dialog(context) {

    private var editText: EditText? = null
    private var confirmButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 设置自定义布局
        setContentView(R.layout.custom_bottom_dialog_layout)

        // 设置窗口的宽高和底部显示
        window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT) // 设置宽度
            setGravity(Gravity.BOTTOM) // 设置从底部弹出
        }

        // 初始化 EditText
        editText = findViewById(R.id.editText)
        confirmButton = findViewById(R.id.confirmButton)

        // 确认按钮默认不做处理
        if (editText != null) {
            confirmButton?.setOnClickListener {
            }
        }
    }
    /**
     * Works only after onCreate has bound confirmButton. If called earlier, the null-checked call
     * does nothing and the listener is lost.
     */
    fun setOnConfirmClickListener(listener: () -> Unit) {
        confirmButton?.setOnClickListener {
            listener.invoke()
        }
    }
    fun setOnCancelClickListener(listener: () -> Unit) {
        // Runs when the dialog is cancelled, for example by back press, because it keeps the
        // default cancelable setting; no button is wired to it.
        setOnCancelListener {
            listener.invoke()
        }
    }
    // 公开获取输入的文本的方法
    fun getInputText(): String {
        // Returns an empty string when the field is not yet bound or holds no text.
        return editText?.text?.toString() ?: ""
    }
}
