/*
 * Lets the user pick one value from a fixed list of four numeric strings for a set of cloud
 * phones, then passes it as an Int to ConfirmListener.confirm. Tapping the spinner row opens a
 * PopupWindow backed by CloudSpinnerAdapter. The adapter calls itemSelected, which closes the
 * popup, writes the chosen text into spinnerText and stores its position, so the next popup opens
 * with that entry marked. The phones' owlId values are listed in a scrollable text view.
 */
package com.zenrivan.android.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solbelio.android.R
import com.zenrivan.android.data.CloudPhone
import com.zenrivan.android.ui.spinner.CloudSpinnerAdapter
import com.zenrivan.android.ui.spinner.SpinnerListener

import util.DimensionUtils

class CloudDpiChangeDialog(private val activity: Activity,
                           private val cloudPhones: List<CloudPhone>,
                           private val listener: ConfirmListener): Dialog(activity, R.style.dialog_custom_full),
    SpinnerListener {

    private lateinit var spinnerText: TextView
    private var popGroupWindow: PopupWindow? = null
    /**
     * Filled in onCreate with each phone's owlId, in list order.
     */
    private val phoneIds: MutableList<Long> = ArrayList()
    /**
     * Index into the list built by the spinner click handler; it starts at 0, the first entry.
     */
    private var currentDpiPos = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)
        // 设置Content前设定
        this.setContentView(R.layout.cloud_change_dpi_layout)

        spinnerText = findViewById<TextView>(R.id.spinner_text)
        val cancelBtn = findViewById<TextView>(R.id.tv_cancel)
        val confirmBtn = findViewById<TextView>(R.id.tv_confirm)
        val spinnerLayout = findViewById<RelativeLayout>(R.id.rl_spinner_dpi)

        cancelBtn.setOnClickListener {
            dismiss()
            listener.cancel()
        }

        confirmBtn.setOnClickListener {
            dismiss()
            // Parses whatever spinnerText shows, so it must hold an integer string; otherwise
            // toInt throws NumberFormatException.
            listener.confirm(spinnerText.getText().toString().toInt())
        }

        // The list is rebuilt on every tap in the same order, so currentDpiPos keeps pointing at
        // the same entry.
        spinnerLayout.setOnClickListener {
            val dpiList: MutableList<String> = ArrayList()
            dpiList.add("360")
            dpiList.add("240")
            dpiList.add("320")
            dpiList.add("480")
            showDpiSpinner(spinnerLayout, dpiList)
        }

        // Joins the ids with 、 and leaves no trailing separator; owlIds 11 and 12 give "11、12".
        val builder = StringBuilder()
        for (i in cloudPhones.indices) {
            builder.append(cloudPhones[i].owlId)
            if (i < cloudPhones.size - 1) {
                builder.append("、")
            }
            phoneIds.add(cloudPhones[i].owlId)
        }

        val idText = findViewById<TextView>(R.id.tv_ids)
        idText.text = builder
        // Lets a long id list scroll inside the text view instead of being cut off.
        idText.movementMethod = ScrollingMovementMethod()
    }

    private fun showDpiSpinner(layout: View, list: List<String>) {
        val customerLayout = layoutInflater.inflate(R.layout.spinner_list_layout, null)
        val recyclerList = customerLayout.findViewById<RecyclerView>(R.id.recycler_list)
        recyclerList.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        val adapter = CloudSpinnerAdapter(list.toMutableList(), currentDpiPos, R.layout.spinner_preview, false, this, true)
        recyclerList.adapter = adapter
        // The popup is 80dp wide with content height and takes focus; it opens 10dp below the
        // anchor, aligned to its end edge. Clipping is off, so it may extend past the screen
        // bounds.
        popGroupWindow = PopupWindow(customerLayout, DimensionUtils.dp(80), LinearLayout.LayoutParams.WRAP_CONTENT, true)
        popGroupWindow!!.animationStyle = R.style.pop_anim_zoom
        popGroupWindow!!.isClippingEnabled = false
        popGroupWindow!!.showAsDropDown(layout, 0, DimensionUtils.dp(10), Gravity.END)
    }

    override fun itemSelected(currentPosition: Int, data: String, from: Boolean, isView: Boolean) {
        popGroupWindow?.dismiss()
        spinnerText.text = data
        currentDpiPos = currentPosition
    }

    /**
     * Required by SpinnerListener; it does nothing here.
     */
    override fun addGroup() {

    }
}
