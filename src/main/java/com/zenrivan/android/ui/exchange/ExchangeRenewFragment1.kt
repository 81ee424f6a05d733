/*
 * Lets the user type one or more redeem codes, one per line, and look them up before moving on to
 * ExchangeActivity. A text watcher keeps the clear icon and the confirm button's background in
 * step with whether the field is empty. A tap on confirm is ignored within one second of the last
 * lookup, shows a hint if the field is empty, and otherwise logs an analytics event and parses the
 * lines into codeList. It then sends codeList to getRedeemCodeInfo, whose callback opens
 * ExchangeActivity on a non-null result or shows a toast with the error.
 */
package com.zenrivan.android.ui.exchange

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import api.ApiClient
import app.binding.ExchangeRenewFragmentBinding
import com.solbelio.android.R
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.mine.renew.ExchangeInfo
import com.umeng.analytics.MobclickAgent

class ExchangeRenewFragment1: BaseFragment() {
    private lateinit var binding: ExchangeRenewFragmentBinding
    /**
     * Time in milliseconds of the last lookup that was sent; starting at 0 lets the first tap
     * through.
     */
    private var mExitTime = 0L
    /**
     * Reused for every lookup: it is cleared and refilled on each submit, and this same instance
     * is handed to getRedeemCodeInfo.
     */
    private val codeList = ArrayList<String>()
    private lateinit var owlApi: ApiClient


    private fun getCodeInfo(list:List<String>) {
        owlApi.getRedeemCodeInfo(list,object :ApiClient.ApiCallback<ExchangeInfo>{
            // A null info does nothing, and so does a reply that arrives after the fragment is
            // detached, because requireActivity would throw then.
            override fun onApiResponse(info: ExchangeInfo?) {
                if (info != null && isAdded) {
                    val intent = Intent(requireActivity(),ExchangeActivity::class.java)
                    intent.putExtra("type",0)
                    // Passes the raw field text, blank lines included, rather than the parsed code
                    // list.
                    intent.putExtra("exchange",binding.etCode.text.toString())
                    startActivity(intent)
                }
            }
            override fun onApiFailure(errorCode: Int, errorMsg: String?) {
                if (!isAdded) return
                Toast.makeText(
                    requireActivity(), errorMsg ?: "查询失败",
                    Toast.LENGTH_SHORT
                ).show()
            }

        })
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ExchangeRenewFragmentBinding.inflate(layoutInflater, null, false)
        owlApi = ApiClient(requireActivity())
        // Both branches read binding.etCode rather than the editable argument.
        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                if (binding.etCode.text.isNullOrEmpty()) {
                    binding.tvConfirm.setBackgroundResource(R.drawable.bg_confirm_frame1)
                    binding.ivClear.visibility = View.GONE
                } else {
                    binding.ivClear.visibility = View.VISIBLE
                    binding.tvConfirm.setBackgroundResource(R.drawable.bg_confirm_frame)
                }

            }
        })

        binding.ivClear.setOnClickListener{
            binding.etCode.text?.clear()
        }

        binding.tvConfirm.setOnClickListener {
            // A submit at 4500 followed by a tap at 5000 gives 500, so that tap is dropped.
            if (System.currentTimeMillis() - mExitTime > 1000) {
                if (binding.etCode.text.isNullOrEmpty()) {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.str_tips_redemption_code),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val map = mutableMapOf<String, Any>()
                    map["duihuanma"] = binding.etCode.text.toString()
                    //统计-兑换码点击
                    MobclickAgent.onEventObject(
                        requireActivity(),
                        "xinji_duihuanma",
                        map
                    )
                    codeList.clear()
                    val input = binding.etCode.text.toString()
                    // For example, "A1\n  \n B2 " becomes ["A1", "B2"], because each line is
                    // trimmed and blank lines are dropped.
                    val list = input.split("\n").map { it.trim() }.filter { it.isNotEmpty() }.toList()
                    codeList.addAll(list)
                    getCodeInfo(codeList)
                    // Only set after a lookup is sent, so an empty-field hint does not start the
                    // one-second wait.
                    mExitTime = System.currentTimeMillis()
                }
            }
        }
        return binding.root
    }


}
