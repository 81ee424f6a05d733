/*
 * Holds a total count and a configuration list as plain mutable fields, with no change
 * notification.
 */
package com.zenrivan.android.ui.pay

import androidx.lifecycle.ViewModel

import com.zenrivan.android.api.model.buy.BuyDataResponse

class ProductViewModel : ViewModel() {
    //总数
    var total = 0
    //列表
    var configurationList: List<BuyDataResponse.Configuration> = ArrayList()
}
