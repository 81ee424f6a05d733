/*
 * Lets the user authorize one or more cloud phones, passed in as a JSON list, to a device number
 * until a chosen date and time. onCreate decodes the list, shows the count and the joined aliases,
 * then calls initAgreement and initPickerTimeView, which need the binding and owlApi set first.
 * The date and time pickers write formatted text into two text views, and TextWatchers on those
 * views and on the device-number field switch the confirm button's background when all three hold
 * text. On confirm the inputs are checked in order, then a batch or single authorization is sent.
 * On success an EventBus MessageEvent is posted and the screen closes.
 */
package com.zenrivan.android.ui.auth

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import app.binding.AuthCloudBinding
import app.core.showToast
import api.ApiClient
import api.LoginPrefs
import com.solbelio.android.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenrivan.android.api.model.auth.AuthCloudPhoneBatchRequest
import com.zenrivan.android.api.model.auth.AuthCloudPhonePerRequest
import com.zenrivan.android.api.model.auth.BatchAuthResult
import com.zenrivan.android.api.model.redeem.DictDataRequest
import com.zenrivan.android.api.model.redeem.DictDataResult
import com.zenrivan.android.data.CloudPhone
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.zenrivan.android.ui.dialog.PrivacyDialog
import com.zenrivan.android.ui.event.MessageEvent
import com.zenrivan.android.ui.widget.CustomClickSpan
import com.umeng.analytics.MobclickAgent
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID

class CloudAuthActivity : AutoSizeActivity() {
    private lateinit var binding: AuthCloudBinding
    /**
     * Created in onCreate before initAgreement runs, and used by both the agreement link click and
     * the confirm button.
     */
    private lateinit var owlApi: ApiClient
    /**
     * Decoded from the "cloudList" extra in onCreate. The first element decides the expireTime
     * check in both request paths, and it is the only phone the single path uses.
     */
    private lateinit var list: MutableList<CloudPhone>

    /**
     * Generated once per onCreate and sent with every authorization request from this screen, so
     * repeated confirm taps send the same value.
     */
    private lateinit var uuid: String
    /**
     * Read from the "is_batch" extra, which defaults to false. It picks the batch request or the
     * single-phone request on confirm.
     */
    private var isBatch: Boolean = false
    /**
     * Filled in onCreate in list order, skipping phones whose phoneId is null.
     */
    private val phoneIds = ArrayList<Long>()

    /**
     * Both pickers are built in initPickerTimeView, so that must run before the tvDate and
     * tvDateTime click listeners can fire.
     */
    private lateinit var mPvTime: TimePickerView
    private lateinit var mPvDate: TimePickerView


