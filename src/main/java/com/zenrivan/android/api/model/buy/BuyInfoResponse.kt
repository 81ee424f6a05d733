/*
 * Describes a purchase-info reply as nested data classes: a code and msg envelope around a
 * DataBean, whose rawData holds a RawDataBean; Gson fills them by field name.
 */
package com.zenrivan.android.api.model.buy

import com.google.gson.annotations.SerializedName

data class BuyInfoResponse(
    val code: Int,
    val data: DataBean,
    val msg: String
) {

    data class DataBean(
        val status: Int,
        @SerializedName("outTradeNo")
        val outTradeNo: String,
        val channelOrderNo: Any?,
        val channelUserId: Any?,
        val successTime: Any?,
        val rawData: RawDataBean,
        val displayMode: String,
        val displayContent: String,
        val channelErrorCode: Any?,
        val channelErrorMsg: Any?
    ) {
        /**
         * Any? fields accept whatever JSON value arrives, whether string, number, map or null.
         */
        data class RawDataBean(
            val code: Any?,
            val msg: Any?,
            val subCode: Any?,
            val subMsg: Any?,
            val body: String,
            val params: Any?,
            val creditAgreementId: Any?,
            val creditBizOrderId: Any?,
            val creditPayMode: Any?,
            val merchantOrderNo: Any?,
            val outTradeNo: Any?,
            val sellerId: Any?,
            val totalAmount: Any?,
            val tradeNo: Any?,
            val success: Boolean,
            val errorCode: Any?
        )
    }
}
