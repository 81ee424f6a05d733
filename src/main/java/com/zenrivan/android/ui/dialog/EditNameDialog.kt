/*
 * Shows a modal name editor that returns the entered name through an optional listener. Its tip
 * line formats inputLength into a string resource, and the tip is hidden when tipVisible is false.
 * A length filter caps input and a clear icon follows whether the field is non-empty. Confirm
 * refuses an empty field with a toast, while cancel only dismisses and does not call the listener.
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
 * 修改名称
 * @param inputLength 输入文本长度
 * @param defaultContent 初始化数据
 */
class EditNameDialog(
    private val activity: Activity,
    private val title: String,
    private val hint: String,
    private val inputLength: Int,
    private val listener: EditListener?,
    private val defaultContent: String = "",
    private val tipVisible:Boolean = true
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
        // With inputLength 20 the resource gets 20 as its format argument, so the tip always
        // states the same limit that the filter below enforces.
        tvTip.text = activity.getString(R.string.str_input_max_size,inputLength)
        // GONE rather than INVISIBLE, so a hidden tip takes no layout space.
        if(tipVisible) {
            tvTip.visibility = View.VISIBLE
        } else{
            tvTip.visibility = View.GONE
        }
        val tvCancel = findViewById<TextView>(R.id.tv_cancel)!!
        val tvConfirm = findViewById<TextView>(R.id.tv_confirm)!!
        val editText = findViewById<EditText>(R.id.et_content)!!
        editText.filters = arrayOf<InputFilter>(
            object : InputFilter.LengthFilter(inputLength) {}
        )
        editText.hint = hint
        if(defaultContent.isNotEmpty()) {
            editText.setText(defaultContent)
        }
        tvCancel.setOnClickListener {
            dismiss()
        }
        tvConfirm.setOnClickListener {
            // Only empty input is refused; a name made of spaces is accepted and passed on
            // unchanged.
            if(editText.length()==0) {
                Toast.makeText(activity, "名称不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            dismiss()
            listener?.onConfirm(editText.text.toString())
        }

        // This watcher is registered after the prefill, so a default name leaves the clear icon at
        // its layout visibility until the user edits.
        editText.addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if(editText.length()>0) {
                    ivClear.visibility = View.VISIBLE
                }
                else {
                    ivClear.visibility = View.GONE
                }
            }

        })
        ivClear.setOnClickListener {
            // Clearing triggers afterTextChanged, which hides the icon.
            editText.text.clear()
        }
    }


}
