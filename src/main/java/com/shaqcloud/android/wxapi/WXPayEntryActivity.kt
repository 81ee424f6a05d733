/*
 * Takes WeChat's answer from the intent the activity is started with or handed again. It sorts the
 * answer by the shared static payFlag, posts the result on the default EventBus, and closes the
 * activity after each answer. The companion fields are process-wide state, and the caller must set
 * them before it sends the request.
 */
package com.shaqcloud.android.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.zenrivan.android.ui.event.LoginResultEvent
import com.zenrivan.android.ui.event.PayResultEvent
import com.zenrivan.android.ui.pay.WxPayResultActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.EventBus

/**
 * WeChat answers here. A pay answer (payFlag) posts PayResultEvent(errCode) and, when
 * showResultPage is set, opens WxPayResultActivity with the order the caller stored before
 * sendReq; a sign-in answer posts LoginResultEvent(code).
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    companion object {
        @JvmStatic var showResultPage = false
        @JvmStatic var activationType = 0
        @JvmStatic var orderInfo = ""
        @JvmStatic var amount = ""
        @JvmStatic var traceId = ""
        /**
         * True makes the next answer count as a payment. Set it to false before a sign-in so the
         * answer goes out as a LoginResultEvent; onResp sets it back to true.
         */
        @JvmStatic var payFlag = true
    }

    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent current for the reused activity before the new answer is
        // handled.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        if (!payFlag) {
            payFlag = true
            // A response that is not a SendAuth.Resp, or that has no code, posts an empty code.
            EventBus.getDefault().post(LoginResultEvent((resp as? SendAuth.Resp)?.code ?: ""))
        } else {
            EventBus.getDefault().post(PayResultEvent(resp.errCode))
            if (showResultPage) {
                val intent = Intent(this, WxPayResultActivity::class.java)
                intent.putExtra("traceId", traceId)
                intent.putExtra("activationType", activationType)
                intent.putExtra("orderInfo", orderInfo)
                intent.putExtra("amount", amount)
                // errCode is passed as a String extra, so -2 becomes "-2".
                intent.putExtra("resultStatus", resp.errCode.toString())
                startActivity(intent)
            }
        }
        // Runs on both branches, so this screen never stays open after an answer.
        finish()
    }
}
