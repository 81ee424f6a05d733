/*
 * Gives a second entry point for redeeming codes, with the same flow as its sibling except that it
 * starts ExchangeActivity with type 1. Editing the field shows or hides the clear icon and swaps
 * the confirm background. A confirm tap that passes the one-second guard logs the raw text as an
 * analytics event, rebuilds codeList from the non-blank trimmed lines and asks getRedeemCodeInfo
 * about them. Replies are ignored once the fragment is detached, and a failure shows the server
 * message or a fallback text.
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
import app.binding.ExchangeRenewFragmentBinding2
import com.solbelio.android.R
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.mine.renew.ExchangeInfo
import com.umeng.analytics.MobclickAgent

class ExchangeRenewFragment2: BaseFragment() {
    private lateinit var binding: ExchangeRenewFragmentBinding2
    /**
     * Set only when a lookup is sent; its initial 0 leaves the first confirm tap unblocked.
     */
    private var mExitTime = 0L
    /**
     * The same list object is cleared, filled and passed to the API on every lookup.
     */
    private val codeList = ArrayList<String>()
    private lateinit var owlApi: ApiClient
    private fun getCodeInfo(list:List<String>) {
        owlApi.getRedeemCodeInfo(list,object :ApiClient.ApiCallback<ExchangeInfo>{
            override fun onApiResponse(info: ExchangeInfo?) {
               // Checked before info so that requireActivity and binding are not used after
               // detachment.
               if (!isAdded) return
               if (info != null) {
                   val intent = Intent(requireActivity(),ExchangeActivity::class.java)
                   intent.putExtra("type",1)
                   // Sends the whole field text to the next screen, not the parsed list.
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
    ): View?  {
        // Must run before the listeners below, which read binding's views.
        binding = ExchangeRenewFragmentBinding2.inflate(layoutInflater, null, false)
        owlApi = ApiClient(requireActivity())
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
            // If the last lookup was at 10000 and the tap comes at 11200, the gap is 1200, which
            // is over 1000, so the tap proceeds.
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
                    // Splits only on "\n", so codes on one line separated by spaces stay as one
                    // entry, for example "X Y" stays as "X Y".
                    val list = input.split("\n").map { it.trim() }.filter { it.isNotEmpty() }.toList()
                    codeList.addAll(list)
                    getCodeInfo(codeList)
                    // Stamped after the request is started, so a second tap within one second
                    // cannot send a duplicate lookup.
                    mExitTime = System.currentTimeMillis()
                }
            }
        }
        return binding.root
    }
}
