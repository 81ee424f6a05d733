/*
 * Renders one cloud-phone authorization entry as an inflated card whose text fields are filled
 * from either of two model types and whose expand icons show or hide an extra content frame.
 * `init` runs from every constructor: it inflates the layout, binds each child view, then wires
 * the click listeners. Those listeners mutate shared state: `isSelected` and `selectedPositions`
 * track the selection toggle, and `position` is read when the recycle icon opens its dialog.
 * Callers fill the card through `setCloudPhoneData` or `setCloudToPhoneData`. Both methods derive
 * the remaining authorization time from a date string in the same way.
 */
package com.zenrivan.android.ui.auth

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.solbelio.android.R
import com.zenrivan.android.api.model.auth.AuthCloudPhone
import com.zenrivan.android.api.model.auth.AuthToCloudPhone
import com.xw.helper.utils.MLog
import api.ApiClient as OwlApi

class AuthCustomView: FrameLayout {
    private lateinit var cloudPhoneNameTextView: TextView
    private lateinit var cloudPhoneIdTextView: TextView
    private lateinit var authorizedAccountTextView: TextView
    private lateinit var authorizationPeriodTextView: TextView
    private lateinit var authorizationTypeTextView: TextView
    private lateinit var authorizationTimeTextView: TextView
    private lateinit var cloudStatusTextView: TextView

    private lateinit var iconExpandDown: ImageView
    private lateinit var iconExpandUp: ImageView
    private lateinit var iconRecycle: RelativeLayout
    private lateinit var selectionBox: TextView
    /**
     * Toggled by the selection box and reset to false at the end of `init`, so a freshly built
     * card starts unselected.
     */
    private var isSelected: Boolean = false
    private lateinit var hideItemContentFrame: FrameLayout
    private var cloudPhoneId: String? = null


    /**
     * Defaults to -1 and is used as the value added to or removed from `selectedPositions`.
     */
    private var position: Int = -1

    private lateinit var owlApi: OwlApi

    /**
     * Holds positions, not indexes, and belongs to this one view instance.
     */
    private val selectedPositions = ArrayList<Int>()
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * All views must be bound here before any setter runs, since the `lateinit` fields throw if
     * they are read before assignment.
     */
    private fun init() {
        // Inflate the layout for this custom view
        LayoutInflater.from(context).inflate(R.layout.auth_item_custom_view, this, true)
        // Initialize views
        cloudPhoneNameTextView = findViewById(R.id.auth_phone_name)
        cloudPhoneIdTextView = findViewById(R.id.auth_phone_id)
        authorizedAccountTextView = findViewById(R.id.text_cloud_phone_id)
        authorizationTypeTextView = findViewById(R.id.text_auth_type)
        authorizationTimeTextView = findViewById(R.id.text_auth_time)
        authorizationPeriodTextView = findViewById(R.id.text_auth_period)
        cloudStatusTextView = findViewById(R.id.text_auth_cloud_status)
        hideItemContentFrame = findViewById(R.id.hide_item_content)
        iconExpandDown = findViewById(R.id.icon_expand_less_down)
        iconExpandUp = findViewById(R.id.icon_expand_less_up)
        iconRecycle = findViewById(R.id.icon_item_recycle_root)
        selectionBox = findViewById(R.id.selection_box)

        //回收云机
        iconRecycle.setOnClickListener {
            MLog.d("iconRecycle click...position is $position")
            val builder = AlertDialog.Builder(context)
            builder.setTitle("提示")
            val inflate : View = LayoutInflater.from(context).inflate(R.layout.custom_dialog_exit_layout, null)
            builder.setView(inflate)
            builder.setPositiveButton("确定") { dialog, id ->
                dialog.dismiss()
            }
            builder.setNegativeButton("取消") {dialog, id ->
                dialog.dismiss()
            }
            val b = builder.create()
            b.show()
        }

        isSelected = false

        selectionBox.setOnClickListener {
            // The flag flips first, so the branch below reads the new state: a first tap adds the
            // position and a second tap removes it.
            isSelected = !isSelected

            if (isSelected) {
                selectedPositions.add(position)
                // Update UI to indicate selection
                selectionBox.setBackgroundResource(R.drawable.selection_box_background)
            } else {
                // On an `ArrayList<Int>`, Kotlin resolves this call to remove-by-element, so it
                // deletes the first entry equal to `position` rather than the item at that index.
                selectedPositions.remove(position)
                // Update UI to indicate deselection
                selectionBox.setBackgroundResource(R.drawable.unselected_box_background)
            }
        }

        // Set click listener for expand icon
        iconExpandDown.setOnClickListener {
            // Expanding reveals the hidden frame and swaps which arrow is visible.
            hideItemContentFrame.visibility = View.VISIBLE
            iconExpandDown.visibility = View.GONE
            iconExpandUp.visibility = View.VISIBLE
        }

        iconExpandUp.setOnClickListener {
            // Handle click on expand up icon
            hideItemContentFrame.visibility = View.GONE
            iconExpandDown.visibility = View.VISIBLE
        }
    }
    /**
     * Lets a host hide the recycle action for cards where it does not apply.
     */
    fun hideIconRecycleView() {
        iconRecycle.visibility = View.GONE
    }