    /**
     * Makes one phrase inside the agreement sentence clickable. A click fetches the
     * "authorizationAgreement" dictionary entry and shows its title and content in a
     * PrivacyDialog.
     */
    private fun initAgreement() {

        val pay_policy_auth_first = getString(R.string.pay_policy_auth_first)
        val pay_policy_auth = getString(R.string.pay_policy_auth)
        // The span covers the first occurrence of the short phrase inside the full sentence. For
        // example, a 4-character phrase found at index 10 gives start 10 and end 14.
        val start = pay_policy_auth.indexOf(pay_policy_auth_first)
        val end = start + pay_policy_auth_first.length

        //处理字体颜色
        val spannableString1 = SpannableString(pay_policy_auth)
        spannableString1.setSpan(
            CustomClickSpan(getColor(R.color.color_style_1)) { view ->

                owlApi.getDictData(DictDataRequest("authorizationAgreement"),
                    object : ApiClient.ApiCallback<DictDataResult> {
                        override fun onApiResponse(result: DictDataResult) {

                            // When data is null nothing is shown at all. Only a null content field
                            // produces the toast.
                            val data = result.data
                            if (data != null) {
                                val content = data.content
                                if (content != null) {
                                    // The title stays null if the server sends none. Both
                                    // replacements are case-sensitive and change every occurrence
                                    // of the phrase.
                                    val title_ = data.title?.replace("示例平台", "示例",false)
                                    val content_ = content.replace("示例平台", "示例",false)
                                    PrivacyDialog(this@CloudAuthActivity, title_, content_, null).show()

                                } else {
                                    // Posted to the main looper so the toast is shown on the UI
                                    // thread whichever thread delivers the callback.
                                    Handler(Looper.getMainLooper()).post {
                                        Toast.makeText(this@CloudAuthActivity, "Content is null", Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }
                        }

                        override fun onApiFailure(code: Int, message: String) {

                            Toast.makeText(this@CloudAuthActivity, message.toString(), Toast.LENGTH_SHORT).show()
                        }
                    })

            },
            start,
            end,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Without LinkMovementMethod the TextView does not pass touches to the click span.
        binding.tvAgreeContent.movementMethod = LinkMovementMethod.getInstance() //使可点击的生效

        // The highlight is made transparent so the tapped span does not stay highlighted.
        binding.tvAgreeContent.highlightColor =
            Color.TRANSPARENT //设置点击后的颜色为透明，否则会一直出现高亮
        binding.tvAgreeContent.text = spannableString1
    }

    /**
     * Builds two pickers over the same custom layout. The first shows only year, month and day,
     * and the second only hour, minute and second, matching the setType flags and setLabel order.
     * Each one writes its result as text into a view, and that text change drives the
     * confirm-button watchers.
     */
    private fun initPickerTimeView() {
        val startTime = Calendar.getInstance()
        val selectedTime = Calendar.getInstance()
        val endTime = Calendar.getInstance()

        // The end time is today's time plus 120 hours, then plus the current hour of day again.
        endTime.add(Calendar.HOUR_OF_DAY, 120)
        endTime.add(Calendar.HOUR_OF_DAY, startTime.get(Calendar.HOUR_OF_DAY))

        // The select callback formats the chosen date as a four-digit year and zero-padded month
        // and day joined by dashes, then puts it in tvDate.
        mPvDate = TimePickerBuilder(this) { date, _ ->
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            if (date != null) {
                val formattedDate = sdf.format(date)
                binding.tvDate.text = formattedDate
            }
        }.setType(booleanArrayOf(true, true, true, false, false, false))
            .setCancelText(getString(R.string.str_cancel))
            .setSubmitText(getString(R.string.str_done))
            .setContentTextSize(18)
            .setTextColorCenter(Color.parseColor("#3D3D3D"))
            .setTextColorOut(Color.parseColor("#AAAAAA"))
            .setTitleSize(18)
            .setLineSpacingMultiplier(2.0f)
            .isCyclic(true)
            .setOutSideCancelable(false)
            .setDividerColor(Color.parseColor("#333E6A"))
            .setSubmitColor(Color.parseColor("#6550FF"))
            .setOutSideColor(Color.parseColor("#7f333E6A"))
            .setBgColor(Color.WHITE)
            .setTitleBgColor(Color.WHITE)
            .setLayoutRes(R.layout.dialog_date_picker) { customLayout: View ->
                val title: TextView = customLayout.findViewById(R.id.iv_title)
                // The custom layout supplies its own title, finish and cancel controls, so the
                // picker's default buttons are not used.
                title.text = getString(R.string.str_authorize_tips5)
                val tvFinish: TextView = customLayout.findViewById(R.id.tv_finish)
                tvFinish.setOnClickListener {
                    // returnData is what runs the select callback that fills tvDate. Dismissing
                    // alone would leave the text unchanged.
                    mPvDate.returnData()
                    mPvDate.dismiss()
                }
                val cancel: TextView = customLayout.findViewById(R.id.iv_cancel)
                // Cancel only dismisses, so the previously chosen date stays in tvDate.
                cancel.setOnClickListener { mPvDate.dismiss() }
            }
            .setLabel("年", "月", "日", "点", "分", "秒")
            .isCenterLabel(false)
            .isDialog(false)
            .setTimeSelectChangeListener { }
            .build()


        // Same setup as the date picker, but the callback formats a 24-hour HH:mm:ss time into
        // tvDateTime.
        mPvTime = TimePickerBuilder(this) { date, _ ->
            val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
            if (date != null) {
                val formattedDate = sdf.format(date)
                binding.tvDateTime.text = formattedDate
            }
        }.setType(booleanArrayOf(false, false, false, true, true, true))
            .setCancelText(getString(R.string.str_cancel))
            .setSubmitText(getString(R.string.str_done))
            .setContentTextSize(18)
            .setLineSpacingMultiplier(2.0f)
            .setTextColorCenter(Color.parseColor("#3D3D3D"))
            .setTextColorOut(Color.parseColor("#AAAAAA"))
            .isCyclic(true)
            .setOutSideCancelable(false)
            .setDividerColor(Color.parseColor("#333E6A"))
            .setSubmitColor(Color.parseColor("#6550FF"))
            .setOutSideColor(Color.parseColor("#7f333E6A"))
            .setBgColor(Color.WHITE)
            .setTitleBgColor(Color.WHITE)
            .setLayoutRes(R.layout.dialog_date_picker) { customLayout: View ->
                val title: TextView = customLayout.findViewById(R.id.iv_title)
                title.text = getString(R.string.str_authorize_tips6)
                val tvFinish: TextView = customLayout.findViewById(R.id.tv_finish)
                tvFinish.setOnClickListener {
                    // Calling returnData before dismiss is what writes the chosen time into
                    // tvDateTime.
                    mPvTime.returnData()
                    mPvTime.dismiss()
                }
                val cancel: TextView = customLayout.findViewById(R.id.iv_cancel)
                cancel.setOnClickListener { mPvTime.dismiss() }
            }
            .setLabel("年", "月", "日", "点", "分", "秒")
            .isCenterLabel(false)
            .isDialog(false)
            .setTimeSelectChangeListener { }
            .build()

    }

    /**
     * Wires the whole screen. The binding and owlApi are assigned before initAgreement and
     * initPickerTimeView, and the pickers exist before any listener that shows them is attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AuthCloudBinding.inflate(layoutInflater)
        setContentView(binding.root)
        uuid = UUID.randomUUID().toString()
        isBatch = intent.getBooleanExtra("is_batch", false)
        val stringExtra = intent.getStringExtra("cloudList")
        // A TypeToken is needed so Gson can build a MutableList of CloudPhone instead of a list of
        // untyped maps.
        list = Gson().fromJson(stringExtra, object : TypeToken<MutableList<CloudPhone>>() {}.type)
        binding.tvSelectedCount.text = getString(R.string.str_choose_phone, list.size)

        // Joins the aliases with "、". Three phones A, B and C give "A、B、C", because the separator
        // is only added while i < size - 1.
        val sb = StringBuilder()
        for (i in list.indices) {
            sb.append(list[i].phoneAlias)
            if (i < list.size - 1) sb.append("、")
            // apply runs only for a non-null phoneId, so null ids are left out of phoneIds.
            list[i].phoneId?.apply { phoneIds.add(this) }
        }
        binding.tvSelectedName.text = sb.toString()
        owlApi = ApiClient(this)
        binding.ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })

        this.initAgreement()
        this.initPickerTimeView()

        binding.tvDate.setOnClickListener {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The keyboard opened by the device-number field is hidden before a picker opens so it
            // does not cover the picker.
            imm.hideSoftInputFromWindow(binding.etDeviceNumber.windowToken, 2)
            mPvDate.show()
        }

        binding.tvDateTime.setOnClickListener {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.etDeviceNumber.windowToken, 2)
            mPvTime.show()
        }

        // Starts with the bg_confirm_frame1 background. The watchers below switch to
        // bg_confirm_frame only when all three fields have text.
        binding.tvConfirm.setBackgroundResource(R.drawable.bg_confirm_frame1)

        // The three watchers apply the same rule. Each checks its own new text plus the other two
        // fields, so a change to any field re-evaluates the button. The background is only a
        // visual cue, because the click handler validates again.
        binding.etDeviceNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = s.toString().length
                if (length > 0) {
                    if (binding.tvDate.text.isNotEmpty() && binding.tvDateTime.text.isNotEmpty()) {
                        binding.tvConfirm.setBackgroundResource(R.drawable.bg_confirm_frame)
                        return
                    }
                }
                binding.tvConfirm.setBackgroundResource(R.drawable.bg_confirm_frame1)
            }

            override fun afterTextChanged(s: Editable?) {}

        })


        // Fires when the time picker's callback sets tvDateTime. The date view and device-number
        // field are read at that moment.
        binding.tvDateTime.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = s.toString().length
                if (length > 0) {
                    if (binding.tvDate.text.isNotEmpty() && binding.etDeviceNumber.text.toString().length > 0) {
                        binding.tvConfirm.setBackgroundResource(R.drawable.bg_confirm_frame)
                        return
                    }
                }
                binding.tvConfirm.setBackgroundResource(R.drawable.bg_confirm_frame1)
            }

            override fun afterTextChanged(s: Editable?) {}

        })

        // Fires when the date picker's callback sets tvDate.
        binding.tvDate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = s.toString().length
                if (length > 0) {
                    if (binding.etDeviceNumber.text.toString().length > 0 && binding.tvDateTime.text.isNotEmpty()) {
                        binding.tvConfirm.setBackgroundResource(R.drawable.bg_confirm_frame)
                        return
                    }
                }
                binding.tvConfirm.setBackgroundResource(R.drawable.bg_confirm_frame1)
            }

            override fun afterTextChanged(s: Editable?) {}

        })

        // Checks run in order: device number, date, time, then the agreement checkbox. The first
        // one that fails shows its toast and stops the click, so no request is sent.
        binding.tvConfirm.setOnClickListener {
            if (binding.etDeviceNumber.text.toString().isEmpty()) {
                showToast(this, getString(R.string.str_authorize_tips4), Toast.LENGTH_SHORT)
                return@setOnClickListener
            }

            if (binding.tvDate.text.toString().isEmpty()) {
                showToast(this, getString(R.string.str_authorize_tips5), Toast.LENGTH_SHORT)
                return@setOnClickListener
            }

            if (binding.tvDateTime.text.toString().isEmpty()) {
                showToast(this, getString(R.string.str_authorize_tips6), Toast.LENGTH_SHORT)
                return@setOnClickListener
            }

            if (!binding.checkBoxAgree.isChecked) {
                showToast(this, "请同意授权协议", Toast.LENGTH_SHORT)
                return@setOnClickListener
            }

            // Records an analytics event before either request is built.
            MobclickAgent.onEvent(this, "shouquan_yunji");

            if (isBatch) {
                // The batch request carries the relationId of every phone in the list. The
                // deadline is the date and time joined by one space, for example "yyyy-MM-dd
                // HH:mm:ss" in shape.
                val request =
                    if (list[0].expireTime != null) AuthCloudPhoneBatchRequest(
                        uuid,
                        LoginPrefs.getInstance().getMemberId(this),
                        LoginPrefs.getInstance().getMemberPhone(this),
                        binding.etDeviceNumber.text.toString(),
                        list.map { it.relationId }.toMutableList(),
                        1,
                        2,

                        "${binding.tvDate.text} ${binding.tvDateTime.text}",

                        ) else null
                owlApi.batchAuthCloudPhones(request, object : ApiClient.ApiCallback<BatchAuthResult?> {
                    override fun onApiResponse(result: BatchAuthResult?) {
                        // Only code 0 counts as success. Any other code returns without a toast or
                        // closing the screen.
                        if (result?.code == 0) {
                            Toast.makeText(
                                this@CloudAuthActivity, "批量授权成功", Toast.LENGTH_SHORT
                            ).show()
                            // The event is posted before finish so any subscriber can react to the
                            // authorization.
                            EventBus.getDefault()
                                .post(MessageEvent(4))
                            finish()
                        }
                    }

                    override fun onApiFailure(code: Int, message: String?) {
                        Toast.makeText(
                            this@CloudAuthActivity,
                            message.toString(),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                })
            } else {

                // The single path uses only the first phone in the list. The member id is
                // converted to Int for this request type.
                val phone = list[0]
                val request =
                    if (phone.expireTime != null) AuthCloudPhonePerRequest(
                        uuid,
                        LoginPrefs.getInstance().getMemberId(this).toInt(),
                        LoginPrefs.getInstance().getMemberPhone(this),
                        binding.etDeviceNumber.text.toString(),
                        phone.relationId,
                        phone.relationType,
                        2,
                        "${binding.tvDate.text} ${binding.tvDateTime.text}",
                        ""
                    ) else null
                owlApi.authCloudPhone(request, object : ApiClient.ApiCallback<String> {
                    override fun onApiResponse(response: String) {
                        // Only the toast is posted to the main looper. The EventBus post and
                        // finish run on whichever thread delivers the callback.
                        Handler(Looper.getMainLooper()).post {
                            Toast.makeText(
                                this@CloudAuthActivity,
                                "授权成功",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        EventBus.getDefault()
                            .post(MessageEvent(4))
                        finish()
                    }

                    override fun onApiFailure(code: Int, message: String?) {
                        // The failure message is shown through the main looper, and the screen
                        // stays open so the user can retry.
                        Handler(Looper.getMainLooper()).post {
                            Toast.makeText(
                                this@CloudAuthActivity,
                                message.toString(),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                })
            }
        }


    }


}
