/*
 * Entry screen offering two redemption paths. Each row logs an analytics event with its own event
 * id and then opens ExchangeNewActivity or ExchangeRenewActivity. The back icon finishes the
 * screen. It holds no state beyond the view binding.
 */
package com.zenrivan.android.ui.exchange

import android.content.Intent
import android.os.Bundle
import app.binding.ExchangeCodeBinding
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.umeng.analytics.MobclickAgent

class ExchangeCodeActivity : AutoSizeActivity() {

    private lateinit var binding: ExchangeCodeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ExchangeCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.rlExchangeNew.setOnClickListener {
            MobclickAgent.onEvent(this,"duihuan_xinji")
            val intent = Intent(this, ExchangeNewActivity::class.java)
            startActivity(intent)
        }

        binding.rlExchangeRenew.setOnClickListener {
            MobclickAgent.onEvent(this,"duihuan_xufei")
            val intent = Intent(this, ExchangeRenewActivity::class.java)
            startActivity(intent)
        }
    }
}
