/*
 * Holds a total, a configuration list and a phone list as plain mutable ViewModel state.
 */
package com.zenrivan.android.ui.mine.renew

import androidx.lifecycle.ViewModel

class RenewProductViewModel : ViewModel() {
    var total: Int = 0
    var configurationList: List<Configuration> = arrayListOf()
    var phoneList: List<Phone> = arrayListOf()
}
