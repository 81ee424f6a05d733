/*
 * Shows an info screen with the app's channel code, version name and version code as three
 * labelled lines in one text view, all read once when the screen is created; tapping the back
 * image closes the screen.
 */
package com.zenrivan.android.ui.settings

import android.os.Bundle
import app.binding.InfoBinding
import app.core.AppUtils
import channel.ChannelUtils
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity

class InfoActivity : AutoSizeActivity() {
    private lateinit var binding: InfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InfoBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        binding.backImage.setOnClickListener {
            finish()
        }

        // A missing channel code is shown as an empty value rather than the text "null".
        val channel = ChannelUtils.getChannelCode(this) ?: ""
        val version = AppUtils.getVersionName(this)
        val code = AppUtils.getVersionCode(this)
        val sb = StringBuilder()
        sb.append("渠道码：").append(channel).append(" \n")
        sb.append("版本名：").append(version).append(" \n")
        sb.append("版本号：").append(code)
        binding.contentText.text = sb.toString()
    }
}
