/*
 * Collects a device number and an expiry time in a full-screen dialog that only its buttons can
 * close, then hands both to AuthPhoneDialogListener.onSubmit. There are two routes. The confirm
 * button joins a date from one wheel picker and a time from a second one, both kept in the shared
 * fields dateYear and dateHour, and validates them first. The submit button reads a date-time
 * string that the platform DatePickerDialog and TimePickerDialog write into btnSelectDate.
 * onCreate must bind the views before it builds the wheel pickers, because the pickers attach to
 * llRoot.
 */
package com.zenrivan.android.ui.dialog

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.solbelio.android.R
import com.zenrivan.android.api.model.auth.AuthCloudPhonePerRequest

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class AuthPhoneDialog(
    private val activity: Activity,
    private val authCloudPhonePerRequest: AuthCloudPhonePerRequest?,
    private val listener: AuthPhoneDialogListener
) : Dialog(activity, R.style.dialog_custom_full) {

    private lateinit var llRoot: LinearLayout
    private lateinit var tvDateStart: TextView
    private lateinit var tvDateEnd: TextView
    private lateinit var tvConfirm: TextView
    private lateinit var mPvTime: TimePickerView
    private lateinit var mPvTime2: TimePickerView
    /**
     * Date part from the first wheel picker, formatted yyyy-MM-dd; it stays empty until the user
     * confirms a pick, and tvConfirm treats empty as not chosen.
     */
    private var dateYear = ""
    /**
     * Time part from the second wheel picker, formatted HH:mm:ss; tvConfirm joins it after
     * dateYear with one space to form the expiry string.
     */
    private var dateHour = ""
    private lateinit var etDeviceNumber: EditText
    /**
     * Typed as EditText but used as a tap target; its text is the date-time chosen through
     * showDatePickerDialog, and btnSubmit reads it.
     */
    private lateinit var btnSelectDate: EditText

    private fun initPickerTimeView() {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        endDate.add(Calendar.HOUR_OF_DAY, 120)
        endDate.add(Calendar.HOUR_OF_DAY, startDate[Calendar.HOUR_OF_DAY])
        //时间选择器
        mPvTime = TimePickerBuilder(
            context
        ) { date, v ->
            val format = SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.getDefault()
            )
            // Runs when the user confirms the wheel; the formatted date both labels tvDateStart
            // and fills dateYear.
            if (date != null) {
                val dateTime = format.format(date)
                tvDateStart.text = dateTime
                dateYear = dateTime
            }
        }
            .setType(
                booleanArrayOf(
                    true,
                    true,
                    true,
                    false,
                    false,
                    false
                )
            )
            .setCancelText("取消")
            .setSubmitText("确定")
            .setContentTextSize(18)
            .setTextColorCenter(Color.parseColor("#333E6A"))
            .setTextColorOut(Color.parseColor("#7f333E6A"))
            .setOutSideColor(0)
            .setTitleSize(18)
            .setTitleText("请选择年月日")
            .setDecorView(llRoot)
            .isCyclic(false)
            .setOutSideCancelable(false)
            .setTitleColor(Color.parseColor("#333E6A"))
            .setSubmitColor(Color.parseColor("#6550FF"))
            .setCancelColor(Color.parseColor("#7f333E6A"))
            .setTitleBgColor(Color.WHITE)
            .setBgColor(Color.WHITE)
            .setLabel("年", "月", "日", "点", "分", "秒")
            .isCenterLabel(true)
            .isDialog(false)
            .setTimeSelectChangeListener {
            }
            .build()
    }

    private fun initPickerTimeView2() {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        endDate.add(Calendar.HOUR_OF_DAY, 120)
        endDate.add(Calendar.HOUR_OF_DAY, startDate[Calendar.HOUR_OF_DAY])
        //时间选择器
        mPvTime2 = TimePickerBuilder(
            context
        ) { date, v ->
            val format = SimpleDateFormat(
                "HH:mm:ss",
                Locale.getDefault()
            )
            // Fills dateHour and labels tvDateEnd; only hour and minute columns are shown, so the
            // seconds come from whatever the returned Date carries.
            if (date != null) {
                val dateTime = format.format(date)
                tvDateEnd.text = dateTime
                dateHour = dateTime
            }
        }
            .setType(
                booleanArrayOf(
                    false,
                    false,
                    false,
                    true,
                    true,
                    false
                )
            )
            .setCancelText("取消")
            .setSubmitText("确定")
            .setContentTextSize(18)
            .setTextColorCenter(Color.parseColor("#333E6A"))
            .setTextColorOut(Color.parseColor("#7f333E6A"))
            .setOutSideColor(0)
            .setTitleSize(18)
            .setTitleText("请选择时分")
            .setDecorView(llRoot)
            .isCyclic(false)
            .setOutSideCancelable(false)
            .setTitleColor(Color.parseColor("#333E6A"))
            .setSubmitColor(Color.parseColor("#6550FF"))
            .setCancelColor(Color.parseColor("#7f333E6A"))
            .setTitleBgColor(Color.WHITE)
            .setBgColor(Color.WHITE)
            .setLabel("年", "月", "日", "时", "分", "秒")
            .isCenterLabel(true)
            .isDialog(false)
            .setTimeSelectChangeListener {
            }
            .build()
    }

    // 显示日期选择器
    private fun showDatePickerDialog() {
        // Taken once as now; it sets the picker defaults, the minDate bound and the later
        // comparison against the chosen day.
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // 创建日期选择器对话框
        val datePickerDialog = DatePickerDialog(
            context,
            { _, selectedYear, selectedMonth, selectedDay ->
                // 用户选择了日期
                val selectedDate = Calendar.getInstance()
                // The month is zero-based, matching what DatePickerDialog passes in; hour, minute
                // and second stay those of this getInstance call, which runs after calendar was
                // taken, so choosing today still passes the >= check below.
                selectedDate.set(selectedYear, selectedMonth, selectedDay)

                // 检查选择的日期是否在当前日期之后
                if (selectedDate.timeInMillis >= calendar.timeInMillis) {
                    // 弹出时间选择器
                    val timePickerDialog = TimePickerDialog(
                        context,
                        { _, selectedHour, selectedMinute ->
                            // 用户选择了时间
                            val selectedTime = Calendar.getInstance()
                            // Seconds are forced to 0, so the text always ends in :00; only the
                            // day was compared with now, and the hour and minute are used as
                            // picked.
                            selectedTime.set(
                                selectedYear,
                                selectedMonth,
                                selectedDay,
                                selectedHour,
                                selectedMinute,
                                0
                            )

                            // 将选择的时间转换为字符串并显示
                            val dateFormat =
                                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                            val selectedDateTime = dateFormat.format(selectedTime.time)
                            btnSelectDate.setText(selectedDateTime)
                        },
                        calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE),
                        true // 使用 24 小时制
                    )
                    timePickerDialog.show()
                } else {
                    showToast("请选择大于当前日期的日期")
                }
            },
            year,
            month,
            day // 设置当前日期为默认日期
        )

        // 禁止选择过去的日期
        datePickerDialog.datePicker.minDate = calendar.timeInMillis

        datePickerDialog.show()
    }


    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, since the platform rejects window features requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.auth_phone_dialog_layout)
        // Together with setCancelable(false) below, this leaves the cancel, submit and confirm
        // buttons as the only ways to close the dialog.
        setCanceledOnTouchOutside(false) //禁止外部点击取消
        // 禁止用"返回键"关闭Dialog
        setCancelable(false)
        llRoot = findViewById(R.id.ll_root)
        tvDateStart = findViewById(R.id.tv_date_start)
        tvDateEnd = findViewById(R.id.tv_date_end)
        tvConfirm = findViewById(R.id.tv_confirm)
        etDeviceNumber = findViewById(R.id.et_device_number)
        btnSelectDate = findViewById(R.id.btn_select_date)
        val tvCancel = findViewById<TextView>(R.id.tv_cancel)
        val btnSubmit = findViewById<TextView>(R.id.btn_submit)

        tvCancel.setOnClickListener {
            dismiss()
        }

        // This route dismisses first and passes the btnSelectDate text and the device number as
        // they are, without the checks that tvConfirm makes.
        btnSubmit.setOnClickListener {
            dismiss()
            val dateStart = btnSelectDate.text.toString()
            val deviceNumber = etDeviceNumber.text.toString()
            listener.onSubmit(deviceNumber, dateStart)
        }

        // Checks the device number, then both wheel-picker parts; each failure shows a toast and
        // leaves the dialog open, and success produces a string such as yyyy-MM-dd HH:mm:ss.
        tvConfirm.setOnClickListener {
            if (etDeviceNumber.text.isEmpty()) {
                showToast("请输入授权设备号")
                return@setOnClickListener
            }

            if (dateYear.isEmpty() || dateHour.isEmpty()) {
                showToast("请选择授权过期时间")
                return@setOnClickListener
            }

            listener.onSubmit(etDeviceNumber.text.toString(), "${dateYear} ${dateHour}")
            dismiss()
        }

        btnSelectDate.setOnClickListener {
            showDatePickerDialog()
        }

        btnSubmit.requestFocus()

        // The pickers are built only at the end of onCreate, but taps can arrive only after
        // onCreate returns, so mPvTime and mPvTime2 are set by then.
        tvDateStart.setOnClickListener {
            mPvTime.show()
        }
        tvDateEnd.setOnClickListener {
            mPvTime2.show()
        }

        // Must follow the findViewById calls: the builders attach to llRoot, and their callbacks
        // write to tvDateStart and tvDateEnd.
        initPickerTimeView()
        initPickerTimeView2()
    }
}