    /**
     * Unlike `setCloudToPhoneData`, this overload also stores the id as a string in
     * `cloudPhoneId`.
     */
    fun setCloudPhoneData(cloudPhone: AuthCloudPhone) {

        cloudPhoneIdTextView.text = "云机ID: ${cloudPhone.owlId}"
        cloudPhoneId = cloudPhone.owlId.toString()
        cloudPhoneNameTextView.text = "云机名称： ${cloudPhone.cloudPhoneName}"
        authorizedAccountTextView.text = "授权账号： ${cloudPhone.authorizedAccount}"
        authorizationTimeTextView.text = "授权时间： ${cloudPhone.authorizationTime}"

        val period = cloudPhone.relationType
        // Maps `relationType` to a label: 2 selects the first label, 1 the second, and any other
        // value falls through to the third.
        if (2 == period) {
            authorizationTypeTextView.text = "授权类型： 被授权"
        } else if (1 == period) {
            authorizationTypeTextView.text = "授权类型： 已授权"
        } else {
            authorizationTypeTextView.text = "授权类型： 未授权"
        }

        //计算出剩余的授权时间 剩余授权到期时间更新后增加云机状态更新
        //authorizationPeriod的格式为yyyy-MM-dd HH:mm:ss
        val dateFormat = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
        // `SimpleDateFormat.parse` throws `ParseException` when the string does not match
        // `yyyy-MM-dd HH:mm:ss` from its start. The 0L fallback only covers a null result.
        val date = dateFormat.parse(cloudPhone.authorizationPeriod)
        val periodTime = date?.time ?: 0L

        // A past expiry makes this negative. Long division truncates toward zero, so for example
        // -3,600,000 ms shows 0 days and -1 hours.
        val remainingTime = periodTime - System.currentTimeMillis()
        val days = remainingTime / (1000 * 60 * 60 * 24)
        // Example: 90,000,000 ms remaining gives days = 1, and 90,000,000 / 3,600,000 = 25, with
        // 25 % 24 = 1 hour.
        val hours = (remainingTime / (1000 * 60 * 60)) % 24

        authorizationPeriodTextView.text = "剩余授权时间： $days 天 $hours 小时"
        cloudStatusTextView.text = "云机有效期： ${cloudPhone.authorizationPeriod}"


    }

    /**
     * Follows the same steps as `setCloudPhoneData` for the other model type and also logs
     * `relationType`.
     */
    fun setCloudToPhoneData(cloudPhone: AuthToCloudPhone) {

        cloudPhoneIdTextView.text = "云机ID: ${cloudPhone.owlId}"
        cloudPhoneNameTextView.text = "云机名称： ${cloudPhone.cloudPhoneName}"
        authorizedAccountTextView.text = "授权账号： ${cloudPhone.authorizedAccount}"
        authorizationTimeTextView.text = "授权时间： ${cloudPhone.authorizationTime}"

        val relationType = cloudPhone.relationType
        MLog.d("relationType $relationType")
        if (2 == relationType) {
            authorizationTypeTextView.text = "授权类型： 被授权"
        } else if (1 == relationType) {
            authorizationTypeTextView.text = "授权类型： 已授权"
        } else {
            authorizationTypeTextView.text = "授权类型： 未授权"
        }

        // Writes the same authorization-time text that was already set above.
        authorizationTimeTextView.text = "授权时间： ${cloudPhone.authorizationTime}"
        //计算出剩余的授权时间 剩余授权到期时间更新后增加云机状态更新
        val dateFormat = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
        val date = dateFormat.parse(cloudPhone.authorizationPeriod)
        val periodTime = date?.time ?: 0L

        val remainingTime = periodTime - System.currentTimeMillis()
        val days = remainingTime / (1000 * 60 * 60 * 24)
        val hours = (remainingTime / (1000 * 60 * 60)) % 24
        authorizationPeriodTextView.text = "剩余授权时间： $days 天 $hours 小时"
        cloudStatusTextView.text = "云机有效期： ${cloudPhone.authorizationPeriod}"

    }

    /**
     * Stores the client for later use by this view. The setter must run before `owlApi` is read,
     * because the `lateinit` field throws if it is read while unassigned.
     */
    fun setOwlApi(owlApi: OwlApi) {
        this.owlApi = owlApi
    }


}
