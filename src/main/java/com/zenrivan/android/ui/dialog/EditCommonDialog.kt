/*
 * Shows a modal single-line text editor that returns the entered string through an optional
 * listener. A length filter caps input at inputLength, the field can be prefilled, and a clear
 * icon follows whether the field holds text. Confirm on an empty field shows a toast and keeps the
 * dialog open. Otherwise confirm dismisses and passes the text on, while cancel only dismisses.
 */
package com.zenrivan.android.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.solbelio.android.R

/**
 * 修改文本
 * @param inputLength 输入文本长度
 * @param defaultContent 初始化数据
 */
class EditCommonDialog(
    private val activity: Activity,
    private val title: String,
    private val hint: String,
    private val inputLength: Int,
    private val listener: EditListener?,
    private val defaultContent: String = ""
) : Dialog(activity, R.style.dialog_custom_full) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.edit_cloud_name_layout)
        val ivClear = findViewById<ImageView>(R.id.iv_clear)!!
        val tvTitle = findViewById<TextView>(R.id.tv_title)!!
        val tvTip = findViewById<TextView>(R.id.tv_tip)!!
        tvTitle.text = title
        // The tip is a fixed string and does not depend on inputLength.
        tvTip.text = "保存成功后不能修改"
        val tvCancel = findViewById<TextView>(R.id.tv_cancel)!!
        val tvConfirm = findViewById<TextView>(R.id.tv_confirm)!!
        val editText = findViewById<EditText>(R.id.et_content)!!
        // LengthFilter also applies to setText and pastes; with inputLength 10, pasting 15
        // characters keeps the first 10.
        editText.filters = arrayOf<InputFilter>(
            object : InputFilter.LengthFilter(inputLength) {}
        )
        editText.hint = hint
        if (defaultContent.isNotEmpty()) {
            editText.setText(defaultContent)
        }
        tvCancel.setOnClickListener {
            dismiss()
        }
        tvConfirm.setOnClickListener {
            // length() counts characters, so input made only of spaces passes this check.
            if (editText.length() == 0) {
                Toast.makeText(activity, "请输入", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            dismiss()
            listener?.onConfirm(editText.text.toString())
        }

        // This watcher is added after the prefill, so default text does not trigger it, and the
        // icon keeps its layout visibility until the first edit.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (editText.length() > 0) {
                    ivClear.visibility = View.VISIBLE
                } else {
                    ivClear.visibility = View.GONE
                }
            }

        })
        ivClear.setOnClickListener {
            // Clearing triggers afterTextChanged, which then hides the icon.
            editText.text.clear()
        }
    }


}
