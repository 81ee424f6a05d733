/*
 * Shows a full-screen dialog for one cloud phone item, with its id and remaining time, and offers
 * two ways to renew it. The code option converts the item with toCloudPhone and hands the result
 * to the caller's RenewListener. The buy option starts CloudRenewActivity from the host activity.
 * The close icon and both options each dismiss the dialog.
 */
package com.zenrivan.android.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.solbelio.android.R
import com.zenrivan.android.api.model.CloudPhoneItem
import com.zenrivan.android.api.model.toCloudPhone
import com.zenrivan.android.data.CloudPhone
import com.zenrivan.android.ui.pay.CloudRenewActivity
import app.core.PhoneUtils

class RenewCloudDialog(private val activity: Activity, private val cloudPhoneItem: CloudPhoneItem, private val listener: RenewListener) : Dialog(activity, R.style.dialog_custom_full) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // With the back key and outside taps disabled, the dialog closes only through the close
        // icon or one of the two options.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        setContentView(R.layout.renew_type_dialog_layout)

        val tvId: TextView = findViewById(R.id.tv_id)
        val tvRemain: TextView = findViewById(R.id.tv_remain)

        tvId.text = cloudPhoneItem.owlId.toString()
        // When remainSeconds is null, tvRemain keeps whatever text the layout gives it.
        if (cloudPhoneItem.remainSeconds != null) {
            tvRemain.text = cloudPhoneItem.remainSeconds?.let { PhoneUtils.formatDuration(it) }
        }

        val closeButton: ImageView = findViewById(R.id.iv_close)
        closeButton.setOnClickListener { dismiss() }

        val codeTextView: TextView = findViewById(R.id.tv_code)
        val buyTextView: TextView = findViewById(R.id.tv_buy)

        // The listener gets the converted CloudPhone first, and the dialog is dismissed after
        // that.
        codeTextView.setOnClickListener {
            listener.renew(cloudPhoneItem.toCloudPhone())
            dismiss()
        }

        buyTextView.setOnClickListener {
            val intent = Intent(activity, CloudRenewActivity::class.java)
            activity.startActivity(intent)
            dismiss()
        }
    }

    /**
     * The caller implements this to receive the converted phone when the code option is tapped.
     */
    interface RenewListener {
        fun renew(cloudPhone: CloudPhone)
    }
}
