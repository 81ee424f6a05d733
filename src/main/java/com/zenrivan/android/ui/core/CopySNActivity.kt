/*
 * Turns a JSON list of cloud phones, passed in the intent extra "cloudList", into one string of
 * their owlId values. It copies that string to the clipboard as soon as the screen is created,
 * then shows the count and the joined text.
 */
package com.zenrivan.android.ui.core

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import app.binding.ActivityCopySnBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenrivan.android.data.CloudPhone
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity

/**
 * 一键复制云机SN
 **/
class CopySNActivity : AutoSizeActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityCopySnBinding.inflate(layoutInflater) }

    private lateinit var list: List<CloudPhone>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        var cloudList = intent.getStringExtra("cloudList")
        val typeToken = object : TypeToken<List<CloudPhone>>() {}.type
        list = Gson().fromJson(cloudList, typeToken)
        binding.tvSelectedCount.text = "已复制${list.size}台云机"
        val all = StringBuilder()
        // The separator goes only between entries, so owlIds A, B and C give "A、B、C" with none
        // trailing.
        for (i in list.indices) {
            all.append(list[i].owlId)
            if(i < (list.size - 1)){
                all.append("、")
            }
        }
        var clipboardManager =
            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        var clipData =  ClipData.newPlainText("sn", all)
        // The copy happens here in onCreate, not on confirm; the confirm button only shows the
        // toast and closes the screen.
        clipboardManager.setPrimaryClip(clipData)
        binding.expandableText.text = all.toString()
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.tvConfirm.setOnClickListener {
            Toast.makeText(applicationContext, "已拷贝至剪贴板", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

}
